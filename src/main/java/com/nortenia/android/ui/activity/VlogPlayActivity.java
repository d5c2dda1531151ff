/*
 * Plays one short video for a given video and poster id, and wraps it with social actions: like,
 * follow, share, topic jump, cheer messages and paid gifts. After the layout is built, init()
 * reads the launch extras and asks the cheer presenter for the video's cheers, while initData()
 * loads the poster and video details, fills the header and starts looping playback. Cheers arrive
 * through the CheerContract.View callbacks into msgQuenList, and a self-rescheduling Handler
 * pushes one row into the MessagQuenView every 1.5 seconds. Sending a gift fetches the catalogue
 * and balance, shows a bottom sheet, and plays a Lottie asset once the server accepts the gift.
 * The recharge link there opens a package dialog that pays through WeChat or Alipay, and Alipay
 * results come back through mHandler, which asks the server to confirm the order before showing
 * the result screen.
 */
package com.nortenia.android.ui.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.CheerListModel;
import com.nortenia.android.model.CheerModel;
import com.nortenia.android.model.course.CoursePackageBean;
import com.nortenia.android.model.GiftInfoBean;
import com.nortenia.android.model.GiftInfoModel;
import com.nortenia.android.model.GivingGiftModel;
import com.nortenia.android.model.PurchaseModel;
import com.nortenia.android.model.VoteLogModel;
import com.nortenia.android.model.home.VideoInfoBean;
import com.nortenia.android.net.retrofit.ApiConstants;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.pay.alipay.model.AuthResult;
import com.nortenia.android.pay.alipay.model.OrderPayBean;
import com.nortenia.android.pay.alipay.model.PayQueryBean;
import com.nortenia.android.pay.alipay.model.PayResult;
import com.nortenia.android.pay.wechat.model.WXPayInfo;
import com.nortenia.android.presenter.CheerPresenter;
import com.nortenia.android.presenter.CoursePresenter;
import com.nortenia.android.presenter.contract.CheerContract;
import com.nortenia.android.presenter.modle.CheerModle;
import com.nortenia.android.ui.adapter.CZYYQAdapter;
import com.nortenia.android.ui.adapter.CommenGiftAdapter;
import com.nortenia.android.ui.dialog.ShareDialog;
import com.nortenia.android.ui.widget.MessagQuenView;
import com.nortenia.android.ui.widget.VideoPlayLayout;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.android.wxapi.WXPayEntryActivity;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.bean.MessageEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * vlog视频播放界面
 */
public class VlogPlayActivity extends BaseActivity implements View.OnClickListener, CheerContract.View, VideoPlayLayout.OnPlayListenering {
    private static final String TAG = VlogPlayActivity.class.getSimpleName();

