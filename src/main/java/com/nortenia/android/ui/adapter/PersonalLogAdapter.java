/*
 * Feeds a BaseAdapter list with one row per NetUserVideoListModel plus one extra footer row at the
 * end. getCount adds one to the list size, getItemViewType marks the last position as TYPE_FOOTER,
 * and getView inflates either a video thumbnail row or the footer row. Tapping a thumbnail opens
 * VlogPlayActivity for that video. The footer's look comes from footer_state, which callers switch
 * through changeState; that call also redraws the list, so the footer updates at once.
 */
package com.nortenia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.personal.NetUserVideoListModel;
import com.nortenia.android.ui.activity.VlogPlayActivity;

import java.util.List;

public class PersonalLogAdapter extends BaseAdapter {

    private BaseActivity mContext;

    /**
     * Held by reference, not copied: callers that add items to this same list must notify the
     * adapter before the new rows appear.
     */
    final List<NetUserVideoListModel> lodaData;

    public static final int TYPE_FOOTER = -6;
    public static final int TYPE_MSG = -2;

    static final int NO_MORE = 2;
    static final int LOADING_MORE = 1;
    /**
     * Starts at NO_MORE, so the footer shows no spinner and empty text until
     * changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;

    public PersonalLogAdapter(BaseActivity mContext, List<NetUserVideoListModel> lodaData) {
        this.mContext = mContext;
        this.lodaData = lodaData;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With 3 videos getCount is 4, so position 3 is
        // TYPE_FOOTER and positions 0 to 2 are TYPE_MSG.
        if (position + 1 == getCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_MSG;
        }
    }

    /**
     * Expects NO_MORE or LOADING_MORE. The switch in getView has no default, so any other value
     * leaves the footer views as they were last bound.
     */
    public void changeState(int status) {
        footer_state = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, not even a footer. An empty list gives 1 row, the footer alone
        // at position 0.
        return lodaData == null ? 0 : lodaData.size() + 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == TYPE_MSG) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_personal_videolog, parent, false);
                holder = new ViewHolder();
                holder.scale_video = (ImageView) convertView
                        .findViewById(R.id.scale_video);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only TYPE_MSG positions reach this line, and they are always below lodaData.size(),
            // so the index is in range.
            final NetUserVideoListModel userVideo = lodaData.get(position);

            Glide.with(mContext).load(userVideo.getVideoImg())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg)
                            .error(R.mipmap.icon_video_allbg)).into(holder.scale_video);
            // A new listener is set on every bind. It replaces the one left from the row this
            // recycled view showed before, so a tap opens the video shown now.
            holder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VlogPlayActivity.startThis(mContext, userVideo.getUserId() + "", userVideo.getId(), false,false);
                }
            });
        } else {
            FootViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.footer_general, parent, false);
                viewHolder = new FootViewHolder();
                viewHolder.mProgressBar = (ProgressBar) convertView
                        .findViewById(R.id.progressbar);
                viewHolder.tv_state = (TextView) convertView
                        .findViewById(R.id.foot_view_item_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FootViewHolder) convertView.getTag();
            }

            // Position 0 is the footer only when the list is empty. The switch below then sets the
            // same two views again from footer_state.
            if (position == 0) {
                viewHolder.mProgressBar.setVisibility(View.GONE);
                viewHolder.tv_state.setText("");
            }
            // Both cases set the progress bar and the text explicitly, because a recycled footer
            // view keeps whatever state it was last given.
            switch (footer_state) {
                case NO_MORE:
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    viewHolder.tv_state.setText("");
                    break;
                case LOADING_MORE:
                    viewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("正在加载...");
                    break;
            }
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView scale_video;
    }

    private class FootViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;
    }
}
