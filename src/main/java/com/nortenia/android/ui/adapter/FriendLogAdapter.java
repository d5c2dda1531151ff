/*
 * Shows video-log entries as chat-style rows, with one layout for entries from others and another
 * for the current user's own entries. getItemViewTypes picks a type for each entry.
 * onViewHolderCreate inflates the matching layout into a ReceiveLogHolder or a SendLogHolder.
 * onViewHolderBind casts the holder back by that type and calls its onBind, which loads an avatar
 * and a thumbnail with Glide and opens VlogPlayActivity when the thumbnail is tapped. Type choice
 * and the text and avatar come from the inherited list, while thumbnails come from chatModelList.
 */
package com.nortenia.android.ui.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.model.FriendLogBean;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.android.ui.adapter.poweradapter.PowerAdapter;
import com.nortenia.android.ui.adapter.poweradapter.PowerHolder;

import java.util.List;

public class FriendLogAdapter extends PowerAdapter<FriendLogBean> {

    private static final String TAG = FriendLogAdapter.class.getSimpleName();
    /**
     * Thumbnails are looked up here by position, so this list must line up index for index with
     * the inherited list.
     */
    private List<FriendLogBean> chatModelList;
    private BaseActivity mContext;

    private LayoutInflater inflater;
    public static final int ITEM_VIDEO_RECEIVE = 0;
    public static final int ITEM_VIDEO_SEND = 1;

    public FriendLogAdapter(BaseActivity mContext, List<FriendLogBean> mList) {
        this.mContext = mContext;
        this.chatModelList = mList;
        // The inflater is created once from the activity and reused for every row.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewTypes(int position) {
        // A null entry falls through to -1. Only 0 picks the receive layout in onViewHolderCreate,
        // so -1 gets the send layout.
        FriendLogBean bean = list.get(position);
        if (bean != null) {
            if (!bean.isCurrentUser()) {
                return ITEM_VIDEO_RECEIVE;
            } else {
                return ITEM_VIDEO_SEND;
            }
        }

        return -1;
    }

    // 真正创建视图处理
    @Override
    public PowerHolder<FriendLogBean> onViewHolderCreate(@NonNull ViewGroup parent, int viewType) {
        PowerHolder holder;
        if (viewType == ITEM_VIDEO_RECEIVE) {
            View view = inflater.inflate(R.layout.item_friend_log_receive,parent,false);
            holder = new ReceiveLogHolder(view);
        }else  {
            View view = inflater.inflate(R.layout.item_friend_log_send,parent,false);
            holder = new SendLogHolder(view);

        }
        return holder;
    }

    @Override
    public void onViewHolderBind(@NonNull PowerHolder<FriendLogBean> holder, int position) {
        // The cast is safe only because 0 always produced a ReceiveLogHolder and every other type
        // produced a SendLogHolder.
        int type = holder.getItemViewType();
        if (type ==ITEM_VIDEO_RECEIVE ){
            ((ReceiveLogHolder)holder).onBind(list.get(position),position);
        }else  {
            ((SendLogHolder)holder).onBind(list.get(position),position);

        }

    }

    private class ReceiveLogHolder extends PowerHolder<FriendLogBean> {
        private TextView tvTime;
        private ImageView  headview,scale_video;

        public ReceiveLogHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            scale_video = (ImageView) itemView.findViewById(R.id.scale_video);

        }

        @Override
        public void onBind(@NonNull FriendLogBean chatModel, final int position) {
            final FriendLogBean model = chatModelList.get(position);
            tvTime.setText(chatModel.getVideoSendTime());
            // The placeholder shows while the image loads, and the default head shows if loading
            // fails.
            Glide.with(mContext).load(chatModel.getHeadImgUrl()).apply(new RequestOptions().placeholder(R.mipmap.icon_head_loading).error(R.mipmap.icon_head_default)).into(headview);
            Glide.with(mContext).load(model.getVideoImg()).apply(new RequestOptions().placeholder(R.mipmap.icon_video_log).error(R.mipmap.icon_video_log)).into(scale_video);

            // A new listener replaces the old one on each bind, so a recycled row opens the video
            // of the entry it shows now.
            scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The numeric user id is concatenated with an empty string to pass it as text.
                    VlogPlayActivity.startThis(mContext, chatModel.getUserId()+"", chatModel.getVideoId(), true, true);
                }
            });
        }
    }

    private class SendLogHolder extends PowerHolder<FriendLogBean> {

        private TextView     tvTime;
        private ImageView  headview,scale_video;

        public SendLogHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            scale_video = (ImageView) itemView.findViewById(R.id.scale_video);

        }

        @Override
        public void onBind(@NonNull FriendLogBean chatModel, final int position) {
            final FriendLogBean model = chatModelList.get(position);
            tvTime.setText(chatModel.getVideoSendTime());
            // Sent rows show the logged-in account's avatar from AccountManager, not a URL from
            // the entry.
            Glide.with(mContext).load(AccountManager.getHeadImgUrl(mContext)).apply(new RequestOptions().placeholder(R.mipmap.icon_head_loading).error(R.mipmap.icon_head_default)).into(headview);
            Glide.with(mContext).load(model.getVideoImg()).apply(new RequestOptions().placeholder(R.mipmap.icon_video_log).error(R.mipmap.icon_video_log)).into(scale_video);

            scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sent entries pass an empty string where received entries pass the sender's
                    // user id.
                    VlogPlayActivity.startThis(mContext, "", chatModel.getVideoId(), true, true);
                }
            });
        }
    }


}
