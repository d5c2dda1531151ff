/*
 * Binds home-feed rows of IndexMsgBean to four RecyclerView holder kinds: system notices, gift
 * notices, log-video cards and like-strip video cards. The kind is chosen per row from dataType
 * and, for video rows, from the video's videoType. Each bind reads the row's user, video or gift
 * data and sets the labels and a friend-request button from the addFriendStatus string. It loads
 * images with Glide and installs fresh click listeners that capture that row's model. Button and
 * like clicks call ApiServices on an IO thread, write the server's answer back into the same model
 * and redraw the row through notifyRowChanged, which rebinds it with the new state. The more
 * button on gift and video cards opens a bottom dialog whose block and report choices go through
 * reportAndBlacklist.
 */
package com.nortenia.android.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnFragmentSwitchListener;
import com.nortenia.android.model.AttentionModel;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.home.GiftInfo;
import com.nortenia.android.model.home.IndexMsgBean;
import com.nortenia.android.model.home.UserInfoBean;
import com.nortenia.android.model.home.VideoInfoBean;
import com.nortenia.android.model.home.VoteLikeModel;
import com.nortenia.android.model.home.VoteLogBean;
import com.nortenia.android.model.home.VoteLogItemBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.android.ui.adapter.poweradapter.PowerAdapter;
import com.nortenia.android.ui.adapter.poweradapter.PowerHolder;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * list, inherited from PowerAdapter, holds the rows and is indexed by adapter position in every
 * method here. The holders mutate its elements in place after network calls instead of replacing
 * them, so a later rebind of the same row shows the updated state.
 */
public class HomeFragmentAdapter extends PowerAdapter<IndexMsgBean> {
    private static final String TAG = HomeFragmentAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewTypes and matched in both switches below. Each code
     * must stay distinct and pair with exactly one layout and one holder class.
     */
    public static final int ITEM_SYSMSG = 0X00;
    public static final int ITEM_LOGVIDEO = 0X01;
    public static final int ITEM_LIKEVIDEO = 0X02;
    public static final int ITEM_GIFT = 0X03;
    /**
     * Built once from the activity and reused for every row layout and for the avatar chips in the
     * like strip.
     */
    private LayoutInflater inflater;
    /**
     * Used for Glide requests, string and color resources, starting screens and as the dialog
     * context. initDialog also casts it to Activity to read the display height.
     */
    private BaseActivity mContext;
    public OnFragmentSwitchListener onTypeClickListenering;

    public HomeFragmentAdapter(BaseActivity mContext, OnFragmentSwitchListener onTypeClickListener) {
        super();
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.onTypeClickListenering = onTypeClickListener;
    }

    @Override
    public int getItemViewTypes(int position) {
        // Stays -1 only when the row at position is null; every non-null row returns one of the
        // four codes.
        int type = -1;
        IndexMsgBean indexMsgBean = list.get(position);
        if (indexMsgBean != null) {
            String dataType = indexMsgBean.getDataType();
            // The dataType tests come first, so getDataDetail().getVideoInfo() is read only for
            // rows whose dataType is neither "sysMsg" nor "gift". Those video rows therefore need
            // a non-null detail and video info.
            if("sysMsg".equals(dataType)){
                return  ITEM_SYSMSG;
            }else if("gift".equals(dataType)){
                return  ITEM_GIFT;
            }else if("self_vlog".equals(indexMsgBean.getDataDetail().getVideoInfo().getVideoType())){
                return ITEM_LIKEVIDEO;
            }else{
                return  ITEM_LOGVIDEO;
            }
        }
        return type;
    }

    @Override
    public PowerHolder<IndexMsgBean> onViewHolderCreate(@NonNull ViewGroup parent, int itemType) {
        PowerHolder powerHolder = null;
        // onViewHolderBind casts by the same codes, so adding a view type means adding a case here
        // and a matching case there with the same holder class.
        switch (itemType) {
            case ITEM_SYSMSG:
                powerHolder = new ItemSysMsg(inflater.inflate(R.layout.item_home_notify, parent, false));
                break;
            case ITEM_LOGVIDEO:
                powerHolder = new ItemLogVideo(inflater.inflate(R.layout.item_home_log, parent, false));
                break;
            case ITEM_LIKEVIDEO:
                powerHolder = new ItemLikeVideo(inflater.inflate(R.layout.item_home_like, parent, false));
                break;
            case ITEM_GIFT:
                powerHolder = new ItemGift(inflater.inflate(R.layout.item_home_gift, parent, false));
                break;
        }
        return powerHolder;
    }

