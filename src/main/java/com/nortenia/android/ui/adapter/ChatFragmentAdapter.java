/*
 * Binds chat entries to two row kinds chosen by each ChatModel's type. Type 1 gives a contact row
 * with a countdown, local time and a horizontal strip of videos; type 2 gives a row of three video
 * thumbnails. getItemViewTypes picks the type, onViewHolderCreate inflates the matching layout and
 * holder, and onViewHolderBind casts the holder back and calls its onBind. The read-status map and
 * the switch listener given to the constructor are held by the adapter and used by every row, and
 * the map is handed on to each nested video adapter.
 */
package com.nortenia.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.UserModel;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnFragmentSwitchListener;
import com.nortenia.android.model.ChatModel;
import com.nortenia.android.model.NetVideoUser;
import com.nortenia.android.ui.activity.VideoPlayIntroduceActivity;
import com.nortenia.android.ui.adapter.poweradapter.PowerAdapter;
import com.nortenia.android.ui.adapter.poweradapter.PowerHolder;
import com.nortenia.android.ui.dialog.HomeCommonDialog;
import com.nortenia.android.ui.widget.VCDrawerRecyclerView;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.bean.VideoModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 聊天适配器
 */
public class ChatFragmentAdapter extends PowerAdapter<ChatModel> {

    /**
     * These constants serve both as the model's type codes and as the RecyclerView view types, so
     * their values must match what ChatModel.getType returns.
     */
    public final static int ITEM_MESSAGE = 1;
    public final static int ITEM_VIDEO = 2;
    /**
     * Called when a contact row's send-video area is tapped. It may be null, in which case the tap
     * only logs.
     */
    public OnFragmentSwitchListener onTypeClickListenering;
    private LayoutInflater inflater;//xml 初始化

    /**
     * Keyed by a Long and passed as the same map to every ChatFragmentVideoAdapter built in
     * ItemMessage.onBind.
     */
    private HashMap<Long, NetVideoUser> mReadStatus;

    private BaseActivity mContext;

