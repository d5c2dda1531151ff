/*
 * Single-field editing screen whose title, hint and button action depend on an integer type passed
 * to newInstance. Types 1 and 2 set a title and hint from string resources and prefill the passed
 * content, while type 3 is a feedback form. onCreate reads the type and content from the arguments
 * before initEventAndData builds the views, so the argument keys must match the ones newInstance
 * writes. A text watcher enables the confirm button only for non-blank text. The button sends a
 * request only for type 3, posting the text through ApiServices.reportAndBlacklist and clearing
 * the field when the server returns code 0.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.databinding.AbstractEditorilasBinding;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.base.BaseDataBindingFragment;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.TextWatcherUtils;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingEditorialsFragment extends BaseDataBindingFragment<AbstractEditorilasBinding> implements View.OnClickListener {
    private EditText editEditorilasConfirm;
    private Button btnEditorilasConfirm;
    private String editorilasContent;
    private VCToolbar toolbar;
    /**
     * Stays 0 if no type is given; then no title branch applies and the confirm button sends
     * nothing.
     */
    private int mType = 0;
    private TextView tvSetTitle;
    /**
     * Used only to prefill the field, and never for type 3.
     */
    private String mContent;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_en_editorials;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Writes the "editor_type" and "editor_content" keys that onCreate reads.
     */
    public static SettingEditorialsFragment newInstance(int type,String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("editor_type",type);
        bundle.putString("editor_content",content);
        SettingEditorialsFragment fragment = new SettingEditorialsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, and getArguments() must not be null, so the
        // fragment needs to come from newInstance.
        mType = getArguments().getInt("editor_type");
        mContent=getArguments().getString("editor_content");
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState, View rootView) {
        toolbar = (VCToolbar) rootView.findViewById(R.id.toolbar);
        // Hides the toolbar line and colors the back text white; the back action finishes the
        // whole host activity, not just this fragment.
        toolbar.getLine().setVisibility(View.GONE);
        toolbar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        toolbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvSetTitle = (TextView) rootView.findViewById(R.id.tv_set_title);
        btnEditorilasConfirm = (Button) rootView.findViewById(R.id.btn_editorilas_confirm);
        editEditorilasConfirm = (EditText) rootView.findViewById(R.id.edit_editorilas_confirm);
        // Each edit re-runs watchEditText, so the button state always reflects the current text.
        editEditorilasConfirm.addTextChangedListener(new TextWatcherUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                watchEditText();

            }
        });
        btnEditorilasConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent untrimmed, even though the watcher trims it to decide
                // enablement; "  hi " is sent as is.
                String content=editEditorilasConfirm.getText().toString();
                // Types 1 and 2 have no confirm action here, so tapping the button does nothing
                // for them.
                if(mType==3)
                {
                    reportAndBlacklist(content);
                }
            }
        });
        // setOnClickListener made the button clickable; the field is still empty, so it starts off.
        watchEditText();
        if (mType == 1) {
            tvSetTitle.setText(getResources().getString(R.string.text12));
            editEditorilasConfirm.setHint(getResources().getString(R.string.setting_editorials_child_name));
        } else if (mType ==2) {
            tvSetTitle.setText(getResources().getString(R.string.location));
            editEditorilasConfirm.setHint(getResources().getString(R.string.setting_editorials_location));
        } else  if(mType ==3){
            // For feedback, the back label shows the same feedback string as the title.
            toolbar.getTvBack().setText(getResources().getString(R.string.feedbook));
            tvSetTitle.setText(getResources().getString(R.string.feedbook));
            editEditorilasConfirm.setHint(getResources().getString(R.string.setting_editorials_feedbook));
        }
        // setText fires the watcher, so prefilled non-blank content enables the button straight
        // away; null or empty content leaves it in its initial state.
        if(mType !=3 && mContent!=null&&!mContent.equals(""))
        {
            editEditorilasConfirm.setText(mContent);
        }
    }


    /**
     * Caches the trimmed text, which only decides the button state; for example, "   " trims to
     * empty and disables the button.
     */
    private void watchEditText() {
        editorilasContent = editEditorilasConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(editorilasContent)) {
            setLoginBtnView(false);
        } else {
            setLoginBtnView(true);
        }
    }


    /**
     * Clickability and background both follow enable: gray when disabled, blue when enabled.
     */
    public void setLoginBtnView(boolean enable) {
        btnEditorilasConfirm.setClickable(enable);
        if (!enable) {
            btnEditorilasConfirm.setBackgroundResource(R.drawable.background_view_cecece_circle);
        } else {
            btnEditorilasConfirm.setBackgroundResource(R.drawable.background_view_335acd_circle);
        }
    }

    // Sends the entered text as feedback
    private void reportAndBlacklist(String content)
    {
        // A new service instance is created from the shared Retrofit client on every send.
        ApiServices service = BaseRetrofitClient.getInstance().create(ApiServices.class);
        // Server-level errors are mapped through ServerExceptionMap, stream errors are turned into
        // model exceptions by ModelExceptionMap, and results arrive on the main thread so
        // onSuccess can touch views.
        service.reportAndBlacklist("","feedback","feedback",content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // Only code 0 clears the field and shows the success toast; any other code
                        // leaves the text in place without a message, as does a reply that arrives
                        // after the screen was left.
                        if(data.state.code==0 && isAdded())
                        {
                            editEditorilasConfirm.setText("");
                            ToastUtil.shortShow(getResources().getString(R.string.feed_success));
                        }
                    }

                    @Override
                    public void onFailure(ModelException error) {
                        // Failures get only the default handling of ModelResultObserver; the field
                        // keeps its text so the user can resend.
                        super.onFailure(error);

                    }
                });
    }

}
