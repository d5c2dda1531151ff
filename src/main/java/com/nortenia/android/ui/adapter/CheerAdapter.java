/*
 * Shows a list of cheer messages followed by one extra footer row, using the item count and view
 * type to put the footer last. Each message row shows the sender's name, avatar, message text, a
 * month-day date and a video thumbnail loaded through Glide. Tapping the avatar opens that user's
 * profile, and tapping the row opens the video player. The host calls changeState to switch the
 * footer between a loading indicator and a blank state, and that redraws every row.
 */
package com.nortenia.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.MsgCheerBean;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.util.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 赞 adapter
 */

public class CheerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide owner, for inflating layouts and as the context for starting the profile
     * and player screens.
     */
    private BaseActivity mContext;
    /**
     * Keeps the caller's list reference rather than a copy, so items the caller adds show up after
     * a notify call.
     */
    public List<MsgCheerBean> dataList;
    private LayoutInflater inflater;

    public static final int ITEM_ACCEPTVIDEO = -2;
    public static final int TYPE_FOOTER = -6;

    static final int LOADING_MORE = 1;//正在加载中
    static final int NO_MORE = 2;//没有更多数据
    /**
     * Read only when the footer is bound, and only when at least one message exists.
     */
    int footer_state = NO_MORE;//当前状态,默认为没有更多数据

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, so every earlier position maps to a message at
        // the same index in dataList.
        if (position + 1 == getItemCount()) {        //尾部footer的ViewType
            return TYPE_FOOTER;
        } else {
            return ITEM_ACCEPTVIDEO;
        }
    }

    @Override
    public int getItemCount() {
        // With a null list there is no footer either, so the list draws nothing at all.
        if (dataList == null) {
            return 0;
        }
        return 1 + dataList.size();       //因为要在尾部加一个footView,所以要+1
    }

    public CheerAdapter(BaseActivity context, List<MsgCheerBean> videos) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        dataList = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the two types returned by getItemViewType reach this switch from this class.
        switch (viewType) {
            case ITEM_ACCEPTVIDEO:
                holder = new TypeAcceptHolder(inflater.inflate(R.layout.item_msg_cheer, viewGroup, false));
                break;
            case TYPE_FOOTER:
                holder = new FootViewHolder(inflater.inflate(R.layout.footer_general, viewGroup, false));
                break;
            default:
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, viewGroup, false));
                break;
        }
        return holder;
    }

    /**
     * Accepts LOADING_MORE or NO_MORE; any other value leaves the footer's views as they were last
     * bound, because the bind switch has no default.
     */
    public void changeState(int status) {
        this.footer_state = status;
        // Rebinding every row is what makes the footer show the new state.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        if (viewholder instanceof TypeAcceptHolder) {
            // Safe to index directly because this holder type only appears at positions below
            // dataList.size().
            final MsgCheerBean video = dataList.get(position);
            TypeAcceptHolder holder = (TypeAcceptHolder) viewholder;
            final int friendUserID = video.getFriendUserId();
            final int videoId = video.getVideoId();
            final String cName = video.getcName();
            final String eName = video.geteName();
            String headImgUrl = video.getHeadImgUrl();
            String videoImg = video.getVideoImg();
            String msgContent = video.getMsgContent();
            long createTime = video.getCreateTime();
            // TextUtils.isEmpty is true for null or "", so a missing Chinese name falls back to
            // the English name.
            holder.tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);
            holder.tvContent.setText(msgContent);
            // createTime is treated as epoch milliseconds and only month and day are shown, so a
            // message from a previous year looks the same as one from this year.
            holder.tvTime.setText(DateUtil.dateToString(new Date(createTime), "MM-dd"));
            Glide.with(mContext).load(headImgUrl).apply(new RequestOptions()
                    .placeholder(R.mipmap.icon_head_default)
                    .error(R.mipmap.icon_head_default)).into(holder.headview);
            Glide.with(mContext).load(videoImg).apply(new RequestOptions()
                    .placeholder(R.mipmap.icon_cheer_defaule)
                    .error(R.mipmap.icon_cheer_defaule)).into(holder.scaleVideo);
            // Listeners are set again on every bind, so a recycled row always opens the ids of the
            // item it now shows.
            holder.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user id is passed as a string, for example 42 becomes "42".
                    PersonalOtherActivity.startThis(mContext,
                            "" + friendUserID, true);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VlogPlayActivity.startThis(mContext,
                            "" + friendUserID, videoId, false, false);
                }
            });
        } else if (viewholder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewholder;
            // Position 0 here means the list is empty, so dataList size 0 gives a count of 1 and
            // the footer is position 0. The footer is then blanked whatever footer_state says.
            if (position == 0) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.tv_state.setText("");
                return;
            }

            switch (footer_state) {
                case LOADING_MORE:
                    holder.mProgressBar.setVisibility(View.VISIBLE);
                    holder.tv_state.setText("Loading...");
                    break;
                case NO_MORE:
                    holder.mProgressBar.setVisibility(View.GONE);
                    holder.tv_state.setText("");
                    break;
            }
        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;

        public FootViewHolder(View itemView) {
            super(itemView);
            this.mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            this.tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
        }
    }

    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    private class TypeAcceptHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private ImageView headview;
        private ImageView scaleVideo;

        TypeAcceptHolder(View itemview) {
            super(itemview);
            tvName = (TextView) itemview.findViewById(R.id.name);
            tvContent = (TextView) itemview.findViewById(R.id.content);
            tvTime = (TextView) itemview.findViewById(R.id.time);
            headview = (ImageView) itemview.findViewById(R.id.headview);
            scaleVideo = (ImageView) itemview.findViewById(R.id.scale_video);
        }
    }

}