    /**
     * :userId:  视频用户Id
     * :videoId: 视频id
     * :canClickHeadView: 是否能点击头像进行用户信息查看
     */
    public static void startThis(BaseActivity activity, String userId, int videoId, boolean canClickHeadView, boolean isVisi) {
        // The extras are read back in init(). The key "userId" holds the poster's id and ends up
        // in friendUserId, not in the userId field, which is filled later from the server
        // response.
        Intent intent = new Intent(activity, VlogPlayActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("canClickHeadView", canClickHeadView);
        intent.putExtra("isVisi", isVisi);
        activity.startActivity(intent);
    }

    private MessagQuenView msgweQueeView;//实例化自定义产品跑马灯
    /**
     * Cheer rows in display order, with msgSize indexing into it, so every insert or replacement
     * must keep msgSize inside its bounds. The whole list is replaced by getVideoCheerListSuccess
     * and grows one entry at a time through saveVideoCheerSuccess.
     */
    private List<CheerListModel.Result> msgQuenList = new ArrayList<>();

    //这个msgSize是记录获取到数据位置的，而forSize才是记录的循环列队的列表3条数据的位置的，两个不要混为一谈
    private int msgSize = 0;
    /**
     * Countdown for the current four-tick display cycle, used only when the list holds one to
     * three entries. Each tick decrements it first. Values from 3 down to 4 minus the list size
     * show a real cheer, lower values show a blank row, and reaching 0 restarts the cycle at 4.
     */
    private int forSize = 4;

    /**
     * Drives the cheer marquee. Each message with what 1 adds one row to msgweQueeView and then
     * calls joinRoom(), which queues the next message 1.5 seconds later, so the loop keeps itself
     * alive until onDestroy clears the queue or the list is empty. Short lists are padded with blank rows so a cycle
     * always spans four ticks: one cheer gives cheer, blank, blank, blank. With three cheers A, B
     * and C the rows go A, B, C, blank, B, C, A, blank, because msgSize keeps advancing on blank
     * ticks too.
     */
    @SuppressLint("HandlerLeak")
    private final Handler msgReceivHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GALogger.d("Mengxh", "执行啦啦啦啦" + msgSize);
            if (msg.what == 1 && !msgQuenList.isEmpty()) {
                View view = null;

                if (msgQuenList.size() == 1) {
                    forSize -= 1;

                    if (forSize == 3) {//第一次执行循环列队的第一条
                        view = getLayoutInflater().inflate(R.layout.item_caihongpao_join_view, null);
                        String cheerContent = msgQuenList.get(msgSize).getCheerContent();
                        String headImgUrl = msgQuenList.get(msgSize).getHeadImgUrl();
                        TextView txt1 = (TextView) view.findViewById(R.id.live_im_comes_tv);
                        txt1.setText(cheerContent);

                        ImageView head = (ImageView) view.findViewById(R.id.headview);
                        Glide.with(MyApplication.getContext()).load(headImgUrl).apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_head_default)
                                .error(R.mipmap.icon_head_default)).into(head);
                    } else {
                        // The blank layout keeps the marquee moving without repeating the same
                        // cheer. The counter only wraps back to 4 here, on the tick that brought
                        // it down to 0.
                        view = getLayoutInflater().inflate(R.layout.item_caihongpao_join_view_null, null);
                        if (forSize == 0) {
                            forSize = 4;
                        }
                    }

                } else if (msgQuenList.size() == 2) {
                    forSize -= 1;
                    if (forSize == 3 || forSize == 2) {//第一次执行循环列队的第一条+第二条
                        view = getLayoutInflater().inflate(R.layout.item_caihongpao_join_view, null);
                        String cheerContent = msgQuenList.get(msgSize).getCheerContent();
                        String headImgUrl = msgQuenList.get(msgSize).getHeadImgUrl();
                        TextView txt1 = (TextView) view.findViewById(R.id.live_im_comes_tv);
                        txt1.setText(cheerContent);

                        ImageView head = (ImageView) view.findViewById(R.id.headview);
                        Glide.with(MyApplication.getContext()).load(headImgUrl).apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_head_default)
                                .error(R.mipmap.icon_head_default)).into(head);
                    } else {
                        view = getLayoutInflater().inflate(R.layout.item_caihongpao_join_view_null, null);

                        if (forSize == 0) {
                            forSize = 4;
                        }
                    }

                } else if (msgQuenList.size() == 3) {
                    forSize -= 1;
                    if (forSize == 3 || forSize == 2 || forSize == 1) {//第一次执行循环列队的第一条+第二条+第三条
                        view = getLayoutInflater().inflate(R.layout.item_caihongpao_join_view, null);
                        String cheerContent = msgQuenList.get(msgSize).getCheerContent();
                        String headImgUrl = msgQuenList.get(msgSize).getHeadImgUrl();
                        TextView txt1 = (TextView) view.findViewById(R.id.live_im_comes_tv);
                        txt1.setText(cheerContent);

                        ImageView head = (ImageView) view.findViewById(R.id.headview);
                        Glide.with(MyApplication.getContext()).load(headImgUrl).apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_head_default)
                                .error(R.mipmap.icon_head_default)).into(head);
                    } else {
                        view = getLayoutInflater().inflate(R.layout.item_caihongpao_join_view_null, null);

                        if (forSize == 0) {
                            forSize = 4;
                        }
                    }

                } else {
                    // Four or more cheers bypass the counter entirely and show a real row on every
                    // tick, stepping through the list with msgSize.
                    view = getLayoutInflater().inflate(R.layout.item_caihongpao_join_view, null);
                    String cheerContent = msgQuenList.get(msgSize).getCheerContent();
                    String headImgUrl = msgQuenList.get(msgSize).getHeadImgUrl();
                    TextView txt1 = (TextView) view.findViewById(R.id.live_im_comes_tv);
                    txt1.setText(cheerContent);

                    ImageView head = (ImageView) view.findViewById(R.id.headview);
                    Glide.with(MyApplication.getContext()).load(headImgUrl).apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default)).into(head);
                }

                if (view != null) {
                    msgweQueeView.addNewView(view);
                }

                joinRoom();
                // msgSize advances and wraps after every tick, blank ones included. This is why
                // the starting cheer shifts between cycles when the list size does not divide
                // four, as in the three-cheer trace above.
                msgSize++;
                if (msgSize >= msgQuenList.size()) {
                    msgSize = 0;
                }

            }
        }
    };

    /**
     * These are the gift animation dialog and the gift chooser sheet. Each is built on first use
     * and then kept, so later calls re-show the same window and only rebind what is inside it.
     */
    Dialog gift_play_dialog = null;
    Dialog dialog_cz = null;

    //-----------------充值-----------------------
    private TextView tvName, tvTopicName, tvLike;
    private ImageView imgLike, headview, imgFollowType;
    private LottieAnimationView animation_view;
    private VideoPlayLayout mVideoPlayLayout;//视频播放器
    private LinearLayout linearShare, mIvVideoAnswer, linearGift;//分享  回答
    private ImageView mIvVideoHelp;//帮助视频

    private RadioButton radio_alipay, radio_wx;
    private Button btn_pay;
    private Dialog dialog;
    /**
     * Payment channel chosen in the recharge dialog. "aliPay" is the default, and tapping the
     * rel_alipay or rel_wx rows switches it between "aliPay" and "wxPay", the exact strings sent
     * to orderPayV2 and checked again when its result returns.
     */
    private String payType = "aliPay";

    /**
     * Poster id as reported by getVideoPlayInfo, used for the avatar click and for the own-video
     * gift check. It stays null until that response arrives.
     */
    private String userId;
    private String friendUserId;//视频主播的userId
    private int videoId;
    private boolean canClickHeadView;
    private boolean isVisi;

    private CoursePresenter coursePresenter;//支付
    /**
     * Set to the first package whenever the recharge dialog opens and replaced on each grid tap.
     * btn_pay submits whatever value it holds at that moment.
     */
    private int packageId;// 选中后的ID
    private String headImgUrl;
    private String eName;
    private String cName;
    private String tagId;//视频类型id
    private String tagValue;//视频类型
    private String addFriendStatus;//是否存在该好友  0不存在
    private CheerPresenter presenter;

    private boolean currentUserIsLike;//当前登录用户对该视频是否已点赞
    /**
     * Set in init() to show the liked heart; it is called only after the server accepts a like.
     */
    public OnClickSetLikeStatusListener onClickSetLikeStatusListener;

    public void setOnClickSetLikeStatusListener(OnClickSetLikeStatusListener onClickSetLikeStatusListener) {
        this.onClickSetLikeStatusListener = onClickSetLikeStatusListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs init() again, which rebinds the views and listeners and requests the cheer list once
     * more. init() reads getIntent(), not the intent passed to this method.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and drops every pending marquee message. Without
        // removeCallbacksAndMessages, the 1.5-second loop would keep posting to a finished
        // activity.
        super.onDestroy();
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onDestroy();
        }
        msgReceivHandle.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_video_play_vlog;
    }

    @Override
    protected void initView(View contentView) {
        // The IWXAPI built here is the one the WeChat branch of btn_pay uses, so it must exist
        // before any recharge dialog can be shown.
        api = WXAPIFactory.createWXAPI(VlogPlayActivity.this, "YOUR_WECHAT_APP_ID");
        coursePresenter = new CoursePresenter();
        // The new presenter is not stored from this expression. The presenter field is filled only
        // through setPresenter(), and init() just below calls presenter.getVideoCheerList(), so it
        // depends on that callback having run during this construction.
        new CheerPresenter(this, new CheerModle());
        init();
    }

    @Override
    protected void initData() {
        getVideoPlayInfo();
    }

    /**
     * Copies the launch extras into fields and wires every view of the activity layout. Missing
     * extras leave friendUserId null, videoId 0 and both flags false. It ends by requesting the
     * cheer list, whose answer comes back through getVideoCheerListSuccess or
     * getVideoCheerListError.
     */
    private void init() {
        Intent intent = getIntent();
        friendUserId = intent.getStringExtra("userId");
        videoId = intent.getIntExtra("videoId", 0);
        canClickHeadView = intent.getBooleanExtra("canClickHeadView", false);
        isVisi = intent.getBooleanExtra("isVisi", false);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        msgweQueeView = (MessagQuenView) findViewById(R.id.msgQuenView);

        mVideoPlayLayout = findViewById(R.id.videoPlayLayout);
        animation_view = findViewById(R.id.animation_view);
        tvName = findViewById(R.id.tv_name);
        headview = findViewById(R.id.headview);
        headview.setOnClickListener(this);
        linearShare = findViewById(R.id.linear_share);
        imgLike = findViewById(R.id.img_like);
        tvLike = findViewById(R.id.tv_like);
        mIvVideoAnswer = findViewById(R.id.iv_video_answer);
        mIvVideoAnswer.setOnClickListener(this);
        mIvVideoHelp = findViewById(R.id.iv_video_help);
        mIvVideoHelp.setOnClickListener(this);
        imgFollowType = findViewById(R.id.img_follow_type);
        imgFollowType.setOnClickListener(this);
        linearGift = findViewById(R.id.linear_gift);
        linearGift.setOnClickListener(this);
        tvTopicName = findViewById(R.id.tv_topic_name);
        tvTopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tagId comes from getVideoPlayInfo. While it is still empty the tap does nothing,
                // and once set it must be a decimal integer for Integer.valueOf to accept it.
                if (!TextUtils.isEmpty(tagId)) {
                    TopicActivity.startThis(VlogPlayActivity.this, Integer.valueOf(tagId), tagValue);
                }
            }
        });
        //没有视频用户id或是自己发的视频，则隐藏关注
        if (TextUtils.isEmpty(friendUserId) || friendUserId.equals(AccountManager.getUserId(MyApplication.getContext()))) {
            imgFollowType.setVisibility(View.GONE);
        }

        linearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.valueOf requires friendUserId to be a decimal integer string. A null or
                // non-numeric id throws here when share is tapped.
                ShareDialog.Builder(1).setFriendId(Integer.valueOf(friendUserId), videoId).show(getSupportFragmentManager(), "");
            }
        });

        // When the like animation ends, the overlay is hidden and the heart is switched to the
        // liked image. This happens whether or not the server call below has succeeded.
        animation_view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animation_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation_view.setVisibility(View.GONE);
                imgLike.setBackgroundResource(R.mipmap.icon_home_info_liked);
                imgLike.setVisibility(View.VISIBLE);
                animation_view.cancelAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        setOnClickSetLikeStatusListener(new OnClickSetLikeStatusListener() {
            @Override
            public void onSetLikeStatus() {
                imgLike.setBackgroundResource(R.mipmap.icon_home_info_liked);
            }
        });
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animation_view.playAnimation();//调起动画
                // The static heart is hidden while the animation plays, and onAnimationEnd makes
                // it visible again.
                imgLike.setVisibility(View.INVISIBLE);

                // The animation always plays, but the request is sent only while currentUserIsLike
                // is false. A user who has already liked sees the effect without a second
                // addVideoLike call.
                if(!currentUserIsLike) {
                    BaseRetrofitClient.getInstance().create(ApiServices.class)
                            .addVideoLike(videoId)
                            .subscribeOn(Schedulers.io())
                            .map(new ServerExceptionMap<BaseBean>())
                            .onErrorResumeNext(new ModelExceptionMap())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ModelResultObserver<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean data) {
                                    // Only a state code of 0 counts as accepted. In that case the
                                    // listener is told, the local flag blocks further requests,
                                    // and a MessageEvent(6) is handed to the default EventBus. Any
                                    // other code leaves currentUserIsLike false, so the next tap
                                    // tries again.
                                    if (data.state.code == 0) {
                                        if (onClickSetLikeStatusListener != null) {
                                            onClickSetLikeStatusListener.onSetLikeStatus();
                                        }
                                        currentUserIsLike = true;
                                        EventBus.getDefault().post(new MessageEvent(6));
                                    }
                                }

                                @Override
                                public void onFailure(ModelException e) {
                                    super.onFailure(e);
                                }
                            });
                }
            }
        });

        presenter.getVideoCheerList(videoId);
    }

    private void joinRoom() {
        // Each call queues exactly one message with what 1 and a 1.5-second delay. The handler
        // calls this again after every row, which keeps the marquee running.
        msgReceivHandle.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Replaces the cheer list with the server's list and resets both counters, so the new list
     * starts at its first entry in a fresh four-tick cycle. It then queues the first tick.
     */
    @Override
    public void getVideoCheerListSuccess(List<CheerListModel.Result> cheerList) {
        if (msgQuenList != null) {
            msgQuenList.clear();
            //记得给两个变量重置，不然会错乱
            forSize = 4;
            msgSize = 0;
        }

        msgQuenList = cheerList;
        joinRoom();
    }

    /**
     * On failure the list is emptied and the counters reset, but no new tick is queued here.
     * saveVideoCheerSuccess queues one once the list holds a single entry.
     */
    @Override
    public void getVideoCheerListError() {
        if (msgQuenList != null) {
            msgQuenList.clear();
            //记得给两个变量重置，不然会错乱
            forSize = 4;
            msgSize = 0;
        }
    }

    /**
     * Wraps the cheer the user just posted as a list row and inserts it near the current marquee
     * position so it appears soon. msgSize is the index of the next row to show. At 0 the cheer
     * goes to index 0 and shows on the next real tick. At 2 it goes to index 3, right after the
     * row that is about to be shown.
     */
    @Override
    public void saveVideoCheerSuccess(CheerModel.Result result) {
        CheerListModel cheerListBean = new CheerListModel();
        CheerListModel.Result list = cheerListBean.new Result(result.getUserId(), result.getHeadImgUrl(), result.getCheerContent());

        if (msgSize < 1) {
            msgQuenList.add(msgSize, list);
        } else {
            msgQuenList.add(msgSize + 1, list);
        }

        // A list that has just grown to one entry gets a tick queued, so the new cheer starts
        // scrolling.
        if (msgQuenList.size() == 1) {
            joinRoom();
        }
    }

    @Override
    public void saveVideoCheerError() {

    }

    /**
     * The cast means only a CheerPresenter may be passed; any other implementation of the contract
     * throws ClassCastException here.
     */
    @Override
    public void setPresenter(CheerContract.Presenter presenter) {
        this.presenter = (CheerPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onPause();
        }
    }

    @Override
    public void onClick(View view) {
        // One handler covers the activity's buttons and, once initDialog has run, the recharge
        // dialog's pay-type rows and pay button, which register this activity as their listener.
        switch (view.getId()) {
            case R.id.iv_video_answer://回答
                FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                break;
            case R.id.iv_video_help://帮助
                // Asks the presenter to save a cheer for this video. A success comes back to
                // saveVideoCheerSuccess, which feeds the marquee.
                presenter.saveVideoCheer(videoId);
                break;
            case R.id.headview://个人主页
                // Opens the poster's profile only when all three hold: the caller allowed avatar
                // clicks, the server has already returned the poster id, and that id is not the
                // logged-in user.
                if (canClickHeadView && !TextUtils.isEmpty(userId) && !userId.equals(AccountManager.getUserId(MyApplication.getContext())))
                    PersonalOtherActivity.startThis(mContext, userId, false);
                break;
            case R.id.linear_gift://礼物
                getGiftInfoList();
                break;
            case R.id.img_follow_type://关注
                // An addFriendStatus of "0" sends a follow request. Any other value, including
                // null before the info loads, opens FriendLogActivity instead, the same screen the
                // answer button opens.
                if ("0".equals(addFriendStatus))
                    attention();
                else
                    FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                break;
            case R.id.rel_alipay:
                radio_alipay.setChecked(true);
                radio_wx.setChecked(false);

                payType = "aliPay";
                break;
            case R.id.rel_wx:
                radio_alipay.setChecked(false);
                radio_wx.setChecked(true);

                payType = "wxPay";
                break;
            case R.id.btn_pay:
                // Closing the package dialog first takes the pay button off screen while the order
                // request is pending.
                dialog.dismiss();

                // orderPayV2 receives the selected package and channel. Its listener ignores
                // isSucc and acts whenever data is non-null, casting it to OrderPayBean. A null
                // result does nothing, so the dialog stays closed and no message is shown.
                coursePresenter.orderPayV2(packageId, payType, new OnResultListener() {
                    @Override
                    public void getResult(Object data, boolean isSucc) {
                        if (data != null) {
                            OrderPayBean bean = (OrderPayBean) data;
                            // Despite the local name, this value is the order number. It is stored
                            // in the static ApiConstants.OrderNo, where it outlives this activity.
                            String appId = bean.data.getOrderNo();
                            ApiConstants.OrderNo = appId;

                            // For WeChat, the server's prepared fields are copied one to one into
                            // a PayReq and handed to the IWXAPI from initView. The app id, partner
                            // id, prepay id, nonce, timestamp, package and sign all come from the
                            // server; none of them is computed here.
                            if ("wxPay".equals(payType)) {
                                WXPayInfo wxPayInfo = bean.data.getWxPayInfo();
                                PayReq req = new PayReq();

                                req.appId = wxPayInfo.getAppid();
                                req.partnerId = wxPayInfo.getPartnerid();
                                req.prepayId = wxPayInfo.getPrepayid();
                                req.nonceStr = wxPayInfo.getNoncestr();
                                req.timeStamp = wxPayInfo.getTimestamp();
                                req.packageValue = wxPayInfo.getPackage1();
                                req.sign = wxPayInfo.getSign();
                                api.sendReq(req);
                            } else {
                                // For Alipay, the server returns an order string that goes
                                // straight to payV2, which runs the SDK off the main thread.
                                final String alipayInfo = bean.data.getAliPayInfo();
                                payV2(alipayInfo);
                            }
                        }
                    }
                });

                break;
        }
    }

    // 播放礼物动画
    private void initGiftPlayDialog(final String fileName) {
        // Plays a gift's Lottie file in a full-screen, non-cancelable dialog that closes itself
        // when the animation ends. The dialog is created once; each call shows it again and
        // attaches a new end listener to the same LottieAnimationView.
        if (gift_play_dialog == null) {
            gift_play_dialog = new Dialog(VlogPlayActivity.this, R.style.CommonGiftDialog);
            gift_play_dialog.setCancelable(false);
            gift_play_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(VlogPlayActivity.this).inflate(R.layout.commen_gift_play_dialog, null);
            gift_play_dialog.setContentView(view, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Window dialogWindow = gift_play_dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度

            gift_play_dialog.onWindowAttributesChanged(lp);
            gift_play_dialog.setCanceledOnTouchOutside(false);
        }
        gift_play_dialog.show();

        final LottieAnimationView animationView = (LottieAnimationView) gift_play_dialog.findViewById(R.id.animation_view);
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setVisibility(View.GONE);
                animationView.cancelAnimation();
                gift_play_dialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Loading starts 500 ms after show(), on the main thread. fromFileSync reads the named
        // asset synchronously, and any exception while loading or starting is printed and closes the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    animationView.useHardwareAcceleration(true);

                    LottieComposition composition = LottieComposition.Factory.fromFileSync(VlogPlayActivity.this, fileName);
                    animationView.setComposition(composition);
                    animationView.playAnimation();//调起动画
                } catch (Exception e) {
                    e.printStackTrace();
                    gift_play_dialog.dismiss();
                }
            }
        }, 500);

    }


    private void initCZDialog(String moneyCount, final List<GiftInfoBean> datas) {
        // Shows the gift sheet with the user's balance text and a four-column grid of gifts.
        // Tapping a gift sends it at once to this video's poster, and the recharge link fetches
        // purchase packages. The window is built once, but the adapter and listeners are replaced
        // on every call so they use the latest gift list.
        if (dialog_cz == null) {
            dialog_cz = new Dialog(VlogPlayActivity.this, R.style.CommonGiftDialog);
            dialog_cz.setCancelable(false);
            dialog_cz.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(VlogPlayActivity.this).inflate(R.layout.commen_gift_choose_dialog, null);
            dialog_cz.setContentView(view, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window dialogWindow = dialog_cz.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

            dialog_cz.onWindowAttributesChanged(lp);
            dialog_cz.setCanceledOnTouchOutside(true);
        }
        dialog_cz.show();

        RecyclerView recyclerView = (RecyclerView) dialog_cz.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(VlogPlayActivity.this, 4));
        CommenGiftAdapter yyqAdapter = new CommenGiftAdapter(VlogPlayActivity.this, datas);
        recyclerView.setAdapter(yyqAdapter);
        yyqAdapter.setOnItemClickListener(new CommenGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The gift's cartoon URL is passed as the key that givingGifts maps to a local
                // animation file. The remark is empty, and both ids are converted to strings.
                GiftInfoBean currentGiftBean = datas.get(position);
                givingGifts(currentGiftBean.getCartoonUrl(), currentGiftBean.getId() + "", "", videoId + "", friendUserId);
            }
        });

        TextView tv_yyq_num = (TextView) dialog_cz.findViewById(R.id.tv_yyq_num);
        TextView tv_cz = (TextView) dialog_cz.findViewById(R.id.tv_cz);
        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPurchaseList();
            }
        });

        tv_yyq_num.setText(moneyCount);
    }

    // 获取赠送礼物信息
    private void getGiftInfoList() {
        // Loads the common gift catalogue together with the current balance. Only a successful
        // response opens the sheet; a failure is left to ModelResultObserver's default handling.
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getGiftInfoList("common_gift")
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<GiftInfoModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<GiftInfoModel>() {
                    @Override
                    public void onSuccess(GiftInfoModel data) {
                        GiftInfoModel.Result result = data.data;
                        initCZDialog(result.getBalanceSum() + "", result.getGiftInfoList());
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    //---------------------充值----------------------------

    private void initDialog(final List<CoursePackageBean> datas) {
        // Shows the recharge packages in a grid, with Alipay and WeChat rows and a pay button
        // whose clicks go to onClick. The first package is preselected, so datas must hold at
        // least one entry. The price label shows the original price when it is present and the
        // current price otherwise, as HTML with a dark caption and a red amount after the
        // full-width ￥ sign.
        if (dialog == null) {
            dialog = new Dialog(VlogPlayActivity.this, R.style.payTypeStyle);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(VlogPlayActivity.this).inflate(R.layout.commen_cz_paytype_choose_dialog, null);
            dialog.setContentView(view, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();

        final TextView tv_money = (TextView) dialog.findViewById(R.id.tv_paymoney);
        GridView gridView = (GridView) dialog.findViewById(R.id.gridView);
        final CZYYQAdapter yyqAdapter = new CZYYQAdapter(VlogPlayActivity.this, datas);
        gridView.setAdapter(yyqAdapter);
        RelativeLayout rel_alipay = (RelativeLayout) dialog.findViewById(R.id.rel_alipay);
        RelativeLayout rel_wx = (RelativeLayout) dialog.findViewById(R.id.rel_wx);
        // The radio buttons are kept in fields because onClick toggles them when the rows are
        // tapped. They are reassigned on each call, although the dialog behind them is the same.
        radio_alipay = (RadioButton) dialog.findViewById(R.id.radio_alipay);
        radio_wx = (RadioButton) dialog.findViewById(R.id.radio_wx);
        btn_pay = (Button) dialog.findViewById(R.id.btn_pay);

        btn_pay.setOnClickListener(this);
        rel_alipay.setOnClickListener(this);
        rel_wx.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yyqAdapter.changeState(position);
                // A tap marks the cell in the adapter, records the package id for btn_pay, and
                // rewrites the price label using the same rule as the default selection below.
                packageId = datas.get(position).getId();

                tv_money.setText(Html.fromHtml("<font color='#2C2C2C'>" + MyApplication.getContext().getResources().getString(R.string.pay_money) + "</font>" +
                        "<font color='#EE4249'>\uffe5<big><big>" +
                        (!TextUtils.isEmpty(datas.get(position).getOriginalPrice()) ? datas.get(position).getOriginalPrice() :
                                datas.get(position).getCurrentPrice()) +
                        "</big></big></font>"));
            }
        });

        //默认选中第一个
        packageId = datas.get(0).getId();
        tv_money.setText(Html.fromHtml("<font color='#2C2C2C'>" + MyApplication.getContext().getResources().getString(R.string.pay_money) + "</font>" +
                "<font color='#EE4249'>\uffe5<big><big>" +
                (!TextUtils.isEmpty(datas.get(0).getOriginalPrice()) ? datas.get(0).getOriginalPrice() :
                        datas.get(0).getCurrentPrice()) +
                "</big></big></font>"));
    }


    /**
     * Created in initView and used only by the WeChat branch of btn_pay.
     */
    private IWXAPI api;

    private void getPurchaseList() {
        // Fetches all recharge packages. On success the package dialog opens and the gift sheet is
        // dismissed, so only one bottom sheet is visible at a time.
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getPurchaseList("cybermoney_all")
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<PurchaseModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<PurchaseModel>() {
                    @Override
                    public void onSuccess(PurchaseModel data) {
                        PurchaseModel.Result model = data.data;
                        List<CoursePackageBean> coursePackageModelList = model.getCoursePackageModelList();

                        initDialog(coursePackageModelList);
                        dialog_cz.dismiss();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    //---------------------------支付宝支付----------------------------------------------

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Receives Alipay results on the main thread, because payV2 runs the SDK on a worker thread
     * that must not touch views. A local status of 9000 alone does not show success: it triggers
     * payQuery, and only an order status of ORDER_FINISH from the server leads to the success
     * text. Every other outcome opens the same result screen with the failure text.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    final String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        coursePresenter.payQuery("", resultInfo, resultStatus, "aliPay", new OnResultListener() {
                            @Override
                            public void getResult(Object response, boolean isSucceed) {
                                if (response != null) {
                                    PayQueryBean payQueryBean = (PayQueryBean) response;
                                    if ("ORDER_FINISH".equals(payQueryBean.data.getPayResp().getOrderStatus())) {
                                        WXPayEntryActivity.startPayResult(VlogPlayActivity.this, MyApplication.getContext().getString(R.string.pay_success));
                                    } else {
                                        WXPayEntryActivity.startPayResult(VlogPlayActivity.this, MyApplication.getContext().getString(R.string.pay_failed));
                                    }
                                }
                            }
                        });
                    } else {
                        WXPayEntryActivity.startPayResult(VlogPlayActivity.this, MyApplication.getContext().getString(R.string.pay_failed));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Both authorization outcomes only show a long toast that appends the
                        // AuthResult's string form; nothing else on the screen changes.
                        ToastUtil.longShow(MyApplication.getContext().getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.longShow(MyApplication.getContext().getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     *
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its
        // result map is logged and forwarded to mHandler as SDK_PAY_FLAG, and mHandler applies it
        // on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VlogPlayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //---------------------请求接口---------------------
    private void getVideoPlayInfo() {
        // Loads the poster and video details for videoId and friendUserId, both read by init(), so
        // init() must have run first. On success it fills the header fields and icons, hands the
        // video URL and cover to the player, and starts playback 500 ms later. A failure gets only
        // the observer's default handling.
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getVideoPlayInfo(videoId, friendUserId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<VoteLogModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<VoteLogModel>() {
                    @Override
                    public void onSuccess(VoteLogModel data) {
                        VoteLogModel.Result result = data.data;
                        VideoInfoBean videoInfoBean = result.getVideoInfo();

                        // This userId comes from the response, while friendUserId came from the
                        // launch intent. The avatar click and the gift-button check use this
                        // value; follow, answer, share and gift sending use the intent value.
                        userId = result.getUserInfo().getUserId();
                        headImgUrl = result.getUserInfo().getHeadImgUrl();
                        eName = result.getUserInfo().geteName();
                        cName = result.getUserInfo().getcName();
                        tagId = videoInfoBean.getTagId();
                        tagValue = videoInfoBean.getTagValue();
                        String tagCName = videoInfoBean.getTagCName();

                        addFriendStatus = result.getAddFriendStatus();
                        currentUserIsLike = result.getVoteLog().isCurrentUserIsLike();

                        // Gift sending is hidden for the user's own video. Nothing in this class
                        // shows it again, so once hidden it stays hidden for the life of the
                        // activity.
                        if (userId.equals(AccountManager.getUserId(mContext))) {
                            //不能给自己送礼物
                            linearGift.setVisibility(View.GONE);
                        }

                        // The display name prefers cName and falls back to eName when cName is
                        // empty.
                        tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);
                        tvTopicName.setText(tagCName);
                        tvTopicName.setVisibility(TextUtils.isEmpty(tagCName) ? View.GONE : View.VISIBLE);

                        Glide.with(MyApplication.getContext()).load(headImgUrl).apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_head_default)
                                .error(R.mipmap.icon_head_default)).into(headview);
                        imgFollowType.setBackgroundResource("0".equals(addFriendStatus) ? R.mipmap.icon_caihongpao_add : R.mipmap.icon_caihongpao_msg);
                        imgLike.setBackgroundResource(currentUserIsLike ?
                                R.mipmap.icon_home_info_liked : R.mipmap.icon_home_info_like);

                        String videoUrl = videoInfoBean.getVideoUrl();
                        mVideoPlayLayout.setVideo(videoUrl, videoInfoBean.getVideoImg());
                        mVideoPlayLayout.setOnPlayListenering(VlogPlayActivity.this);

                        // Playback starts half a second after setVideo. Together with playEnd(),
                        // which starts it again, this makes the video loop.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVideoPlayLayout.startPlay();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Sends the same request and applies the same header update as getVideoPlayInfo but leaves the
     * player alone. A follow can therefore refresh the follow icon and like state without
     * restarting the video.
     */
    private void refreshVideoPlayInfo() {
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .getVideoPlayInfo(videoId, friendUserId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<VoteLogModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<VoteLogModel>() {
                    @Override
                    public void onSuccess(VoteLogModel data) {
                        VoteLogModel.Result result = data.data;
                        VideoInfoBean videoInfoBean = result.getVideoInfo();

                        userId = result.getUserInfo().getUserId();
                        headImgUrl = result.getUserInfo().getHeadImgUrl();
                        eName = result.getUserInfo().geteName();
                        cName = result.getUserInfo().getcName();
                        tagId = videoInfoBean.getTagId();
                        tagValue = videoInfoBean.getTagValue();
                        String tagCName = videoInfoBean.getTagCName();

                        addFriendStatus = result.getAddFriendStatus();
                        currentUserIsLike = result.getVoteLog().isCurrentUserIsLike();

                        if (userId.equals(AccountManager.getUserId(mContext))) {
                            //不能给自己送礼物
                            linearGift.setVisibility(View.GONE);
                        }

                        tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);
                        tvTopicName.setText(tagCName);
                        tvTopicName.setVisibility(TextUtils.isEmpty(tagCName) ? View.GONE : View.VISIBLE);

                        Glide.with(MyApplication.getContext()).load(headImgUrl).apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_head_default)
                                .error(R.mipmap.icon_head_default)).into(headview);
                        imgFollowType.setBackgroundResource("0".equals(addFriendStatus) ? R.mipmap.icon_caihongpao_add : R.mipmap.icon_caihongpao_msg);
                        imgLike.setBackgroundResource(currentUserIsLike ?
                                R.mipmap.icon_home_info_liked : R.mipmap.icon_home_info_like);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * 关注
     */
    private void attention() {
        // Follows the poster on behalf of the logged-in user. A state code of 0 refreshes the
        // screen, so the follow icon flips from the add image to the message image once the server
        // reports a status other than "0". It also hands MessageEvent(6) to the default EventBus.
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .attention(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        if (data.state.code == 0) {
                            refreshVideoPlayInfo();
                            EventBus.getDefault().post(new MessageEvent(6));
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Sends the chosen gift. On code 0 the gift sheet closes, and keyName, which holds the gift's
     * cartoon URL value, picks a bundled Lottie file by exact match; for example "tiantianquan"
     * plays "ttq.json". Any other key leaves fileName null, and initGiftPlayDialog receives that
     * null. The videoId and friendUserId parameters are strings and shadow the fields of the same
     * names.
     */
    private void givingGifts(final String keyName, String giftId, String remark, String videoId, String friendUserId) {
        BaseRetrofitClient.getInstance()
                .create(ApiServices.class)
                .givingGifts(giftId, remark, videoId, friendUserId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<GivingGiftModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<GivingGiftModel>() {
                    @Override
                    public void onSuccess(GivingGiftModel data) {
                        if (data.state.code == 0) {
                            GivingGiftModel.Result result = data.data;
                            dialog_cz.dismiss();

                            String fileName = null;
                            if ("guzhang".equals(keyName)) {
                                fileName = "guzhang.json";
                            } else if ("fazan".equals(keyName)) {
                                fileName = "fazan.json";
                            } else if ("bingqilin".equals(keyName)) {
                                fileName = "bingqiling.json";
                            } else if ("tiantianquan".equals(keyName)) {
                                fileName = "ttq.json";
                            } else if ("ganlanqiu".equals(keyName)) {
                                fileName = "ganlanqiu.json";
                            } else if ("paopaoqiang".equals(keyName)) {
                                fileName = "paopaoqiang.json";
                            } else if ("zhaoxiangji".equals(keyName)) {
                                fileName = "zhaoxiangji.json";
                            } else if ("shoubiao".equals(keyName)) {
                                fileName = "shoubiao.json";
                            }
                            initGiftPlayDialog(fileName);
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Restarting here is the only thing that loops the player. The activity registers itself as
     * this listener in getVideoPlayInfo.
     */
    @Override
    public void playEnd() {
        mVideoPlayLayout.startPlay();
    }


    /**
     * Callback for a successful like. It is stored in onClickSetLikeStatusListener and fired only
     * after the server returns code 0.
     */
    public interface OnClickSetLikeStatusListener {
        void onSetLikeStatus();
    }

}