    @Override
    public void onViewHolderBind(@NonNull PowerHolder<IndexMsgBean> viewHolder, int i) {
        if (viewHolder != null) {
            // getItemViewType reports the type this holder was created for, so each cast below
            // matches the class onViewHolderCreate built for that code.
            switch (viewHolder.getItemViewType()) {
                case ITEM_SYSMSG:
                    ItemSysMsg itemSysMsg = (ItemSysMsg) viewHolder;
                    // Each holder receives the model fresh from list plus its position, so a
                    // recycled holder always redraws from the current row data.
                    itemSysMsg.onBind(list.get(i), i);
                    break;
                case ITEM_LOGVIDEO:
                    ItemLogVideo itemLogContext = (ItemLogVideo) viewHolder;
                    itemLogContext.onBind(list.get(i), i);
                    break;
                case ITEM_LIKEVIDEO:
                    ItemLikeVideo itemLikeContext = (ItemLikeVideo) viewHolder;
                    itemLikeContext.onBind(list.get(i), i);
                    break;
                case ITEM_GIFT:
                    ItemGift itemGift = (ItemGift) viewHolder;
                    itemGift.onBind(list.get(i), i);
                    break;
            }

        }
    }

    /**
     * Writes a new friend-request status into the row at position and redraws only that row.
     * position must be a valid index into list. For example, refreshData(4, "3") makes row 4
     * rebind with the message icon, and its button then opens FriendLogActivity.
     */
    public void refreshData(int position, String addFriendStatus) {
        list.get(position).getDataDetail().setAddFriendStatus(addFriendStatus);
        notifyItemChanged(position);
    }

