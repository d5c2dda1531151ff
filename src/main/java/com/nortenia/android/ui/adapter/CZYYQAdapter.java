/*
 * Shows up to three course packages as selectable rows, with one row highlighted. getView inflates
 * a row or reuses one, caching its views in a ViewHolder stored as the row's tag. It then colors
 * the row by comparing the row's position with selectorPosition. changeState moves the highlight
 * and redraws the list, so the caller must call it on each selection for the colors to follow.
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

public class CZYYQAdapter extends BaseAdapter {
    final List<CoursePackageBean> lodaData;
    private BaseActivity mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first package is highlighted before any
     * call to changeState.
     */
    private int selectorPosition = 0;

    public CZYYQAdapter(BaseActivity context, List<CoursePackageBean> data) {
        this.mContext = context;
        this.lodaData = data;
    }

    @Override
    public int getCount() {
        // Caps the row count at three: a list of five packages gives 3 and a list of two gives 2.
        // Entries past the third are never drawn.
        return (lodaData.size() <= 3 ? lodaData.size() : 3);
    }

    @Override
    public Object getItem(int position) {
        return lodaData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_yyq_cz, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linear_yyq = (LinearLayout) contentView.findViewById(R.id.linear_yyq);
            viewHolder.radio_yyq_title = (TextView) contentView.findViewById(R.id.radio_yyq_title);
            viewHolder.radio_yyq_desc = (TextView) contentView.findViewById(R.id.radio_yyq_desc);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        if (selectorPosition == position) {
            viewHolder.linear_yyq.setBackgroundResource(R.drawable.background_view_7e24b9);
            viewHolder.radio_yyq_title.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.radio_yyq_desc.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.linear_yyq.setBackgroundResource(R.drawable.background_view_item_yyq_cz);
            viewHolder.radio_yyq_title.setTextColor(mContext.getResources().getColor(R.color.color_7e24b9));
            viewHolder.radio_yyq_desc.setTextColor(mContext.getResources().getColor(R.color.color_7e24b9));
        }
        viewHolder.radio_yyq_title.setText(lodaData.get(position).getPackageTitle());
        // The description shows the current price when it is non-empty, otherwise the original
        // price, formatted into the yyq_desc string.
        viewHolder.radio_yyq_desc.setText(mContext.getString(R.string.yyq_desc, !TextUtils.isEmpty(lodaData.get(position).getCurrentPrice()) ? lodaData
                .get(position).getCurrentPrice() : lodaData.get(position).getOriginalPrice()));
        return contentView;
    }

    public void changeState(int position) {
        selectorPosition = position;
        // Redrawing every row lets the previously highlighted row get its plain background and
        // purple text back.
        notifyDataSetChanged();
    }


    class ViewHolder {
        private LinearLayout linear_yyq;
        private TextView radio_yyq_title;
        private TextView radio_yyq_desc;
    }

}
