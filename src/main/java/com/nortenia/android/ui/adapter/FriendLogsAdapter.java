/*
 * Shows a list of friend-message records in a RecyclerView, with a different row layout for each
 * message kind and for whether the logged-in user sent it. getItemViewType turns each record's
 * msgType string and sender id into one of the negative ITEM_ constants. onCreateViewHolder turns
 * that constant into a layout and a holder class, and onBindViewHolder recognises the holder by
 * its class and fills it from the record at the same position. Each bound row except DefaultHolder
 * goes through setTime, which shows a timestamp only when the row is first or is not close in time
 * to the row above. The list is kept by reference in dataList, so the owner edits it and notifies
 * the adapter; the adapter itself never adds or removes items.
 */
package com.nortenia.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.model.FriendGiftInfoBean;
import com.nortenia.android.model.FriendMsgListBean;
import com.nortenia.android.model.FriendVideoInfoBean;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * The view type, layout, holder class and bind branch must agree for each kind of record: a new
 * msgType needs a constant, a case in getItemViewType, a case in onCreateViewHolder, a holder
 * class and an instanceof branch, or it falls through to the blank default row.
 */
public class FriendLogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FriendLogsAdapter.class.getSimpleName();
    /**
     * Used for inflating rows, reading string resources, looking up the logged-in user id, scoping
     * Glide requests and starting VlogPlayActivity.
     */
    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * View-type constants are all negative and all distinct, and none equals -1, which
     * getItemViewType returns for records it cannot classify, so such records always reach the
     * default case. Only their identity matters, since they are only returned and switched on, so
     * their numeric order carries no meaning.
     */
    public static final int ITEM_GIFT_SEND = -5;
    public static final int ITEM_GIFT_RECEIVE = -6;
    public static final int ITEM_XIAO_SEND = -7;
    public static final int ITEM_XIAO_RECEIVE = -8;
    public static final int ITEM_THANK_SEND = -9;
    public static final int ITEM_THANK_RECEIVE = -10;
    public static final int ITEM_ZAN_SEND = -11;
    public static final int ITEM_ZAN_RECEIVE = -12;
    public static final int ITEM_ADD_FRIEND = -13;
    public static final int ITEM_APPLY_ADD_FRIEND = -14;
    public static final int ITEM_ADD_FRIEND_RECEIVE = -17;
    public static final int ITEM_VIDEO_SEND = -3;
    public static final int ITEM_VIDEO_RECEIVE = -4;
    public static final int ITEM_USER_GIFT_SEND = -15;
    public static final int ITEM_USER_GIFT_RECEIVE = -16;
    /**
     * Shared by reference with the caller and may be null; getItemCount reports 0 in that case,
     * and each other method indexes it directly.
     */
    public List<FriendMsgListBean> dataList;

    /**
     * The list is stored as given, not copied, so later changes by the caller show up after the
     * caller notifies the adapter. The inflater is built once here and reused for every row.
     */
    public FriendLogsAdapter(BaseActivity context, List<FriendMsgListBean> friendMsgListBeen) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        dataList = friendMsgListBeen;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so the index is in range; the
        // entry itself may be null, which is handled below.
        FriendMsgListBean bean = dataList.get(position);
        if (bean != null) {
            String type = bean.getMsgType();
            // The int sender id becomes a String by concatenation so it can be compared with the
            // String login id, e.g. 42 becomes "42", and a login id of "42" makes the row a "send"
            // row.
            String senderId = bean.getMsgUserId() + "";
            if ("friend".equals(type)) {
                // Example: msgType "friend" with sender 42 and login id "42" gives ITEM_VIDEO_SEND
                // (-3); with login id "7" it gives ITEM_VIDEO_RECEIVE (-4).
                return AccountManager.getUserId(mContext).equals(senderId) ? ITEM_VIDEO_SEND : ITEM_VIDEO_RECEIVE;
            } else if ("apply_add_friend".equals(type)) {
                // "apply_add_friend" maps to ITEM_ADD_FRIEND when the logged-in user sent it and
                // to ITEM_ADD_FRIEND_RECEIVE otherwise.
                return AccountManager.getUserId(mContext).equals(senderId) ? ITEM_ADD_FRIEND : ITEM_ADD_FRIEND_RECEIVE;
            } else if ("add_friend".equals(type)) {
                // "add_friend" ignores the sender and always yields ITEM_APPLY_ADD_FRIEND; its
                // bound text is what varies with the sender instead.
                return ITEM_APPLY_ADD_FRIEND;
            } else if ("gift".equals(type)) {
                return AccountManager.getUserId(mContext).equals(senderId) ? ITEM_GIFT_SEND : ITEM_GIFT_RECEIVE;

            } else if ("user_gift".equals(type)) {
                return AccountManager.getUserId(mContext).equals(senderId) ? ITEM_USER_GIFT_SEND : ITEM_USER_GIFT_RECEIVE;

            } else if ("vote_video".equals(type)) {
                return AccountManager.getUserId(mContext).equals(senderId) ? ITEM_ZAN_SEND : ITEM_ZAN_RECEIVE;
            } else if ("user_look".equals(type)) {
                return AccountManager.getUserId(mContext).equals(senderId) ? ITEM_XIAO_SEND : ITEM_XIAO_RECEIVE;
            } else if ("user_thank".equals(type)) {
                return AccountManager.getUserId(mContext).equals(senderId) ? ITEM_THANK_SEND : ITEM_THANK_RECEIVE;
            }

        }
        // Reached for a null record or any msgType not listed above, and onCreateViewHolder turns
        // -1 into a blank DefaultHolder row.
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a newly built adapter with no data shows nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Gift and user-gift types reuse the same two layouts but get different holder classes,
        // because onBindViewHolder tells rows apart by holder class, not by view type.
        switch (viewType) {
            case ITEM_VIDEO_SEND:
                holder = new SendVideoHolder(inflater.inflate(R.layout.item_friend_log_send_new, parent, false));
                break;
            case ITEM_VIDEO_RECEIVE:
                holder = new ReceiveVideoHolder(inflater.inflate(R.layout.item_friend_log_receive_new, parent, false));
                break;
            case ITEM_GIFT_SEND:
                holder = new SendGiftHolder(inflater.inflate(R.layout.item_friend_log_gift_send, parent, false));
                break;
            case ITEM_GIFT_RECEIVE:
                holder = new ReceiveGiftHolder(inflater.inflate(R.layout.item_friend_log_gift_receive, parent, false));
                break;
            case ITEM_XIAO_SEND:
                holder = new SendXiaoHolder(inflater.inflate(R.layout.item_friend_log_xiao_send, parent, false));
                break;
            case ITEM_XIAO_RECEIVE:
                holder = new ReceiveXiaoHolder(inflater.inflate(R.layout.item_friend_log_xiao_receive, parent, false));
                break;
            case ITEM_THANK_SEND:
                holder = new SendThankHolder(inflater.inflate(R.layout.item_friend_log_thank_send, parent, false));
                break;
            case ITEM_THANK_RECEIVE:
                holder = new ReceiveThankHolder(inflater.inflate(R.layout.item_friend_log_thank_receive, parent, false));
                break;
            case ITEM_ZAN_SEND:
                holder = new SendZanHolder(inflater.inflate(R.layout.item_friend_log_zan_send, parent, false));
                break;
            case ITEM_ZAN_RECEIVE:
                holder = new ReceiveZanHolder(inflater.inflate(R.layout.item_friend_log_zan_receive, parent, false));
                break;
            case ITEM_ADD_FRIEND:
                holder = new WaitAcceptHolder(inflater.inflate(R.layout.item_friend_log_accept_send, parent, false));
                break;
            case ITEM_APPLY_ADD_FRIEND:
                holder = new ItemMsg(inflater.inflate(R.layout.item_friend_log_apply_send, parent, false));
                break;
            case ITEM_ADD_FRIEND_RECEIVE:
                holder = new WaitAcceptReceiveHolder(inflater.inflate(R.layout.item_friend_log_accept_receive, parent, false));
                break;
            case ITEM_USER_GIFT_SEND:
                holder = new SendUserGiftHolder(inflater.inflate(R.layout.item_friend_log_gift_send, parent, false));
                break;
            case ITEM_USER_GIFT_RECEIVE:
                holder = new ReceiveUserGiftHolder(inflater.inflate(R.layout.item_friend_log_gift_receive, parent, false));
                break;
            default:
                // Any view type without a case, including -1, gets a DefaultHolder, which
                // onBindViewHolder leaves as inflated.
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder class extends RecyclerView.ViewHolder directly and none extends another, so
        // each holder matches exactly one branch and the order of the checks does not change the
        // result.
        if (holder instanceof ItemMsg) {
            ItemMsg itemHolder = (ItemMsg) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            long frientTime = friendLog.getCreateTime();
            int userId = friendLog.getMsgUserId();
            setTime(position, frientTime, itemHolder.tvTime);
            String loginId = AccountManager.getUserId(mContext);
            // The hello text depends on who sent the record: send_walt_accept2 when the logged-in
            // user is the sender, send_walt_accept1 otherwise; both branches set the text so a
            // recycled row never keeps the previous record's wording.
            if (loginId.equals(userId + "")) {
                itemHolder.tvHello.setText(mContext.getResources().getString(R.string.send_walt_accept2));

            } else {
                itemHolder.tvHello.setText(mContext.getResources().getString(R.string.send_walt_accept1));

            }
        } else if (holder instanceof ReceiveVideoHolder) {
            ReceiveVideoHolder itemHolder = (ReceiveVideoHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // With no video info the load is still made with a null model, so a Glide request is
            // made for this view on every bind.
            Glide.with(mContext).load(friendVideoInfo == null ? null : friendVideoInfo.getVideoImg()).into(itemHolder.scale_video);
            // The listener is replaced on every bind and captures this record's video info, so a
            // recycled view never opens the video of the record it showed before; with no video
            // info a click does nothing.
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        // Only this received-video branch passes the sender's id as the first
                        // argument; every other branch that opens the player passes an empty
                        // string.
                        VlogPlayActivity.startThis(mContext, friendLog.getMsgUserId() + "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof SendVideoHolder) {
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            SendVideoHolder itemHolder = (SendVideoHolder) holder;
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            Glide.with(mContext).load(friendVideoInfo == null ? null : friendVideoInfo.getVideoImg()).into(itemHolder.scale_video);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });

        } else if (holder instanceof ReceiveGiftHolder) {
            ReceiveGiftHolder itemHolder = (ReceiveGiftHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            final FriendGiftInfoBean friendGiftInfo = friendLog.getFriendGiftInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // Gift rows show the gift's small image in the scale_video view, not a video
            // thumbnail, and call getSmallImg without a null check, so gift records are expected
            // to carry gift info.
            Glide.with(mContext).load(friendGiftInfo.getSmallImg()).into(itemHolder.scale_video);
            // The play icon is shown only when a video is attached; visibility is set in both
            // cases so a recycled row does not keep the icon from a previous record.
            itemHolder.img_log_play.setVisibility(friendVideoInfo == null ? View.GONE : View.VISIBLE);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof SendGiftHolder) {
            SendGiftHolder itemHolder = (SendGiftHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            final FriendGiftInfoBean friendGiftInfo = friendLog.getFriendGiftInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // Same binding as the received-gift branch above; the send and receive variants differ
            // only in layout.
            Glide.with(mContext).load(friendGiftInfo.getSmallImg()).into(itemHolder.scale_video);
            itemHolder.img_log_play.setVisibility(friendVideoInfo == null ? View.GONE : View.VISIBLE);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof ReceiveUserGiftHolder) {
            ReceiveUserGiftHolder itemHolder = (ReceiveUserGiftHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            final FriendGiftInfoBean friendGiftInfo = friendLog.getFriendGiftInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // User-gift rows bind exactly like gift rows, reading the same gift and video fields
            // from the record.
            Glide.with(mContext).load(friendGiftInfo.getSmallImg()).into(itemHolder.scale_video);
            itemHolder.img_log_play.setVisibility(friendVideoInfo == null ? View.GONE : View.VISIBLE);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof SendUserGiftHolder) {
            SendUserGiftHolder itemHolder = (SendUserGiftHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            final FriendGiftInfoBean friendGiftInfo = friendLog.getFriendGiftInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // Same as the received user-gift branch, applied to the send layout.
            Glide.with(mContext).load(friendGiftInfo.getSmallImg()).into(itemHolder.scale_video);
            itemHolder.img_log_play.setVisibility(friendVideoInfo == null ? View.GONE : View.VISIBLE);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof WaitAcceptHolder) {
            WaitAcceptHolder itemHolder = (WaitAcceptHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // Both friend-request layouts show the attached video's thumbnail, if any, and open it
            // on click, the same way as the sent-video branch.
            Glide.with(mContext).load(friendVideoInfo == null ? null : friendVideoInfo.getVideoImg()).into(itemHolder.scale_video);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });

        } else if (holder instanceof WaitAcceptReceiveHolder) {
            WaitAcceptReceiveHolder itemHolder = (WaitAcceptReceiveHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // Identical binding to the branch above, applied to the received friend-request
            // layout.
            Glide.with(mContext).load(friendVideoInfo == null ? null : friendVideoInfo.getVideoImg()).into(itemHolder.scale_video);

            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof SendZanHolder) {
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            SendZanHolder itemHolder = (SendZanHolder) holder;
            // This branch loads no image into scale_video; it only sets the time, the play icon
            // and the click target.
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);

            itemHolder.img_log_play.setVisibility(friendVideoInfo == null ? View.GONE : View.VISIBLE);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof ReceiveZanHolder) {
            ReceiveZanHolder itemHolder = (ReceiveZanHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            final FriendVideoInfoBean friendVideoInfo = friendLog.getFriendVideoInfo();
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
            // Same as the sent branch above: time, play icon visibility and a click that opens the
            // attached video when present.
            itemHolder.img_log_play.setVisibility(friendVideoInfo == null ? View.GONE : View.VISIBLE);
            itemHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendVideoInfo != null) {
                        VlogPlayActivity.startThis(mContext, "", Integer.valueOf(friendVideoInfo.getVideoId()), true, true);
                    }
                }
            });
        } else if (holder instanceof ReceiveXiaoHolder) {
            ReceiveXiaoHolder itemHolder = (ReceiveXiaoHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            // These four row kinds bind only the timestamp; the rest of each layout is left as
            // inflated.
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
        } else if (holder instanceof SendXiaoHolder) {
            SendXiaoHolder itemHolder = (SendXiaoHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
        } else if (holder instanceof ReceiveThankHolder) {
            ReceiveThankHolder itemHolder = (ReceiveThankHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
        } else if (holder instanceof SendThankHolder) {
            SendThankHolder itemHolder = (SendThankHolder) holder;
            FriendMsgListBean friendLog = dataList.get(position);
            setTime(position, friendLog.getCreateTime(), itemHolder.tvTime);
        }
    }


    /**
     * 设置时间显示
     */
    private void setTime(int position, long currentTime, TextView tvTime) {
        // The first row always shows its time because there is no earlier row to compare with.
        if (position == 0) {
            // new Date(long) reads createTime as milliseconds since the epoch, so records must
            // store their time in that unit.
            tvTime.setText(DateUtils.getTimestampString(new Date(currentTime)));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            // The header depends on the record just above in dataList, so the list order must
            // match display order, and a change to one record's time can change whether the next
            // row shows its time; that row needs rebinding too.
            FriendMsgListBean preFriendLog = dataList.get(position - 1);
            if (preFriendLog != null) {
                // Example: if the previous record is close enough to this one by
                // DateUtils.isCloseEnough, the time is hidden; otherwise it is formatted with
                // getTimestampString and shown. The threshold lives in that library.
                if (DateUtils.isCloseEnough(currentTime, preFriendLog.getCreateTime())) {
                    // GONE, not INVISIBLE, so the hidden time takes no space in the row. Each
                    // branch sets visibility because a recycled row may carry the opposite state.
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setText(DateUtils.getTimestampString(new Date(currentTime)));
                    tvTime.setVisibility(View.VISIBLE);
                }
            } else {
                // A null previous record cannot be compared, so this row shows its time as if it
                // were first.
                tvTime.setText(DateUtils.getTimestampString(new Date(currentTime)));
                tvTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each holder finds its views once at creation and keeps them, so binding does no view
     * lookups; the ids tv_time and scale_video are shared across the row layouts.
     */
    private class SendVideoHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private ImageView scale_video;

        SendVideoHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
        }
    }

    /**
     * Same fields as SendVideoHolder; a separate class lets onBindViewHolder choose the
     * received-video branch, which passes the sender id to the player.
     */
    private class ReceiveVideoHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private ImageView scale_video;

        public ReceiveVideoHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
        }
    }

    /**
     * Gift-style holders add img_log_play, the icon shown only when the record has a video
     * attached.
     */
    private class SendGiftHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private ImageView scale_video;
        private ImageView img_log_play;

        SendGiftHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
            img_log_play = (ImageView) v.findViewById(R.id.img_log_play);
        }
    }

    private class ReceiveGiftHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private ImageView scale_video;
        private ImageView img_log_play;

        public ReceiveGiftHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
            img_log_play = (ImageView) v.findViewById(R.id.img_log_play);
        }
    }

    /**
     * Built on the same layout as SendGiftHolder but a distinct class, so user-gift rows reach
     * their own bind branch.
     */
    private class SendUserGiftHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private ImageView scale_video;
        private ImageView img_log_play;

        SendUserGiftHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
            img_log_play = (ImageView) v.findViewById(R.id.img_log_play);
        }
    }

    /**
     * Built on the same layout as ReceiveGiftHolder; the separate class keeps user-gift rows in
     * their own bind branch.
     */
    private class ReceiveUserGiftHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private ImageView scale_video;
        private ImageView img_log_play;

        public ReceiveUserGiftHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
            img_log_play = (ImageView) v.findViewById(R.id.img_log_play);
        }
    }

    /**
     * Holds scale_video only as a click target here; its bind branch loads no image into it.
     */
    private class SendZanHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private ImageView scale_video;
        private ImageView img_log_play;

        SendZanHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
            img_log_play = (ImageView) v.findViewById(R.id.img_log_play);
        }
    }

    private class ReceiveZanHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private ImageView scale_video;
        private ImageView img_log_play;

        public ReceiveZanHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
            img_log_play = (ImageView) v.findViewById(R.id.img_log_play);
        }
    }

    /**
     * Thank and Xiao holders hold only the time view, which is all their bind branches set.
     */
    private class SendThankHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;

        SendThankHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);

        }
    }

    private class ReceiveThankHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;

        public ReceiveThankHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);

        }
    }

    private class SendXiaoHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;

        SendXiaoHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);

        }
    }

    private class ReceiveXiaoHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;

        public ReceiveXiaoHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
        }
    }

    /**
     * Used for ITEM_ADD_FRIEND rows, i.e. "apply_add_friend" records the logged-in user sent.
     */
    private class WaitAcceptHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private ImageView scale_video;

        WaitAcceptHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
        }
    }

    /**
     * Used for ITEM_ADD_FRIEND_RECEIVE rows, i.e. "apply_add_friend" records from someone else.
     */
    private class WaitAcceptReceiveHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private ImageView scale_video;

        WaitAcceptReceiveHolder(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            scale_video = (ImageView) v.findViewById(R.id.scale_video);
        }
    }

    /**
     * Used for ITEM_APPLY_ADD_FRIEND rows ("add_friend" records); it is the only holder with a
     * text view besides the time.
     */
    private class ItemMsg extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvHello;

        ItemMsg(View v) {
            super(v);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvHello = (TextView) v.findViewById(R.id.tv_hello);
        }
    }

    /**
     * Holds no views; rows of unknown type stay exactly as the default layout was inflated.
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

}