    /**
     * Redraws the row that currently holds the given model, if it is still in list.
     */
    private void notifyRowChanged(IndexMsgBean row) {
        // indexOf looks the model up by equals at the moment the response arrives, so rows
        // inserted or removed while a request was in flight do not make the wrong row redraw. A
        // result of -1 means the row has left the list, and nothing is notified.
        int index = list.indexOf(row);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Holder for plain notices showing a title, a detail text and a date, with no buttons of its
     * own.
     */
    private class ItemSysMsg extends PowerHolder<IndexMsgBean> implements View.OnClickListener {

        private TextView tvNotifyTitle;
        private TextView tvNotifyDate;
        private TextView tvNotifyDescribe;


        /**
         * Looks up the three text views once per holder, so each rebind only sets text.
         */
        public ItemSysMsg(View itemView) {
            super(itemView);
            tvNotifyTitle = (TextView) itemView.findViewById(R.id.tv_notify_title);
            tvNotifyDate = (TextView) itemView.findViewById(R.id.tv_notify_date);
            tvNotifyDescribe = (TextView) itemView.findViewById(R.id.tv_notify_describe);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

        @Override
        public void onBind(@NonNull IndexMsgBean chatModel, int position) {
            super.onBind();
            chatModel.getDataDetail().getMsgType();
            String title = chatModel.getDataDetail().getTitle();
            String content = chatModel.getDataDetail().getDetail();
            String msgTime = chatModel.getDataDetail().getMsgTime();

            // msgTime is read as epoch milliseconds and shown as year-month-day in the device's
            // default time zone. A non-numeric value makes Long.parseLong throw
            // NumberFormatException during the bind.
            if (!TextUtils.isEmpty(msgTime)) {
                Date date = new Date(Long.parseLong(msgTime));
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String formatDate = dateFormat.format(date);
                tvNotifyDate.setText(formatDate);
            }else{
                // Holders are recycled, so an empty time must clear the date or the previous row's
                // date would remain visible.
                tvNotifyDate.setText("");
            }
            tvNotifyTitle.setText(title);
            tvNotifyDescribe.setText(content);
        }
    }

    /**
     * Holder for gift notices: sender avatar and name, gift image, friend-request button and a
     * more button that opens the block and report dialog.
     */
    private class ItemGift extends PowerHolder<IndexMsgBean> implements View.OnClickListener {
        private TextView tvName;
        private ImageView headview;
        private ImageView imgGiftBg;
        private ImageView imgMore;
        private TextView tvMsgType;
        private TextView btnReq;

        public ItemGift(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgGiftBg = (ImageView) itemView.findViewById(R.id.img_gift_bg);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            // The holder's own onClick only reads the view id. Each onBind then replaces this
            // listener with one that reads the tagged model and opens the dialog.
            imgMore.setOnClickListener(this);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

        @Override
        public void onBind(@NonNull IndexMsgBean chatModel, int position) {
            super.onBind();

            // Gift rows must carry both user info and gift info; a missing one throws at the first
            // getter below.
            UserInfoBean userInfo = chatModel.getDataDetail().getUserInfo();
            GiftInfo giftInfo = chatModel.getDataDetail().getGiftInfo();
            final String addFriendStatus = chatModel.getDataDetail().getAddFriendStatus();

            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String smallImg = giftInfo.getSmallImg();

            // The bound model is stored on the more button so its click handler reads the row of
            // the latest bind rather than one captured when the holder was created.
            imgMore.setTag(R.id.position_tag, chatModel);
            tvMsgType.setText(mContext.getResources().getText(R.string.type_gift));
            // Shows eName when it has text and otherwise falls back to cName. The text is set on
            // every bind because the view is recycled.
            if (TextUtils.isEmpty(userInfo.geteName())) {
                tvName.setText(userInfo.getcName());
            } else {
                tvName.setText(userInfo.geteName());
            }


            // Every status branch sets visibility explicitly so a recycled holder never keeps the
            // previous row's button. Mapping: "0" shows the add icon, "1" shows the accept icon
            // and relabels the card, "3" shows the message icon, "2" shows the messages icon, and
            // any other value, including null, hides the button.
            if ("top_video".equals(chatModel.getDataType())) {
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    // For status "1" the accept label overwrites the gift label set above, so the
                    // label must be set before this status check.
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }else if ("vote_video".equals(chatModel.getDataType())) {
                tvMsgType.setText(mContext.getResources().getText(R.string.vote_video));
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }else{
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }


            // The default head image stands in both while loading and when the URL is null or
            // fails, so a recycled holder does not show the previous row's avatar.
            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(headview);

            // Gift image loads the same way, with its own default image for loading and failure.
            Glide.with(mContext)
                    .load(smallImg)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_gift_default)
                            .error(R.mipmap.icon_gift_default))
                    .into(imgGiftBg);

            // Captures addFriendStatus and friendUserId from this bind. A later status change
            // reaches the button only through a rebind, which installs a new listener.
            btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if("0".equals(addFriendStatus) || "1".equals(addFriendStatus)){
                        // The request runs on an IO thread. Responses pass through
                        // ServerExceptionMap and errors through ModelExceptionMap, and results are
                        // delivered on the main thread so the adapter can be notified from the
                        // callbacks.
                        BaseRetrofitClient.getInstance()
                                .create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()),friendUserId)
                                .subscribeOn(Schedulers.io())
                                .map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel model) {
                                        // Only state code 0 updates the model. Any other code
                                        // leaves the status and the button as they were.
                                        if (model.state.code == 0) {
                                            AttentionModel.Result result = model.data;
                                            chatModel.getDataDetail().setAddFriendStatus(result.getAddFriendStatus());
                                            // Redraws by looking the model up again instead of
                                            // using the bound position, which may be stale by the
                                            // time the response arrives.
                                            notifyRowChanged(chatModel);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException modelException) {
                                        super.onFailure(modelException);
                                    }
                                });
                    }else if("3".equals(addFriendStatus)){
                        // Status "3" opens the friend's log screen with their id, avatar URL and
                        // eName. Status "2" and unknown values do nothing on click.
                        FriendLogActivity.startThis(mContext, friendUserId,headImgUrl,eName);
                    }
                }
            });

            // Replaces the holder-level listener set in the constructor. It reads the model from
            // the tag set in this bind and opens the block and report dialog for that row's user.
            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexMsgBean chatModel = (IndexMsgBean) v.getTag(R.id.position_tag);
                    String userId = chatModel.getDataDetail().getUserInfo().getUserId();
                    initDialog(mContext, userId);
                }
            });

            headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records this row's position in a shared static field before opening the
                    // profile screen. Only the gift holder does this; the video holders' avatar
                    // clicks do not.
                    Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS = position;
                    PersonalOtherActivity.startThis(mContext, chatModel.getDataDetail().getUserInfo().getUserId(), true);
                }
            });

            // This listener replaces the one set above, because a view keeps only one click
            // listener; it therefore applies the same status rules.
            btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any status other than "0" or "1" ends here. Only "3" opens the friend log
                    // first.
                    if(!"0".equals(addFriendStatus) && !"1".equals(addFriendStatus)){
                        if("3".equals(addFriendStatus)){
                            FriendLogActivity.startThis(mContext, friendUserId,headImgUrl,eName);
                        }
                        return;
                    }
                    BaseRetrofitClient.getInstance()
                            .create(ApiServices.class)
                            .attention_return(AccountManager.getUserId(MyApplication.getContext()),userInfo.getUserId())
                            .subscribeOn(Schedulers.io())
                            .map(new ServerExceptionMap<AttentionModel>())
                            .onErrorResumeNext(new ModelExceptionMap())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ModelResultObserver<AttentionModel>() {
                                @Override
                                public void onSuccess(AttentionModel model) {
                                    if (model.state.code == 0) {
                                        AttentionModel.Result result = model.data;
                                        chatModel.getDataDetail().setAddFriendStatus(result.getAddFriendStatus());
                                        notifyRowChanged(chatModel);
                                    }
                                }

                                @Override
                                public void onFailure(ModelException modelException) {
                                    super.onFailure(modelException);
                                }
                            });
                }
            });


        }
    }

    /**
     * Holder for log-video cards: avatar, name, video cover, more button, a "more log" link and
     * the friend-request button.
     */
    private class ItemLogVideo extends PowerHolder<IndexMsgBean> implements View.OnClickListener {
        private TextView tvName;
        private ImageView headview;
        private ImageView imgVideoBg;
        private ImageView imgMore;
        private TextView tvMoreLog;
        private TextView tvMsgType;
        private TextView btnReq;

        public ItemLogVideo(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgVideoBg = (ImageView) itemView.findViewById(R.id.img_video_bg);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            // The holder itself handles the more button through onClick below, so no listener is
            // rebuilt per bind for it.
            imgMore.setOnClickListener(this);
            tvMoreLog = (TextView) itemView.findViewById(R.id.tv_more_log);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
        }

        @Override
        public void onClick(View v) {
            // Only img_more is registered with this holder; other ids fall to default and are
            // ignored.
            switch (v.getId()) {
                case R.id.img_more:
                    // The tag holds the model of this holder's latest bind, set in onBind, so a
                    // recycled holder reports the right user.
                    IndexMsgBean chatModel = (IndexMsgBean) v.getTag(R.id.position_tag);
                    String userId = chatModel.getDataDetail().getUserInfo().getUserId();
                    initDialog(mContext, userId);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBind(@NonNull IndexMsgBean chatModel, int position) {

            // Rows of this kind need user info and video info in their detail; getItemViewTypes
            // already required the video info to pick this holder.
            UserInfoBean userInfo = chatModel.getDataDetail().getUserInfo();
            VideoInfoBean videoInfo = chatModel.getDataDetail().getVideoInfo();
            final String addFriendStatus = chatModel.getDataDetail().getAddFriendStatus();

            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String videoImg = videoInfo.getVideoImg();

            // Refreshed on every bind; onClick depends on it to know which row is being acted on.
            imgMore.setTag(R.id.position_tag, chatModel);


            // top_video and vote_video rows hide the "more log" link; all other video rows show
            // it. The label is chosen by dataType before the status check, so status "1" can
            // overwrite it.
            if ("top_video".equals(chatModel.getDataType())) {
                // INVISIBLE rather than GONE keeps the link's space, so the card layout does not
                // shift between row kinds.
                tvMoreLog.setVisibility(View.INVISIBLE);
                tvMsgType.setText(mContext.getResources().getText(R.string.taday_fri));
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }else if ("vote_video".equals(chatModel.getDataType())) {
                tvMoreLog.setVisibility(View.INVISIBLE);
                tvMsgType.setText(mContext.getResources().getText(R.string.vote_video));
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }else{
                // Fallback for every dataType other than top_video and vote_video: message label
                // and a visible "more log" link.
                tvMsgType.setText(mContext.getResources().getText(R.string.type_message));
                tvMoreLog.setVisibility(View.VISIBLE);
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    // Status "1" relabels the card as accept in every branch, overriding the
                    // dataType label set just above.
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }

            // Same name rule as the gift card: eName when non-empty, otherwise cName.
            if (TextUtils.isEmpty(userInfo.geteName())) {
                tvName.setText(userInfo.getcName());
            } else {
                tvName.setText(userInfo.geteName());
            }

            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(headview);

            // Video covers use the full video background image as placeholder and as error image.
            Glide.with(mContext)
                    .load(videoImg)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_video_allbg)
                            .error(R.mipmap.icon_video_allbg))
                    .into(imgVideoBg);

            // Same request and status rules as the gift card, bound to this row's friendUserId and
            // the status captured at this bind.
            btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if("0".equals(addFriendStatus) || "1".equals(addFriendStatus)){
                        BaseRetrofitClient.getInstance()
                                .create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()),friendUserId)
                                .subscribeOn(Schedulers.io())
                                .map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel model) {
                                        // Code 0 stores the returned status and redraws the row,
                                        // which rebinds this listener with the new status.
                                        if (model.state.code == 0) {
                                            AttentionModel.Result result = model.data;
                                            chatModel.getDataDetail().setAddFriendStatus(result.getAddFriendStatus());
                                            notifyRowChanged(chatModel);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException modelException) {
                                        super.onFailure(modelException);
                                    }
                                });
                    }else if("3".equals(addFriendStatus)){
                        // Status "3" opens the friend's log screen; other statuses ignore the
                        // click.
                        FriendLogActivity.startThis(mContext, friendUserId,headImgUrl,eName);
                    }
                }
            });

            // Opens the player with the row's user id and video id, reading both from the model at
            // click time.
            imgVideoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VlogPlayActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getVideoInfo().getVideoId(), true, false);
                }
            });

            // The link opens the same friend log screen as status "3", passing the user id, avatar
            // URL and eName from the model.
            tvMoreLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendLogActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getUserInfo().getHeadImgUrl(),
                            chatModel.getDataDetail().getUserInfo().geteName());
                }
            });

            // Opens the user's profile; unlike the gift card, no position is recorded first.
            headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalOtherActivity.startThis(mContext, chatModel.getDataDetail().getUserInfo().getUserId(), true);
                }
            });


        }
    }

    /**
     * Holder for video cards with a like strip: avatar row of likers, heart icon, like count and a
     * like action, plus the same request button and more button as the log card.
     */
    private class ItemLikeVideo extends PowerHolder<IndexMsgBean> implements View.OnClickListener {
        private TextView tvName;
        private ImageView headview;
        private ImageView imgVideoBg;
        private LinearLayout linearLikeFriend;
        private ImageView imgLike;
        private TextView tvLike;
        private RelativeLayout relLike;
        private ImageView imgMore;
        private TextView tvMsgType;
        private TextView btnReq;
        private LinearLayout linearLike;

        public ItemLikeVideo(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgVideoBg = (ImageView) itemView.findViewById(R.id.img_video_bg);
            linearLikeFriend = (LinearLayout) itemView.findViewById(R.id.linear_like_friend);
            imgLike = (ImageView) itemView.findViewById(R.id.img_like);
            tvLike = (TextView) itemView.findViewById(R.id.tv_like);
            relLike = (RelativeLayout) itemView.findViewById(R.id.rel_like);
            linearLike = (LinearLayout) itemView.findViewById(R.id.linear_like);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            // As in the log card, the holder handles its more button in onClick through the tag
            // set in onBind.
            imgMore.setOnClickListener(this);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_more:

                    // The model comes from the view tag, so the dialog targets the user of this
                    // holder's latest bind.
                    IndexMsgBean chatModel = (IndexMsgBean) v.getTag(R.id.position_tag);
                    String userId = chatModel.getDataDetail().getUserInfo().getUserId();
                    initDialog(mContext, userId);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onBind(@NonNull IndexMsgBean chatModel, final int position) {

            UserInfoBean userInfo = chatModel.getDataDetail().getUserInfo();
            VideoInfoBean videoInfo = chatModel.getDataDetail().getVideoInfo();
            // Rows of this kind must carry a vote log; it is read unconditionally below for the
            // strip, the heart state and the count.
            final VoteLogBean voteLog = chatModel.getDataDetail().getVoteLog();
            final String addFriendStatus = chatModel.getDataDetail().getAddFriendStatus();

            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String videoImg = videoInfo.getVideoImg();

            imgMore.setTag(R.id.position_tag, chatModel);

            // The like area relLike is hidden for top_video and vote_video rows and shown only in
            // the fallback branch, mirroring the "more log" link on the log card.
            if ("top_video".equals(chatModel.getDataType())) {
                tvMsgType.setText(mContext.getResources().getText(R.string.taday_fri));
                relLike.setVisibility(View.INVISIBLE);
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }else if ("vote_video".equals(chatModel.getDataType())) {
                relLike.setVisibility(View.INVISIBLE);
                tvMsgType.setText(mContext.getResources().getText(R.string.vote_video));
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }else{
                // Fallback rows get the story label and a visible like area before the status
                // check, so status "1" can still relabel the card.
                tvMsgType.setText(mContext.getResources().getText(R.string.type_story));
                relLike.setVisibility(View.VISIBLE);
                if("0".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                }else if("1".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                    tvMsgType.setText(mContext.getResources().getText(R.string.type_accpet));
                }else if("3".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
                }else if("2".equals(addFriendStatus)){
                    btnReq.setVisibility(View.VISIBLE);
                    btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
                }else{
                    btnReq.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(userInfo.geteName())) {
                tvName.setText(userInfo.getcName());
            } else {
                tvName.setText(userInfo.geteName());
            }

            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(headview);

            Glide.with(mContext)
                    .load(videoImg)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_video_allbg)
                            .error(R.mipmap.icon_video_allbg))
                    .into(imgVideoBg);

            // Same friend-request click rules and callback flow as the other cards.
            btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if("0".equals(addFriendStatus) || "1".equals(addFriendStatus)){
                        BaseRetrofitClient.getInstance()
                                .create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()),friendUserId)
                                .subscribeOn(Schedulers.io())
                                .map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel model) {
                                        if (model.state.code == 0) {
                                            AttentionModel.Result result = model.data;
                                            chatModel.getDataDetail().setAddFriendStatus(result.getAddFriendStatus());
                                            notifyRowChanged(chatModel);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException modelException) {
                                        super.onFailure(modelException);
                                    }
                                });
                    }else if("3".equals(addFriendStatus)){
                        FriendLogActivity.startThis(mContext, friendUserId,headImgUrl,eName);
                    }
                }
            });

            // Opens the player for this row's video, reading the ids from the model at click time.
            imgVideoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    VlogPlayActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getVideoInfo().getVideoId(), true, false);

                }
            });

            // Rebuilds the strip of liker avatars, one inflated chip per entry in the vote log
            // list.
            List<VoteLogItemBean> voteLogList = voteLog.getVoteLogList();
            if(voteLogList != null){
                // Clearing first is needed because recycled holders still contain the previous
                // row's chips. Without it, avatars would pile up across binds.
                linearLikeFriend.removeAllViews();
                View view = null;
                for (VoteLogItemBean voteLogItemBean : voteLogList) {
                    // Each chip is inflated fresh per bind with no parent and added to the strip
                    // below.
                    view = inflater.inflate(R.layout.item_home_like_friend,null);
                    ImageView cimgLike = (ImageView) view.findViewById(R.id.cimg_like);
                    String headImg = voteLogItemBean.getHeadImgUrl();
                    Glide.with(mContext)
                            .load(headImg)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.icon_head_default)
                                    .error(R.mipmap.icon_head_default))
                            .into(cimgLike);
                    linearLikeFriend.addView(view);
                }
            }else{
                // A null liker list still clears the strip, so a recycled holder does not keep
                // another row's avatars.
                if(linearLikeFriend != null){
                    linearLikeFriend.removeAllViews();
                }
            }

            // The heart icon and count color follow isCurrentUserIsLike: the liked icon with the
            // red color when true, the plain icon with the grey color otherwise.
            if(voteLog.isCurrentUserIsLike()){
                imgLike.setBackgroundResource(R.mipmap.icon_home_liked);
                tvLike.setTextColor(mContext.getResources().getColor(R.color.color_ee4249));
            }else{
                imgLike.setBackgroundResource(R.mipmap.icon_home_like);
                tvLike.setTextColor(mContext.getResources().getColor(R.color.color_a6a7a8));
            }

            // Appending "" turns the total into its text, so a total of 12 shows "12".
            tvLike.setText(voteLog.getVoteLogListTotalSize()+"");
            linearLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing once the current user has liked; only an unliked video
                    // sends addVideoLike.
                    if(!voteLog.isCurrentUserIsLike()){

                        // Sends the video id on an IO thread and delivers the result on the main
                        // thread, through the same exception mapping as the friend requests.
                        BaseRetrofitClient.getInstance()
                                .create(ApiServices.class)
                                .addVideoLike(chatModel.getDataDetail().getVideoInfo().getVideoId())
                                .subscribeOn(Schedulers.io())
                                .map(new ServerExceptionMap<VoteLikeModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<VoteLikeModel>() {
                                    @Override
                                    public void onSuccess(VoteLikeModel model) {
                                        // Builds a new VoteLogBean from the response's list, liked
                                        // flag and total, then swaps it into the row's detail.
                                        // Unlike the friend-request callbacks, no state code is
                                        // checked here.
                                        VoteLikeModel.Result result = model.data;
                                        VoteLogBean bean = new VoteLogBean();
                                        bean.setVoteLogList(result.getVoteLogList());
                                        bean.setCurrentUserIsLike(result.isCurrentUserIsLike());
                                        bean.setVoteLogListTotalSize(result.getVoteLogListTotalSize());
                                        chatModel.getDataDetail().setVoteLog(bean);
                                        // The rebind triggered here redraws the heart, the count
                                        // and the avatar strip from the new vote log, and installs
                                        // a listener that sees the liked state.
                                        notifyRowChanged(chatModel);
                                    }

                                    @Override
                                    public void onFailure(ModelException modelException) {
                                        super.onFailure(modelException);
                                    }
                                });
                    }

                }
            });

            // Opens the user's profile from the avatar, reading the id from the model at click
            // time.
            headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalOtherActivity.startThis(mContext, chatModel.getDataDetail().getUserInfo().getUserId(), true);
                }
            });


        }
    }

    /**
     * Callback run by reportAndBlacklist after a successful block, that is, a type other than
     * "report".
     */
    public interface OnClickLikeStatusListener {
        void onLikeStatus();
    }

    /**
     * Second callback type the adapter can hold; nothing in this adapter calls it.
     */
    public interface OnClickDelLikeListener {
        void onDelLike();
    }

    /**
     * May stay null; reportAndBlacklist checks for null before calling it.
     */
    public OnClickLikeStatusListener onClickLikeStatusListener;

    public OnClickDelLikeListener onClickDelLikeListener;

    /**
     * Registers the callback run after a successful block; passing null turns it off.
     */
    public void setOnClickLikeStatusListener(OnClickLikeStatusListener onClickLikeStatusListener) {
        this.onClickLikeStatusListener = onClickLikeStatusListener;
    }

    public void setOnClickDelLikeListener(OnClickDelLikeListener onClickDelLikeListener) {
        this.onClickDelLikeListener = onClickDelLikeListener;
    }

    /**
     * Shows a bottom sheet with block, report and cancel actions for friendUserId. The context
     * must be an Activity because its display height is read below.
     */
    private void initDialog(final Context context, final String friendUserId) {
        // setCancelable(false) is followed by setCanceledOnTouchOutside(true), which in Android's
        // Dialog also turns cancelable back on. Outside taps and the back key therefore close this
        // sheet.
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content spans the full width and wraps its height, so it shows as a strip rather
        // than a centered box.
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.report_dialog, null), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Applies the window animation style for the sheet's appearance.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height pushes the window to the bottom edge of the screen.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the changed x, y, width and height to the window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The block path opens a confirmation dialog and closes this sheet, so only the
        // confirmation stays on screen.
        dialog.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog_lh = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_lh.setCancelable(false);
                dialog_lh.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_lh.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_affirm_common, null), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tv_content = (TextView)dialog_lh.findViewById(R.id.tv_content);
                // The confirmation reuses the common affirm layout with the block question as its
                // text.
                tv_content.setText(mContext.getResources().getString(R.string.is_block));
                dialog_lh.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_lh.dismiss();
                    }
                });
                dialog_lh.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg) {
                        // Confirming sends a blacklist request with no text for this user, then
                        // closes the confirmation.
                        reportAndBlacklist("",friendUserId,"blacklist");
                        dialog_lh.dismiss();
                    }
                });
                dialog_lh.setCanceledOnTouchOutside(true);
                dialog_lh.show();
                // The first sheet is dismissed only after the confirmation has been shown, so the
                // screen does not flash empty between the two.
                dialog.dismiss();
            }
        });
        // The report path opens the same affirm layout, with its text field made visible for the
        // reason.
        dialog.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog_jb = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_jb.setCancelable(false);
                dialog_jb.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_jb.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_affirm_common, null), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tv_content = (TextView)dialog_jb.findViewById(R.id.tv_content);
                // The edit field is hidden in this layout by default; the report dialog shows it
                // so a reason can be typed.
                final TextView edit = (TextView)dialog_jb.findViewById(R.id.edit);
                edit.setVisibility(View.VISIBLE);
                tv_content.setText(mContext.getResources().getString(R.string.flag_content));
                dialog_jb.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_jb.dismiss();
                    }
                });
                dialog_jb.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg) {
                        // The reason is read when OK is pressed, so whatever the user typed last
                        // is what gets sent.
                        String content = edit.getText().toString();
                        reportAndBlacklist(content,friendUserId,"report");
                        dialog_jb.dismiss();
                    }
                });
                dialog_jb.setCanceledOnTouchOutside(true);
                dialog_jb.show();
                // As with the block path, the sheet closes after the report dialog is on screen.
                dialog.dismiss();
            }
        });

        // Cancel only closes the sheet; no request is sent.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a report or block for friendUserId on an IO thread and handles the result on the main
     * thread. type decides the follow-up: "report" shows a toast, and any other value calls
     * onClickLikeStatusListener.
     */
    private void reportAndBlacklist(String content,String friendUserId,String type) {
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .reportAndBlacklist(friendUserId,type,type, content)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        // Only state code 0 triggers the toast or the callback; other codes and
                        // failures show nothing from here beyond the base observer's handling.
                        if (model.state.code == 0) {
                            if("report".equals(type)){
                                // A report confirms itself with the flag_ok toast.
                                ToastUtil.shortShow(mContext.getResources().getString(R.string.flag_ok));
                            }else{
                                // A block notifies the registered listener; if none is registered,
                                // the block succeeds silently.
                                if (onClickLikeStatusListener != null) {
                                    onClickLikeStatusListener.onLikeStatus();
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(ModelException modelException) {
                        super.onFailure(modelException);
                    }
                });
    }
}