    /**
     * The inflater is built once from the activity and reused for every row.
     */
    public ChatFragmentAdapter(BaseActivity context, HashMap<Long, NetVideoUser> mReadStatus, OnFragmentSwitchListener onFragmentSwitchListener) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.mReadStatus = mReadStatus;
        onTypeClickListenering = onFragmentSwitchListener;
    }

    private static final String TAG = ChatFragmentAdapter.class.getSimpleName();

    @Override
    public int getItemViewTypes(int position) {
        ChatModel chatModel = list.get(position);
        if (chatModel != null) {
            int type = chatModel.getType();
            if (type == ChatFragmentAdapter.ITEM_MESSAGE) {
                return ChatFragmentAdapter.ITEM_MESSAGE;
            }
            if (type == ChatFragmentAdapter.ITEM_VIDEO) {
                return ChatFragmentAdapter.ITEM_VIDEO;
            }

        }
        // Null models and any type code other than 1 or 2 fall through to -1.
        return -1;
    }

    @Override
    public PowerHolder<ChatModel> onViewHolderCreate(@NonNull ViewGroup parent, int viewType) {
        PowerHolder<ChatModel> powerHolder = null;
        View mView = null;
        switch (viewType) {
            case ChatFragmentAdapter.ITEM_MESSAGE:
                mView = inflater.inflate(R.layout.item_chat_new_en, parent, false);
                powerHolder = new ItemMessage(mView);
                break;
            case ChatFragmentAdapter.ITEM_VIDEO:
                mView = inflater.inflate(R.layout.item_chat_video_intro, parent, false);
                powerHolder = new ItemMessageVideo(mView);
                break;
            default:
                break;
        }
        return powerHolder;
    }

    @Override
    public void onViewHolderBind(@NonNull PowerHolder<ChatModel> holder, int position) {
        // The view type decides the cast, so it must agree with the holder class that
        // onViewHolderCreate builds for that type.
        switch (holder.getItemViewType()) {
            case ITEM_MESSAGE:
                ((ItemMessage) holder).onBind(list.get(position), position);
                break;
            case ITEM_VIDEO:
                ((ItemMessageVideo) holder).onBind(list.get(position), position);
                break;
            default:
                break;
        }
    }

    /**
     * Holder for a contact row. It looks up its views once in the constructor and refills them
     * from the model on each bind, including the nested video list and the click listener that
     * carries the row position.
     */
    private class ItemMessage extends PowerHolder<ChatModel> {

        private VCDrawerRecyclerView recyclerView;
        //姓名
        private TextView nameTv;
        //住址
        private TextView locationTv;
        //时间
        private TextView timeTv;

        //聊天按钮
        private RelativeLayout mRlChatSendVideo;

        private ImageView mPbCountDownhuang;
        private RelativeLayout mRlCountDown;//倒计时布局
        private ImageView mPbCountDownhong;
        private TextView mTvCountDownDay;
        private RelativeLayout relChat;

        public ItemMessage(View v) {
            super(v);
            recyclerView = (VCDrawerRecyclerView) itemView.findViewById(R.id.recycler_view);
            nameTv = (TextView) itemView.findViewById(R.id.name);

            locationTv = (TextView) itemView.findViewById(R.id.location);
            timeTv = (TextView) itemView.findViewById(R.id.location_time);
            relChat = (RelativeLayout) itemView.findViewById(R.id.rel_chat_en);
            mRlChatSendVideo = (RelativeLayout) itemView.findViewById(R.id.rl_chat_send_video);
            mRlCountDown = (RelativeLayout) itemView.findViewById(R.id.rl_countdown);
            // The friend id is read from the view's tag when the click happens, so this one
            // listener serves whatever model the holder is later bound to. If the tag is missing,
            // unboxing the null throws, and the catch only prints the stack trace; the long id is
            // narrowed to int for the dialog.
            mRlCountDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        long meetFriendUserId = (long) v.getTag(R.id.tag_first);
                        // The dialog is opened with the friend id read from the tag.
                        HomeCommonDialog.Builder(3).setFriendId((int) meetFriendUserId).show(mContext.getSupportFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mTvCountDownDay = (TextView) itemView.findViewById(R.id.tv_countdown_day);
            mPbCountDownhuang = (ImageView) itemView.findViewById(R.id.pb_countdown);
            mPbCountDownhong = (ImageView) itemView.findViewById(R.id.pb_countdown1);

        }

        @Override
        public void onBind(@NonNull ChatModel model, final int position) {

            String userGroup = model.getUserGroup();
            // When the user group is empty, the countdown is hidden.
            if (!TextUtils.isEmpty(userGroup)) {
                // A group of "virtual" hides the countdown, and any other non-empty group shows
                // it.
                if (userGroup.equals("virtual")) {
                    mRlCountDown.setVisibility(View.GONE);
                } else {
                    // The countdown click listener reads this tag, so the tag is refreshed on
                    // every bind.
                    mRlCountDown.setTag(R.id.tag_first, model.getFriendUserId());
                    mRlCountDown.setVisibility(View.VISIBLE);

                    // totalDay is only logged; what is displayed depends on remainderDay alone.
                    int totalDay = model.getTotalDay();
                    GALogger.d(TAG, " total day: " + totalDay);
                    int remainderDay = model.getRemainderDay();
                    // One day or fewer left, including zero or negative values, shows
                    // mPbCountDownhong with white text; two or more shows mPbCountDownhuang with
                    // #535353 text. Each branch hides the other image because the holder may be
                    // reused from a row in the other state.
                    if (remainderDay <= 1) {
                        mPbCountDownhong.setVisibility(View.VISIBLE);
                        mPbCountDownhuang.setVisibility(View.GONE);
                        // The day count sits in big, bold tags between the text1 and text2
                        // strings, so a value of 1 renders as text1, a bold 1, then text2, all in
                        // white.
                        String remainderDayStr = "<font color=\'#ffffff\'>" + mContext
                                .getResources().getString(R.string.text1) + "<big><strong>" + remainderDay + "</strong></big>" + mContext
                                .getResources().getString(R.string.text2) + "</font>";
                        mTvCountDownDay.setText(Html.fromHtml(remainderDayStr));

                    } else {
                        mPbCountDownhuang.setVisibility(View.VISIBLE);
                        mPbCountDownhong.setVisibility(View.GONE);
                        String remainderDayStr = "<font color=\'#535353\'>" + mContext
                                .getResources().getString(R.string.text1) + "<big><strong>" + remainderDay + "</strong></big>" + mContext
                                .getResources().getString(R.string.text2) + "</font>";
                        mTvCountDownDay.setText(Html.fromHtml(remainderDayStr));

                    }
                }
            } else {
                mRlCountDown.setVisibility(View.GONE);
            }

            UserModel userInfoModel = model.getUserInfoModel();
            nameTv.setText(userInfoModel.geteName());
            String location = userInfoModel.getLocation();
            if (TextUtils.isEmpty(location)) {
                // A null or empty location shows as a row of dashes.
                location = "-----";
            }
            locationTv.setText(location);

            //获取时间
            long currentTime = MyApplication.sysTime;
            // The contact's local time is the app's stored system time plus the user's offset,
            // formatted as HH:mm in GMT+8. For example, a stored time of 0 with an offset of
            // 3600000 ms gives 09:00.
            currentTime = currentTime + userInfoModel.getTimeDifference();
            Date date = new Date(currentTime);
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String currentTimes = format.format(date);
            timeTv.setText(mContext.getResources().getString(R.string.current_time) + currentTimes);

            List<VideoModel> videoModelList = model.getVideoModelList();
            // With no videos, the nested list's adapter is cleared.
            if (videoModelList != null && videoModelList.size() > 0) {
                // A new adapter and layout manager are created on every bind, so the strip always
                // reflects the model now bound.
                ChatFragmentVideoAdapter adapter = new ChatFragmentVideoAdapter(mContext, videoModelList, mReadStatus);
                LinearLayoutManager ms = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(ms);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setAdapter(null);
            }

            // The listener is replaced on every bind so that the logged position matches the
            // current row. It always asks the listener to switch to type 1 with false.
            mRlChatSendVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GALogger.d(TAG, "current  position   is   " + position);

                    if (onTypeClickListenering != null) {
                        onTypeClickListenering.switchFragmentType(1, false);
                    }
                }
            });

            // Backgrounds cycle green, orange, blue by position: row 4 gives 4 % 3 = 1 and so the
            // orange image.
            if (position % 3 == 0) {
                relChat.setBackgroundResource(R.mipmap.bg_chat_new_en_green);
            } else if (position % 3 == 1) {
                relChat.setBackgroundResource(R.mipmap.bg_chat_new_en_orange);
            } else {
                relChat.setBackgroundResource(R.mipmap.bg_chat_new_en_blue);
            }
        }


    }

    /**
     * Holder for the thumbnail row. The model's first three videos fill the left, right1 and
     * right2 images, and tapping one opens that video's URL in VideoPlayIntroduceActivity.
     */
    private class ItemMessageVideo extends PowerHolder<ChatModel> {

        private ImageView ivVideoLeft;
        private ImageView ivVideoRight1;
        private ImageView ivVideoRight2;

        public ItemMessageVideo(View v) {
            super(v);
            ivVideoLeft = (ImageView) v.findViewById(R.id.left);
            ivVideoRight1 = (ImageView) v.findViewById(R.id.right1);
            ivVideoRight2 = (ImageView) v.findViewById(R.id.right2);
        }

        @Override
        public void onBind(@NonNull ChatModel model, final int position) {

            final List<VideoModel> videoModelList = model.getVideoModelList();

            // Only the first three videos are shown. Slots beyond the list size are cleared.
            if (videoModelList.size() > 0) {
                final VideoModel videoModelLeft = videoModelList.get(0);
                // Images load through the application context, so Glide ties the request to the
                // application's lifecycle rather than the activity's.
                Glide.with(MyApplication.getContext()).load(videoModelLeft.getVideoImg()).into(ivVideoLeft);
                ivVideoLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the URL comes from the model; the first argument is an empty
                        // string.
                        VideoPlayIntroduceActivity.startThis(mContext, "", videoModelLeft.getVideoUrl());
                    }
                });

            } else {
                // Clearing both the image and the listener stops a recycled holder from showing or
                // opening a video from its previous row.
                ivVideoLeft.setImageDrawable(null);
                ivVideoLeft.setOnClickListener(null);
            }
            if (videoModelList.size() > 1) {
                final VideoModel videoModelRight1 = videoModelList.get(1);
                Glide.with(MyApplication.getContext()).load(videoModelRight1.getVideoImg()).into(ivVideoRight1);
                ivVideoRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayIntroduceActivity.startThis(mContext, "", videoModelRight1.getVideoUrl());
                    }
                });
            } else {
                ivVideoRight1.setImageDrawable(null);
                ivVideoRight1.setOnClickListener(null);
            }
            if (videoModelList.size() > 2) {
                final VideoModel videoModelRight2 = videoModelList.get(2);
                Glide.with(MyApplication.getContext()).load(videoModelRight2.getVideoImg()).into(ivVideoRight2);
                ivVideoRight2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayIntroduceActivity.startThis(mContext, "", videoModelRight2.getVideoUrl());
                    }
                });
            } else {
                ivVideoRight2.setImageDrawable(null);
                ivVideoRight2.setOnClickListener(null);
            }
        }


    }
}
