/*
 * Shows only the usage documents from CoursePresenter.getList, under a toolbar whose back action
 * closes the host activity. initEventAndData creates the presenter and the inflater, looks up the
 * container and the toolbar, styles the toolbar and then calls getList. getList fills
 * linear_docinfo with one block per document, and views are found by id rather than through a
 * binding.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.model.course.DocInfoBean;
import com.nortenia.android.model.course.PackageBean;
import com.nortenia.android.presenter.CoursePresenter;
import com.nortenia.android.ui.base.BaseDataBindingFragment;
import com.nortenia.android.ui.widget.VCToolbar;

import java.util.List;

public class CourseUseInfoFragment extends BaseDataBindingFragment implements View.OnClickListener {


    private CoursePresenter coursePresenter;
    private LayoutInflater inflater;
    /**
     * Container that getList appends every document block to; it is looked up in initEventAndData,
     * so it must be set before getList runs.
     */
    private LinearLayout linear_docinfo;
    private VCToolbar toolbar;


    public static CourseUseInfoFragment newInstance() {

        return new CourseUseInfoFragment();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState, View view) {

        coursePresenter = new CoursePresenter();
        // The null check keeps a single inflater for the fragment if this method runs again.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        linear_docinfo = (LinearLayout) view.findViewById(R.id.linear_docinfo);
        toolbar = (VCToolbar) view.findViewById(R.id.toolbar);
        // Hides the toolbar's line and turns its back text white.
        toolbar.getLine().setVisibility(View.GONE);
        toolbar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        // Back finishes the whole host activity, not only this fragment.
        toolbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getList();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_useinfo;
    }


    /**
     * Each document entry becomes one block. A field stays hidden unless it is non-empty. A null
     * response, data or document list is ignored, and repeated calls append duplicate blocks.
     */
    private void getList() {

        coursePresenter.getList(new OnResultListener() {
            @Override
            public void getResult(Object obj, boolean result) {
                if (obj != null) {
                    PackageBean packageBean = (PackageBean) obj;
                    PackageBean.Result data = packageBean.data;
                    if (data == null || data.getDocInfoList() == null) {
                        return;
                    }


                    List<DocInfoBean> docInfoList = data.getDocInfoList();
                    for (final DocInfoBean docInfoBean : docInfoList) {

                        // Inflated without a parent, filled in, then appended to linear_docinfo.
                        View view = inflater.inflate(R.layout.item_course_doc, null);

                        TextView tv_doc_title = (TextView) view.findViewById(R.id.tv_doc_title);

                        TextView tv_doc_ext1 = (TextView) view.findViewById(R.id.tv_doc_ext1);
                        TextView tv_doc_ext2 = (TextView) view.findViewById(R.id.tv_doc_ext2);
                        TextView tv_doc_ext3 = (TextView) view.findViewById(R.id.tv_doc_ext3);
                        TextView tv_doc_content = (TextView) view.findViewById(R.id.tv_doc_content);

                        String title = docInfoBean.getTitle();
                        String ext1 = docInfoBean.getExt1();
                        String ext2 = docInfoBean.getExt2();
                        String ext3 = docInfoBean.getExt3();
                        String content = docInfoBean.getContent();

                        // Each view is made visible only when its text is non-empty. A document
                        // whose five fields are all empty is still appended, with every view left
                        // as inflated.
                        if (!TextUtils.isEmpty(title)) {
                            tv_doc_title.setVisibility(View.VISIBLE);
                            tv_doc_title.setText(title);
                        }
                        if (!TextUtils.isEmpty(ext1)) {
                            tv_doc_ext1.setVisibility(View.VISIBLE);
                            tv_doc_ext1.setText(ext1);
                        }
                        if (!TextUtils.isEmpty(ext2)) {
                            tv_doc_ext2.setVisibility(View.VISIBLE);
                            tv_doc_ext2.setText(ext2);
                        }
                        if (!TextUtils.isEmpty(ext3)) {
                            tv_doc_ext3.setVisibility(View.VISIBLE);
                            tv_doc_ext3.setText(ext3);
                        }
                        if (!TextUtils.isEmpty(content)) {
                            tv_doc_content.setVisibility(View.VISIBLE);
                            tv_doc_content.setText(content);
                        }


                        linear_docinfo.addView(view);
                    }

                }
            }
        });

    }




    @Override
    public void onClick(View v) {

    }
}
