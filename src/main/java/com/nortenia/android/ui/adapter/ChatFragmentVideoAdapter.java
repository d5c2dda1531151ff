package com.nortenia.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.acount.UserModel;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.NetVideoUser;
import com.nortenia.android.ui.activity.VideoPlayActivity;
import com.nortenia.android.util.VCUtil;
import com.nortenia.util.util.DensityUtil;
import com.nortenia.util.util.bean.VideoModel;

import java.util.HashMap;
import java.util.List;

/**
 * 聊天视频封面适配器
 */
public class ChatFragmentVideoAdapter extends RecyclerView.Adapter {

    private List<VideoModel> videoModelList;

    /**
     * Static, so this value is shared by every instance of the adapter.
     */
    private static boolean showTip = true;
    private BaseActivity mContext;
    private LayoutInflater inflater;//xml 初始化
    private HashMap<Long, NetVideoUser> mReadStatus;
    private static final String CHAT_SHOW_TIP = "chat_show_tip";

    public ChatFragmentVideoAdapter(BaseActivity context, List<VideoModel> mDataList, HashMap<Long, NetVideoUser> mReadStatus) {
        this.videoModelList = mDataList;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.mReadStatus = mReadStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_chat_video_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder rHolder = (RecyclerViewHolder) holder;
        final VideoModel videoModel = videoModelList.get(position);

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Four covers fit across the screen after 32dp is taken off. For example, with a width of
        // 1080px and 32dp at 96px, each cover is 246px wide and 328px tall (3:4).
        params.width = (MyApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 32)) / 4;
        params.height = (params.width * 4 / 3);
        holder.itemView.setLayoutParams(params);

        String videoCheckStatus = videoModel.getVideoCheckStatus();
        // Status "1" hides the badges and the cover and returns early. No click listener is set,
        // and the lock view is left as it was.
        if ("1".equals(videoCheckStatus)) {
            rHolder.getView(R.id.new_msg).setVisibility(View.GONE);
            rHolder.getView(R.id.point).setVisibility(View.GONE);
            rHolder.getView(R.id.lock_bg).setVisibility(View.GONE);
            rHolder.getView(R.id.image).setVisibility(View.GONE);
            return;
        }

        // Both branches set the same visibility, so any status other than "1" shows the cover.
        if ("20".equals(videoCheckStatus)) {
            rHolder.getView(R.id.new_msg).setVisibility(View.GONE);
            rHolder.getView(R.id.lock_bg).setVisibility(View.GONE);
            rHolder.getView(R.id.image).setVisibility(View.VISIBLE);
        } else {
            rHolder.getView(R.id.new_msg).setVisibility(View.GONE);
            rHolder.getView(R.id.lock_bg).setVisibility(View.GONE);
            rHolder.getView(R.id.image).setVisibility(View.VISIBLE);

        }
        UserModel userInfoModel = AccountManager.getInstance().getUserInfoModel();
        // The user's own videos never show the unread point.
        boolean ismine = userInfoModel.getUserId().equals(videoModel.getUserId());
        long id = videoModel.getId();
        NetVideoUser netVideoUser = mReadStatus.get(id);


        // With no read-status entry, the point keeps its recycled visibility.
        if (netVideoUser != null) {
            if ("READ".equals(netVideoUser.getVideoReadStatus()) || ismine) {
                rHolder.getView(R.id.point).setVisibility(View.GONE);
            } else {
                rHolder.getView(R.id.point).setVisibility(View.VISIBLE);
            }
        }


        ImageView imageCover = (ImageView) rHolder.getView(R.id.image);
        // The model and the position are stored on the view so the single shared listener can find
        // which item was tapped.
        imageCover.setTag(R.id.tag_first, videoModel);
        imageCover.setTag(R.id.tag_second, position);
        Glide.with(mContext).load(videoModel.getVideoImg()).into(imageCover);
        // An incomplete profile hides the point and shows the lock overlay. A lock status of
        // "unlocked" set afterwards hides that overlay again.
        if (!VCUtil.isSelfInfoCompSimple()) {
            rHolder.getView(R.id.point).setVisibility(View.GONE);
            rHolder.getView(R.id.lock_bg).setVisibility(View.VISIBLE);
        }
        String lockingStatus = videoModel.getLockingStatus();
        if (!TextUtils.isEmpty(lockingStatus)) {
            if (lockingStatus.equals("lock")) {
                //加锁
                rHolder.getView(R.id.lock).setVisibility(View.VISIBLE);
                rHolder.getView(R.id.lock_bg).setVisibility(View.VISIBLE);
            } else if (lockingStatus.equals("unlocked")) {
                //未加锁
                rHolder.getView(R.id.lock).setVisibility(View.GONE);
                rHolder.getView(R.id.lock_bg).setVisibility(View.GONE);
            }
        }

        imageCover.setOnClickListener(mVideoClickListener);

    }

    private View.OnClickListener mVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                VideoModel videoModel = (VideoModel) v.getTag(R.id.tag_first);
                if (videoModel != null) {
                    String lockingStatus = videoModel.getLockingStatus();
                    String videoCheckStatus = videoModel.getVideoCheckStatus();
                    // Playback is allowed when the video is unlocked with status "40", or when
                    // VCUtil.isSelfInfoComp passes.
                    if (("unlocked".equals(lockingStatus) && "40".equals(videoCheckStatus)) || VCUtil.isSelfInfoComp(mContext)) {
                        NetVideoUser netVideoUser = mReadStatus.get(videoModel.getId());
                        if (netVideoUser != null) {
                            // The shared map entry is marked READ and the item is rebound, which
                            // hides its point.
                            netVideoUser.setVideoReadStatus("READ");
                            mReadStatus.put(videoModel.getId(), netVideoUser);
                            int mPosition = (int) v.getTag(R.id.tag_second);
                            notifyItemChanged(mPosition);
                        }
                        // This still runs when there is no read-status entry, passing a null
                        // NetVideoUser.
                        VideoPlayActivity.startThis(mContext, videoModel, netVideoUser);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getItemCount() {
        return videoModelList != null ? videoModelList.size() : 0;
    }
}
