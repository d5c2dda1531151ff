/*
 * Backs an AdapterView with a list of received gifts, one image per item. getView reuses
 * convertView when one is offered and keeps the found child views in a ViewHolder stored as the
 * view's tag, so findViewById runs only when a view is first inflated. Each gift loads its small
 * image when its use status is "wait_use" and its invalid image otherwise.
 */
package com.nortenia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.GiftRecInfoBean;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private BaseActivity mContext;
    /**
     * Stored by reference; getCount and getView read it directly, so it must not be null.
     */
    final List<GiftRecInfoBean> lodaData;


    public GiftAdapter(BaseActivity context, List<GiftRecInfoBean> friendsList) {
        super();
        this.mContext = context;
        this.lodaData = friendsList;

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
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no view to recycle, so a new one is inflated and its
        // holder is attached as the tag; a recycled view returns its holder through getTag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_gift, parent, false);
            holder = new ViewHolder();
            holder.linear_yyq = convertView.findViewById(R.id.linear_yyq);
            holder.img_gift = convertView.findViewById(R.id.img_gift);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //item的数据填充
        final GiftRecInfoBean itemdata = lodaData.get(position);
        // Only the exact status "wait_use" selects the small image; any other value, including
        // null, loads the invalid image. Both requests fall back to the default head icon.
        if ("wait_use".equals(itemdata.getUseStatus())) {
            Glide.with(mContext).load(itemdata.getSmallImg()).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                    .error(R.mipmap.icon_head_default)).into(holder.img_gift);
        }else{
            Glide.with(mContext).load(itemdata.getInvalidImg()).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                    .error(R.mipmap.icon_head_default)).into(holder.img_gift);
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout linear_yyq;
        private ImageView img_gift;
    }

}
