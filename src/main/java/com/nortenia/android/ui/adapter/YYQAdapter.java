/*
 * Adapts a list of CoursePackageBean to ListView-style rows, each showing a package title and a
 * price line, with at most one row highlighted. changeState stores the highlighted position and
 * redraws every row through notifyDataSetChanged. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag.
 */
package com.nortenia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.course.CoursePackageBean;

import java.util.List;

public class YYQAdapter extends BaseAdapter {
    private BaseActivity mContext;
    final List<CoursePackageBean> lodaData;

    /**
     * -1 matches no position, so no row is highlighted until changeState is called.
     */
    private int selectorPosition = -1;//选择的位置


    public YYQAdapter(BaseActivity context, List<CoursePackageBean> lodaData) {
        this.mContext = context;
        this.lodaData = lodaData;
    }


    @Override
    public int getCount() {
        return lodaData.size();
    }

    @Override
    public Object getItem(int position) {
        return lodaData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views looked up only when there is no recycled view;
        // a recycled view already carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_yyq, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linear_yyq = convertView.findViewById(R.id.linear_yyq);
            viewHolder.radio_yyq_title = convertView.findViewById(R.id.radio_yyq_title);
            viewHolder.radio_yyq_desc = convertView.findViewById(R.id.radio_yyq_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches always set a background, so a recycled row that was highlighted loses the
        // highlight when bound to another position.
        if (selectorPosition == position) {
            viewHolder.linear_yyq.setBackgroundResource(R.drawable.background_view_7e24b9);
        } else {
            viewHolder.linear_yyq.setBackgroundResource(R.drawable.background_view_home_item_rec_req);
        }
        viewHolder.radio_yyq_title.setText(lodaData.get(position).getPackageTitle());
        // Uses the current price when it is non-empty and the original price otherwise, and
        // formats that value into R.string.yyq_desc.
        viewHolder.radio_yyq_desc.setText(mContext.getString(R.string.yyq_desc, TextUtils.isEmpty(lodaData.get(position).getCurrentPrice()) ? lodaData.get(position).getOriginalPrice() : lodaData.get(position).getCurrentPrice()));
        return convertView;
    }

    //改变选中状态
    public void changeState(int pos) {
        // Passing -1 or any position outside the list clears the highlight.
        selectorPosition = pos;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private LinearLayout linear_yyq;
        private TextView radio_yyq_title;
        private TextView radio_yyq_desc;
    }
}
