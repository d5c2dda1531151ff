/*
 * Shows a vertically paged feed of videos, plays one shared VideoView inside whichever page is
 * selected, and overlays a rotating queue of cheer bubbles for that video. The pages come from one
 * of two application-wide lists, chosen by the channel argument. The paging layout manager's
 * callbacks call startPlay, which moves the player, loads the cover and asks the cheer presenter
 * for that video's cheers. Cheer results start a self-reposting handler loop that adds one bubble
 * every 1.5 s. Each page also offers like, follow, topic, share and gift actions; the gift flow
 * chains a balance dialog, a package dialog, Alipay or WeChat payment and a full-screen Lottie
 * animation.
 */
package com.nortenia.android.ui.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.dueeeke.videoplayer.player.VideoView;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.model.AttentionModel;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.CheerListModel;
import com.nortenia.android.model.CheerModel;
import com.nortenia.android.model.course.CoursePackageBean;
import com.nortenia.android.model.GiftInfoBean;
import com.nortenia.android.model.GiftInfoModel;
import com.nortenia.android.model.GivingGiftModel;
import com.nortenia.android.model.PurchaseModel;
import com.nortenia.android.model.home.DataDetail;
import com.nortenia.android.model.home.UserInfoBean;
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
import com.nortenia.android.tiktok.OnViewPagerListener;
import com.nortenia.android.tiktok.ViewPagerLayoutManager;
import com.nortenia.android.tiktok.controller.TikTokController;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.GuideVideoPrepareActivity;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.MatchActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.TopicActivity;
import com.nortenia.android.ui.adapter.CZYYQAdapter;
import com.nortenia.android.ui.adapter.CommenGiftAdapter;
import com.nortenia.android.ui.adapter.poweradapter.PowerAdapter;
import com.nortenia.android.ui.adapter.poweradapter.PowerHolder;
import com.nortenia.android.ui.dialog.ShareDialog;
import com.nortenia.android.ui.widget.MessagQuenView;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.android.wxapi.WXPayEntryActivity;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.bean.MessageEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the cheer view for CheerPresenter and as the click listener for both the matching
 * button and the payment dialog's controls. The presenter field is assigned only in setPresenter,
 * and startPlay and the cheer button dereference it directly, so setPresenter must run before the
 * first page plays for a logged-in user.
 */
public class MatchFragment extends BaseFragment implements View.OnClickListener, CheerContract.View {

    private VideoView mVideoView;
    /**
     * Index in dataList of the page that currently owns the player. It starts from the
     * playPosition argument and changes only in onPageSelected, which lets onPageRelease tell
     * whether the page being released is the one playing.
     */
    private int mCurrentPosition;
    private TikTokController mTikTokController;
    private VideoDetailsAdapter mMyadapter;
    private RecyclerView mRecyclerView;
    private MatchActivity mActivity;

    /**
     * Filled once in initView from an application-wide list and handed to the adapter with
     * setList; startPlay and the view holders read pages through the adapter's list.
     */
    List<DataDetail> dataList = new ArrayList<>();
    private CheerPresenter presenter;
    private MessagQuenView msgweQueeView;

    // 候啾心聲留言數據
    private List<CheerListModel.Result> msgQuenList = new ArrayList<>();
    /**
     * Index of the next cheer the handler will show. Each tick advances it, including ticks that
     * show a blank bubble, and it wraps to 0 when it reaches msgQuenList.size(), so between ticks
     * it stays below the list size whenever the list is non-empty.
     */
    private int msgSize = 0;
    /**
     * Countdown used only while the list holds one to three cheers: each tick decrements it, a
     * branch-specific set of values shows a real bubble, and reaching 0 resets it to 4, giving a
     * fixed four-tick cycle. With four or more cheers it is left untouched.
     */
    private int forSize = 4;//轟炸館親顯示4個, 加1個, 被取代1個,,因此實際顯示4個
    /**
     * Video id of the page most recently passed to startPlay, used to request that video's cheers.
     */
    private int posVideoId;

    /**
     * Runs on the main looper and handles only what == 1, adding exactly one view to msgweQueeView
     * per message. Every handled message calls joinRoom, which posts the next one 1.5 s later, so
     * once started, a chain keeps running until onPageRelease or onDestroy removes the pending
     * messages.
     */
    @SuppressLint("HandlerLeak")
    private final Handler msgReceivHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                GALogger.e("CheerQueue", "msgSize=" + msgSize);
                GALogger.e("CheerQueue", "msgQuenList.size()=" + msgQuenList.size());

                // 彈入
                View viewPop = null;
                // One cheer: forSize goes 3, 2, 1, 0 over four ticks. Only the tick where it
                // becomes 3 shows the cheer; the other three show the blank layout, and the reset
                // at 0 restarts the cycle, so the single cheer appears once every four ticks (6
                // s).
                if (msgQuenList.size() == 1) {
                    forSize--;
                    if (forSize == 3) {
                        viewPop = getLayoutInflater().inflate(
                                R.layout.item_caihongpao_join_view, null);
                        String bubbleContent = msgQuenList.get(msgSize).getCheerContent();
                        String headerImg = msgQuenList.get(msgSize).getHeadImgUrl();

                        TextView infoContentTv = viewPop.findViewById(R.id.live_im_comes_tv);
                        infoContentTv.setText(bubbleContent);
                        ImageView headView = (ImageView) viewPop.findViewById(R.id.headview);
                        // Placeholder and error image are both the default head, so a missing or
                        // failing avatar URL still shows a head image.
                        Glide.with(mActivity)
                                .load(headerImg)
                                .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                                        .error(R.mipmap.icon_head_default))
                                .into(headView);
                    } else {
                        viewPop = getLayoutInflater().inflate(
                                R.layout.item_caihongpao_join_view_null, null);
                        if(forSize == 0){
                            forSize = 4;
                        }
                    }

                } else if (msgQuenList.size() == 2) {
                    forSize--;
                    if (forSize == 3 || forSize == 2) {
                        viewPop = getLayoutInflater().inflate(
                                R.layout.item_caihongpao_join_view, null);
                        String bubbleContent = msgQuenList.get(msgSize).getCheerContent();
                        String headerImg = msgQuenList.get(msgSize).getHeadImgUrl();
                        TextView infoContentTv = viewPop.findViewById(R.id.live_im_comes_tv);
                        infoContentTv.setText(bubbleContent);
                        ImageView headView = (ImageView) viewPop.findViewById(R.id.headview);

                        Glide.with(mActivity)
                                .load(headerImg)
                                .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                                        .error(R.mipmap.icon_head_default))
                                .into(headView);

                    } else {
                        viewPop = getLayoutInflater().inflate(
                                R.layout.item_caihongpao_join_view_null, null);
                        if(forSize == 0){
                            forSize = 4;
                        }
                    }

                } else if (msgQuenList.size() == 3) {
                    forSize--;
                    if (forSize == 3 || forSize == 2 || forSize == 1) {
                        viewPop = getLayoutInflater().inflate(
                                R.layout.item_caihongpao_join_view, null);
                        String bubbleContent = msgQuenList.get(msgSize).getCheerContent();
                        String headerImg = msgQuenList.get(msgSize).getHeadImgUrl();
                        TextView infoContentTv = viewPop.findViewById(R.id.live_im_comes_tv);
                        infoContentTv.setText(bubbleContent);
                        ImageView headView = (ImageView) viewPop.findViewById(R.id.headview);

                        Glide.with(mActivity)
                                .load(headerImg)
                                .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                                        .error(R.mipmap.icon_head_default))
                                .into(headView);

                    } else {
                        viewPop = getLayoutInflater().inflate(
                                R.layout.item_caihongpao_join_view_null, null);
                        if(forSize == 0){
                            forSize = 4;
                        }
                    }

                } else {
                    viewPop = getLayoutInflater().inflate(
                            R.layout.item_caihongpao_join_view, null);
                    String bubbleContent = msgQuenList.get(msgSize).getCheerContent();
                    String headerImg = msgQuenList.get(msgSize).getHeadImgUrl();
                    TextView infoContentTv = viewPop.findViewById(R.id.live_im_comes_tv);
                    infoContentTv.setText(bubbleContent);
                    ImageView headView = (ImageView) viewPop.findViewById(R.id.headview);

                    Glide.with(mActivity)
                            .load(headerImg)
                            .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                                    .error(R.mipmap.icon_head_default))
                            .into(headView);
                }

                if (viewPop != null) {
                    msgweQueeView.addNewView(viewPop);
                }

                // Reposting before msgSize advances is harmless, because the next message reads
                // msgSize only when it is handled 1.5 s later.
                joinRoom();
                msgSize++;
                // Wrap-around keeps msgSize a valid index. It also keeps msgSize + 1 a valid
                // insertion index for saveVideoCheerSuccess.
                if (msgSize >= msgQuenList.size()) {
                    msgSize = 0;
                }
            }
        }
    };

    /**
     * WeChat API handle created in initView; it is used only by the WeChat branch of the pay
     * button.
     */
    private IWXAPI api;
    /**
     * Payment-type dialog, created lazily by initDialog and reused on every later call.
     */
    private Dialog dialog;
    /**
     * Re-fetched from the dialog on each initDialog call; onClick toggles them so exactly one of
     * the two shows as checked after a tap.
     */
    private RadioButton radio_alipay, radio_wx;
    private Button btn_pay;
    /**
     * Id of the selected top-up package. initDialog sets it to the first package, grid taps change
     * it, and the pay button sends it with orderPayV2.
     */
    private int packageId;
    private CoursePresenter coursePresenter;
    /**
     * Order number of the most recent order created by the pay button. Being static, it is shared
     * by every instance of this fragment.
     */
    public static String OrderNo;

    /**
     * Stores the list as a Serializable argument. The cast throws ClassCastException at runtime if
     * the passed List implementation is not Serializable.
     */
    public static MatchFragment newInstance(int position, List<DataDetail> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("playPosition", position);
        bundle.putSerializable("list", (Serializable) list);
        MatchFragment f = new MatchFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Without a channel argument, initView fills the feed from MyApplication.mTopicList.
     */
    public static MatchFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("playPosition", position);
        MatchFragment f = new MatchFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Only the exact channel "pond" makes initView use MyApplication.mPondList; any other value
     * uses mTopicList.
     */
    public static MatchFragment newInstance(int position, String channel) {
        Bundle bundle = new Bundle();
        bundle.putInt("playPosition", position);
        bundle.putString("channel", channel);
        MatchFragment f = new MatchFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a MatchActivity, or this cast throws ClassCastException; many
        // later calls use mActivity as that type.
        mActivity = (MatchActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_match;
    }

    @Override
    protected void initView(View view) {
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        coursePresenter = new CoursePresenter();
        mCurrentPosition = getArguments().getInt("playPosition", 0);
        // equals is called on the literal, so a missing channel argument yields null here without
        // throwing and falls through to the topic list.
        if ("pond".equals(getArguments().getString("channel"))) {
            dataList.addAll(MyApplication.mPondList);
        } else {
            dataList.addAll(MyApplication.mTopicList);
        }

        msgweQueeView = (MessagQuenView) view.findViewById(R.id.msgQuenView);
        view.findViewById(R.id.tv_matching).setOnClickListener(this);
        // A single player instance serves the whole feed. startPlay moves it into the selected
        // page's container rather than creating one per page, and looping replays the clip without
        // user action.
        mVideoView = new VideoView(mActivity);
        mVideoView.setLooping(true);

        //创建VideoController
        mTikTokController = new TikTokController(mActivity);
        mVideoView.setVideoController(mTikTokController);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Pages the RecyclerView vertically; its listener below is what starts, stops and switches
        // playback.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(MyApplication.getContext(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mMyadapter = new VideoDetailsAdapter();
        mMyadapter.attachRecyclerView(mRecyclerView);
        // Must run after attachRecyclerView so the adapter is bound when the list and the scroll
        // position are applied.
        refreshData();

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //首次进入时播放当前位置的视频
                startPlay(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // A released page that is not the playing one is ignored. When it is the playing
                // one, the player is released and the cheer bubbles and pending cheer messages are
                // cleared, so the previous video's loop stops before the next page starts its own.
                if (mCurrentPosition == position) {
                    mVideoView.release();//释放视频
                    msgweQueeView.removeAllViews();
                    msgReceivHandle.removeCallbacksAndMessages(null);
                }

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the current page does nothing, so the player is not restarted when
                // the same page settles again.
                if (mCurrentPosition != position) {
                    startPlay(position);
                    mCurrentPosition = position;
                }
            }
        });
    }

    private void refreshData() {
        if (dataList != null) {
            mMyadapter.setTotalCount(dataList.size());
            mMyadapter.setList(dataList);
            //滑动到要播放的视频位置
            mRecyclerView.scrollToPosition(mCurrentPosition);
        }
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private void startPlay(int position) {
        // The player's container is looked up in the RecyclerView's first attached child, not by
        // adapter position, so the player goes into whichever page is laid out first at that
        // moment.
        View itemView = mRecyclerView.getChildAt(0);
        VideoInfoBean videoInfo = mMyadapter.list.get(position).getVideoInfo();

        String videoImg = videoInfo.getVideoImg();
        String videoUrl = videoInfo.getVideoUrl();
        posVideoId = videoInfo.getVideoId();
        // Unless the URL already contains the first host marker, the first of three listed hosts
        // it contains is replaced by the image host; URLs that match none pass through unchanged.
        // Example: a URL containing the third host becomes the same URL with only that host
        // swapped.
        if (!videoUrl.contains("vod2.myqcloud.com")) {
            if (videoUrl.contains("video.sample-media.example")) {
                videoUrl = videoUrl.replace("video.sample-media.example", "img.sample-media.example");
            } else if (videoUrl.contains("west-video.bucket-host.example")) {
                videoUrl = videoUrl.replace("west-video.bucket-host.example", "img.sample-media.example");
            } else if (videoUrl.contains("beijing-video.bucket-host.example")) {
                videoUrl = videoUrl.replace("beijing-video.bucket-host.example", "img.sample-media.example");
            }
        }

        // Cheers are requested only for a logged-in user; logged-out viewers get no bubble loop,
        // because only the presenter's callbacks start it.
        if (!TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
            presenter.getVideoCheerList(posVideoId);
        }

        FrameLayout container = itemView.findViewById(R.id.container);
        // The cover image goes into the controller's thumbnail, with a generic background shown
        // until it loads.
        Glide.with(this)
                .load(videoImg)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg))
                .into(mTikTokController.getThumb());

        // A View can have only one parent, so the shared player is detached from the previous
        // page's FrameLayout before it is added to the new container; adding it while still
        // attached would throw IllegalStateException.
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof FrameLayout) {
            //noinspection RedundantCast
            ((FrameLayout) parent).removeView(mVideoView);
        }
        container.addView(mVideoView);
        mVideoView.setUrl(videoUrl);
        mVideoView.setScreenScale(5);
        mVideoView.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes follow the fragment lifecycle, so playback stops while the fragment
        // is not in the foreground.
        mVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
        // Clearing pending messages stops the cheer chain from inflating views after the fragment
        // is destroyed.
        msgReceivHandle.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_alipay:
                radio_alipay.setChecked(true);
                radio_wx.setChecked(false);
                // payType is a field, so the last chosen method persists into the next opening of
                // the dialog; it starts as "aliPay".
                payType = "aliPay";
                break;
            case R.id.rel_wx:
                radio_alipay.setChecked(false);
                radio_wx.setChecked(true);
                payType = "wxPay"; //微信支付
                break;
            case R.id.btn_pay:
                // The dialog closes before the order request returns. A failed or null result
                // therefore leaves the user with no dialog and no payment screen.
                dialog.dismiss();
                coursePresenter.orderPayV2(packageId, payType, new OnResultListener() {
                    @Override
                    public void getResult(Object object, boolean isResultSuccess) {
                        if (object != null) {
                            OrderPayBean.Result orderPay = ((OrderPayBean) object).data;
                            // Order number is stored both here and in ApiConstants before payment
                            // starts, so it is in place by the time either payment result is
                            // handled.
                            OrderNo = orderPay.getOrderNo();
                            // The pay result screen queries ApiConstants.OrderNo after a WeChat payment.
                            ApiConstants.OrderNo = OrderNo;
                            if ("wxPay".equals(payType)) {
                                WXPayInfo wxPayInfo = orderPay.getWxPayInfo();
                                // Every field of the WeChat request is copied as returned by the
                                // server, including the signature; nothing is computed or signed
                                // locally.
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
                                // Any payType other than "wxPay" takes the Alipay branch, which
                                // hands the server's order string to payV2.
                                payV2(orderPay.getAliPayInfo());
                            }
                        }
                    }
                });
                break;
            case R.id.tv_matching:
                // Logged-out users are sent to the login screen instead of the preparation screen.
                if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                    LoginPasswordActivity.startThis(mActivity, true);
                } else {
                    GuideVideoPrepareActivity.startThis(mActivity, false);
                }
                break;

        }
    }

    private void joinRoom() {
        // Posts message 1 after 1500 ms; every handled message calls this again, so one call
        // starts a repeating chain.
        msgReceivHandle.sendEmptyMessageDelayed(1, 1500);
    }


    /**
     * 获取留言信息成功
     */
    @Override
    public void getVideoCheerListSuccess(List<CheerListModel.Result> result) {
        // Clears the previous list object and resets both counters before adopting result, so a
        // new video's cheers start at index 0 with a fresh four-tick cycle.
        if (msgQuenList != null) {
            msgQuenList.clear();
            forSize = 4;
            msgSize = 0;
        }
        msgQuenList = result;
        // The chain starts only for a non-empty result; an empty or null result leaves no bubbles
        // running.
        if (msgQuenList != null && !msgQuenList.isEmpty()) {
            joinRoom();
        }
    }

    /**
     * 获取留言信息失败
     */
    @Override
    public void getVideoCheerListError() {
        // On failure the queue is emptied and the counters reset, but no loop is started.
        if (msgQuenList != null) {
            msgQuenList.clear();
            forSize = 4;
            msgSize = 0;
        }
    }

    @Override
    public void saveVideoCheerSuccess(CheerModel.Result result) {
        CheerListModel cheerModel = new CheerListModel();
        // Result is an inner class of CheerListModel, so a throwaway CheerListModel is created
        // just to build the new entry from the saved cheer.
        CheerListModel.Result newCheer = cheerModel.new Result(result.getUserId()
                , result.getHeadImgUrl(), result.getCheerContent());

        // Inserts the new cheer near the front of the rotation. At msgSize 0 it goes to index 0
        // and is shown next; otherwise it goes after the next entry. Example: with five cheers and
        // msgSize 2, it lands at index 3, shown right after index 2. Since msgSize stays below the
        // size, msgSize + 1 is always a valid index.
        if (msgSize < 1) {
            msgQuenList.add(msgSize, newCheer);
        } else {
            msgQuenList.add(msgSize + 1, newCheer);
        }

        // A size of 1 after the insert means the queue was empty, so the loop is started here; a
        // non-empty queue already has a chain running.
        if (msgQuenList.size() == 1) {
            joinRoom();
        }
    }

    @Override
    public void saveVideoCheerError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(CheerContract.Presenter presenter) {
        // Requires a CheerPresenter specifically; any other CheerContract.Presenter implementation
        // throws ClassCastException here.
        this.presenter = (CheerPresenter) presenter;
    }

    /***
     * 赠送礼物
     */
    Dialog dialog_cz = null;

    /**
     * Shows the gift dialog with the balance in number. The dialog window is created once, but
     * each call installs a fresh adapter and fresh listeners, so taps use the latest gift list,
     * video id and friend id.
     */
    private void initCZDialog(String number, List<GiftInfoBean> giftInfos, int videoId, String friendUserId) {
        if (dialog_cz == null) {
            dialog_cz = new Dialog(mActivity, R.style.CommonGiftDialog);
            dialog_cz.setCancelable(false);
            dialog_cz.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View viewCode = LayoutInflater.from(mActivity).inflate(R.layout.commen_gift_choose_dialog, null);
            dialog_cz.setContentView(viewCode, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog_cz.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // The window is given a y offset equal to the display height, full width and content
            // height, with the shared menu animation.
            lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog_cz.onWindowAttributesChanged(lp);
            dialog_cz.setCanceledOnTouchOutside(true);
        }
        dialog_cz.show();

        RecyclerView recyclerView = (RecyclerView) dialog_cz.findViewById(R.id.recyclerView);
        // Gifts are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        CommenGiftAdapter commenGiftAdapter = new CommenGiftAdapter(mActivity, giftInfos);
        recyclerView.setAdapter(commenGiftAdapter);
        commenGiftAdapter.setOnItemClickListener(new CommenGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GiftInfoBean giftInfoBean = giftInfos.get(position);
                String cartoonUrl = giftInfoBean.getCartoonUrl();
                // A gift tap sends the gift id, an empty record id, the video id and the owner's
                // id; the gift's cartoonUrl is kept so the matching animation can play on success.
                givingGifts(cartoonUrl, giftInfoBean.getId() + "", "", videoId + "", friendUserId);
            }
        });

        TextView tv_yyq_num = (TextView) dialog_cz.findViewById(R.id.tv_yyq_num);
        TextView tv_cz = (TextView) dialog_cz.findViewById(R.id.tv_cz);
        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-up button loads the purchasable packages; on success getPurchaseList
                // opens the payment dialog and closes this one.
                getPurchaseList();
            }
        });

        tv_yyq_num.setText(number);

    }

    /***
     * 选择支付方式
     */
    private void initDialog(List<CoursePackageBean> coursePackageModelList) {
        // Shows the payment dialog for the given packages. The window is created once and reused;
        // the grid adapter, the three click listeners and the default selection are rebuilt on
        // every call.
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.payTypeStyle);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View viewCode = LayoutInflater.from(mActivity).inflate(R.layout.commen_cz_paytype_choose_dialog, null);
            dialog.setContentView(viewCode, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
        final TextView tv_money = (TextView) dialog.findViewById(R.id.tv_paymoney);
        final GridView gridView = (GridView) dialog.findViewById(R.id.gridView);
        final CZYYQAdapter yyqAdapter = new CZYYQAdapter(mActivity, coursePackageModelList);
        gridView.setAdapter(yyqAdapter);

        RelativeLayout rel_alipay = (RelativeLayout) dialog.findViewById(R.id.rel_alipay);
        RelativeLayout rel_wx = (RelativeLayout) dialog.findViewById(R.id.rel_wx);
        radio_alipay = (RadioButton) dialog.findViewById(R.id.radio_alipay);
        radio_wx = (RadioButton) dialog.findViewById(R.id.radio_wx);
        btn_pay = (Button) dialog.findViewById(R.id.btn_pay);
        // The pay button and both payment rows route to this fragment's onClick, which switches on
        // the view id.
        btn_pay.setOnClickListener(this);
        rel_alipay.setOnClickListener(this);
        rel_wx.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changeState updates the grid's selected state, packageId follows the tap, and
                // the price label is rebuilt for the tapped package.
                yyqAdapter.changeState(position);
                packageId = coursePackageModelList.get(position).getId();
                tv_money.setText(Html.fromHtml("<font" +
                        " color='#2C2C2C'>" + getResources().getString(R.string.pay_money) + "</font><font" + " color='#EE4249'>￥<big><big>" +
                        (!TextUtils.isEmpty(coursePackageModelList.get(position).getOriginalPrice()) ?
                                coursePackageModelList.get(position).getOriginalPrice() : coursePackageModelList.get(position).getCurrentPrice()) + "</big></big></font>"));
            }
        });
        // Preselects the first package, so the list must be non-empty; get(0) on an empty list
        // throws IndexOutOfBoundsException.
        packageId = coursePackageModelList.get(0).getId();
        // The label shows the pay_money string in dark grey and the price in red with a ￥ prefix
        // and two levels of big text. The original price is used when non-empty, otherwise the
        // current price; with originalPrice "" and currentPrice "68" it shows ￥68.
        tv_money.setText(Html.fromHtml("<font" +
                " color='#2C2C2C'>" + getResources().getString(R.string.pay_money) + "</font><font" + " color='#EE4249'>￥<big><big>" +
                (!TextUtils.isEmpty(coursePackageModelList.get(0).getOriginalPrice()) ?
                        coursePackageModelList.get(0).getOriginalPrice() : coursePackageModelList.get(0).getCurrentPrice()) + "</big></big></font>"));

    }

    private String payType = "aliPay";


    /**
     * Fetches the packages on an IO thread, runs the response through ServerExceptionMap and
     * errors through ModelExceptionMap, and delivers to the observer on the main thread. Success
     * opens the payment dialog, then dismisses the gift dialog, which exists because only its
     * top-up button calls this.
     */
    private void getPurchaseList() {
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getPurchaseList("cybermoney_all")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<PurchaseModel>() {
                    @Override
                    public void onSuccess(PurchaseModel response) {
                        PurchaseModel.Result data = response.data;
                        initDialog(data.getCoursePackageModelList());
                        dialog_cz.dismiss();
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                    }
                });
    }

    /**
     * Message codes for mHandler: the pay thread in payV2 sends SDK_PAY_FLAG with the SDK's result
     * map as obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created on the main thread, so messages from the pay thread are handled on the main thread,
     * where starting activities and showing toasts is allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status 9000 is confirmed with the server before a result screen is
                        // shown. Only an order status of "ORDER_FINISH" counts as success; any
                        // other status shows the failure screen, and a null response shows
                        // nothing.
                        coursePresenter.payQuery("", resultInfo, resultStatus, "aliPay", new OnResultListener() {
                            @Override
                            public void getResult(Object object, boolean isResultSuccess) {
                                if (object != null) {
                                    PayQueryBean result = (PayQueryBean) object;
                                    if ("ORDER_FINISH".equals(result.data.getPayResp().getOrderStatus())) {
                                        WXPayEntryActivity.startPayResult(mActivity, MyApplication
                                                .getContext().getString(R.string.pay_success));

                                    } else {
                                        WXPayEntryActivity.startPayResult(mActivity, MyApplication
                                                .getContext().getString(R.string.pay_failed));
                                    }
                                }
                            }
                        });

                    } else {
                        // 其他值就可以判断为支付失败
                        WXPayEntryActivity.startPayResult(mActivity, MyApplication
                                .getContext().getString(R.string.pay_failed));
                    }
                    break;
                }
                // Authorization results succeed only when the status is "9000" and the result code
                // is "200"; both outcomes are shown as a long toast with the result appended.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.getResultCode(), "200")) {
                        ToastUtil.longShow(MyApplication.getContext().getString(R.string.auth_success)
                                + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.longShow(MyApplication.getContext().getString(R.string.auth_failed)
                                + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝支付业务
     */
    public void payV2(String orderInfo) {
        // PayTask.payV2 blocks until the payment UI finishes, so it runs on a new background
        // thread; its result map is handed to mHandler instead of touching UI from that thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                GALogger.d("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The map is carried as obj and cast back to Map<String, String> in mHandler.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /***
     * 赠送礼物
     */
    private void givingGifts(final String cartoonUrl, String giftId, String giftRecId, String videoId, String friendUserId) {
        // Sends the gift request with the same IO, error mapping and main-thread delivery chain
        // used by the other requests. Only state code 0 closes the gift dialog and plays an
        // animation; other codes and failures leave the dialog open.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .givingGifts(giftId, giftRecId, videoId, friendUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<GivingGiftModel>() {
                    @Override
                    public void onSuccess(GivingGiftModel response) {
                        if (response.state.code == 0) {
                            GivingGiftModel.Result data = response.data;
                            dialog_cz.dismiss();
                            String fileName = null;
                            // Maps the gift's cartoonUrl key to a Lottie file name; the names do
                            // not always equal key + ".json". A key that matches none leaves
                            // fileName null, which is passed to initGiftPlayDialog unchanged.
                            if ("guzhang".equals(cartoonUrl)) {
                                fileName = "guzhang.json";

                            } else if ("fazan".equals(cartoonUrl)) {
                                fileName = "fazan.json";
                            } else if ("bingqilin".equals(cartoonUrl)) {
                                fileName = "bingqiling.json";
                            } else if ("tiantianquan".equals(cartoonUrl)) {
                                fileName = "ttq.json";
                            } else if ("ganlanqiu".equals(cartoonUrl)) {
                                fileName = "ganlanqiu.json";
                            } else if ("paopaoqiang".equals(cartoonUrl)) {
                                fileName = "paopaoqiang.json";
                            } else if ("zhaoxiangji".equals(cartoonUrl)) {
                                fileName = "zhaoxiangji.json";
                            } else if ("shoubiao".equals(cartoonUrl)) {
                                fileName = "shoubiao.json";
                            }
                            initGiftPlayDialog(fileName);
                        }
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                        super.onFailure(exception);
                    }
                });
    }

    Dialog gift_play_dialog = null;
    private Animator.AnimatorListener giftPlayListener;

    /**
     * Creates the full-screen animation dialog once. It cannot be cancelled, so it closes only
     * when the animation ends or fails to load.
     */
    private void initGiftPlayDialog(final String fileName) {
        if (gift_play_dialog == null) {
            gift_play_dialog = new Dialog(mActivity, R.style.CommonGiftDialog);
            gift_play_dialog.setCancelable(false);
            gift_play_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View viewCode = LayoutInflater.from(mActivity).inflate(R.layout.commen_gift_play_dialog, null);
            gift_play_dialog.setContentView(viewCode, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window dialogWindow = gift_play_dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            gift_play_dialog.onWindowAttributesChanged(lp);
            gift_play_dialog.setCanceledOnTouchOutside(false);
        }
        gift_play_dialog.show();

        final LottieAnimationView animation_view = (LottieAnimationView) gift_play_dialog.findViewById(R.id.animation_view);
        // The animation view belongs to the reused dialog, so the previous gift's listener is
        // removed before a new one is added; otherwise listeners would pile up and each ending
        // would run every earlier one.
        if (giftPlayListener != null) {
            animation_view.removeAnimatorListener(giftPlayListener);
        }
        giftPlayListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animation_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end, the view is hidden, the animation is cancelled and the dialog is
                // dismissed, so the next gift starts from a hidden view.
                animation_view.setVisibility(View.GONE);
                animation_view.cancelAnimation();
                gift_play_dialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        };
        animation_view.addAnimatorListener(giftPlayListener);

        // Waits 500 ms after showing the dialog before loading and playing. The Handler is created
        // on the calling thread, which is the main thread here because this runs from a
        // main-thread observer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    animation_view.useHardwareAcceleration(true);
                    //设置动画资源和loop
                    LottieComposition composition = LottieComposition.Factory.fromFileSync(mActivity, fileName);
                    animation_view.setComposition(composition);
                    //开始动画
                    animation_view.playAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                    gift_play_dialog.dismiss();
                }
            }
        }, 500);
    }

    /**
     * Binds one full-screen page per DataDetail, using the item_match_video layout.
     */
    private class VideoDetailsAdapter extends PowerAdapter<DataDetail> {
        @Override
        public PowerHolder<DataDetail> onViewHolderCreate(@NonNull ViewGroup parent, int layoutType) {
            View view = LayoutInflater.from(MatchFragment.this.getContext()).inflate(R.layout.item_match_video, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onViewHolderBind(@NonNull PowerHolder<DataDetail> holder, int position) {
            // Casts to this adapter's own ViewHolder, the only holder type onViewHolderCreate
            // returns.
            if (holder != null) {
                ((ViewHolder) holder).onBind(list.get(position), position);
            }
        }

        /**
         * Holds one page's views. The animation listener is a field because holders are reused, so
         * the listener from the previous bind can be removed.
         */
        private class ViewHolder extends PowerHolder<DataDetail> {

            private ImageView iv_cover, headview, imgLike;
            private TextView tvName, tvTopicName;
            private ImageView imgFollowType, ivVideoHelp, img_back;
            private LottieAnimationView animation_view;
            private Animator.AnimatorListener likeListener;
            private LinearLayout linearGift, linearShare;

            private ViewHolder(View itemView) {
                super(itemView);
                img_back = (ImageView) itemView.findViewById(R.id.img_back);
                iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                headview = (ImageView) itemView.findViewById(R.id.headview);
                imgFollowType = (ImageView) itemView.findViewById(R.id.img_follow_type);
                imgLike = (ImageView) itemView.findViewById(R.id.img_like);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvTopicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
                ivVideoHelp = (ImageView) itemView.findViewById(R.id.iv_video_help);
                animation_view = (LottieAnimationView) itemView.findViewById(R.id.animation_view);

                linearGift = (LinearLayout) itemView.findViewById(R.id.linear_gift);
                linearShare = (LinearLayout) itemView.findViewById(R.id.linear_share);
            }

            @Override
            public void onBind(@NonNull final DataDetail dataDetail, final int position) {
                super.onBind();
                // Stores the adapter position on the like icon; the like click reads it back to
                // find the DataDetail.
                imgLike.setTag(position);
                final VideoInfoBean videoInfo = dataDetail.getVideoInfo();
                final UserInfoBean userInfo = dataDetail.getUserInfo();
                Glide.with(getContext())
                        .load(videoInfo.getVideoImg())
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg))
                        .into(iv_cover);
                final String eName = userInfo.geteName();
                final String cName = userInfo.getcName();
                final String headImgUrl = userInfo.getHeadImgUrl();
                final String friendUserId = userInfo.getUserId();
                final int videoId = videoInfo.getVideoId();
                final String tagId = videoInfo.getTagId();
                final String tagValue = videoInfo.getTagValue();
                final String tagEName = videoInfo.getTagEName();
                final String addFriendStatus = dataDetail.getAddFriendStatus();

                // On the user's own video, the follow icon and the gift button are hidden. equals
                // is called on the account id, so it must be non-null here.
                if (AccountManager.getUserId(getContext()).equals(friendUserId)) {
                    imgFollowType.setVisibility(View.GONE);
                    linearGift.setVisibility(View.GONE);

                } else {
                    imgFollowType.setVisibility(View.VISIBLE);
                    linearGift.setVisibility(View.VISIBLE);
                }

                // Chinese name is preferred; an empty one falls back to the English name. The
                // topic label is hidden when the tag's English name is empty.
                tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);
                tvTopicName.setText(tagEName);
                tvTopicName.setVisibility(!TextUtils.isEmpty(tagEName) ? View.VISIBLE : View.GONE);

                Glide.with(getContext())
                        .load(headImgUrl)
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                                .error(R.mipmap.icon_head_default))
                        .into(headview);

                // Follow status "0" shows the add icon; any other value shows the message icon,
                // which the click handler below treats as already added.
                imgFollowType.setBackgroundResource("0".equals(addFriendStatus) ? R.mipmap.icon_caihongpao_add : R.mipmap.icon_caihongpao_msg);
                if (dataDetail.getVoteLog().isCurrentUserIsLike()) {
                    imgLike.setBackgroundResource(R.mipmap.icon_home_info_liked);
                } else {
                    imgLike.setBackgroundResource(R.mipmap.icon_home_info_like);
                }

                img_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.finish();
                    }
                });
                // Logged-in users post a cheer for this video; success comes back through
                // saveVideoCheerSuccess and is queued into the running bubbles.
                ivVideoHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            presenter.saveVideoCheer(videoId);
                        }
                    }
                });
                headview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            // Tapping your own avatar does nothing; another user's avatar opens
                            // their profile.
                            if (!AccountManager.getUserId(getContext()).equals(friendUserId)) {
                                PersonalOtherActivity.startThis(mActivity, friendUserId, false);
                            }
                        }
                    }
                });
                tvTopicName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            if (!TextUtils.isEmpty(tagId)) {
                                // Opens the topic only when tagId is non-empty, and
                                // Integer.valueOf requires it to be a decimal number, or it throws
                                // NumberFormatException.
                                TopicActivity.startThis(mActivity, Integer.valueOf(tagId), tagValue);
                            }
                        }
                    }
                });
                imgFollowType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            // Status "0" sends a follow request; any other status opens the friend
                            // log screen with the owner's id, avatar and English name.
                            if ("0".equals(addFriendStatus)) {
                                BaseRetrofitClient.getInstance().create(ApiServices.class)
                                        .attention_return(AccountManager.getUserId(MyApplication.getContext())
                                                , friendUserId)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .map(new ServerExceptionMap<>())
                                        .onErrorResumeNext(new ModelExceptionMap())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ModelResultObserver<AttentionModel>() {
                                            @Override
                                            public void onSuccess(AttentionModel response) {
                                                if (response.state.code == 0) {
                                                    String addFriendStatus = response.data.getAddFriendStatus();
                                                    // On code 0 the server's new status is written into
                                                    // the page's model and the item is rebound, so the
                                                    // icon and click branch switch; an EventBus event is
                                                    // also posted.
                                                    list.get(position).setAddFriendStatus(addFriendStatus);
                                                    notifyItemChanged(position);
                                                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(6));
                                                }
                                            }

                                            @Override
                                            public void onFailure(ModelException exception) {
                                                super.onFailure(exception);
                                            }
                                        });
                            } else {
                                FriendLogActivity.startThis(mActivity, friendUserId, headImgUrl, eName);
                            }
                        }
                    }
                });
                // Loads the balance and the common gift list, then opens the gift dialog for this
                // video and owner.
                linearGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            BaseRetrofitClient.getInstance().create(ApiServices.class)
                                    .getGiftInfoList("common_gift")
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .map(new ServerExceptionMap<>())
                                    .onErrorResumeNext(new ModelExceptionMap())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ModelResultObserver<GiftInfoModel>() {
                                        @Override
                                        public void onSuccess(GiftInfoModel response) {
                                            GiftInfoModel.Result data = response.data;
                                            int balanceSum = data.getBalanceSum();          //余额
                                            List<GiftInfoBean> giftInfoList = data.getGiftInfoList(); //普通礼物列表
                                            initCZDialog(balanceSum + "", giftInfoList, videoId, friendUserId);
                                        }

                                        @Override
                                        public void onFailure(ModelException exception) {
                                            super.onFailure(exception);
                                        }
                                    });

                        }
                    }
                });
                // Rebinding a recycled holder would otherwise stack another listener on the same
                // animation view, so the previous one is removed first.
                if (likeListener != null) {
                    animation_view.removeAnimatorListener(likeListener);
                }
                likeListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animation_view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the like animation ends, the view hides and the icon switches to
                        // liked whether or not the like request has succeeded.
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

                };
                animation_view.addAnimatorListener(likeListener);
                imgLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            // The position comes from the tag set at bind time, so the click reads
                            // the model of the position this holder was last bound to.
                            final int pos = (int) view.getTag();
                            DataDetail dataDetail = list.get(pos);
                            boolean currentUserIsLike = dataDetail.getVoteLog().isCurrentUserIsLike();
                            // The animation plays on every tap, but the like request is sent only
                            // when the model says the video is not yet liked, so repeat taps
                            // replay the animation without a second request.
                            animation_view.playAnimation();
                            if (!currentUserIsLike) {
                                BaseRetrofitClient.getInstance().create(ApiServices.class).addVideoLike(dataDetail.getVideoInfo().getVideoId())
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .map(new ServerExceptionMap<>())
                                        .onErrorResumeNext(new ModelExceptionMap())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ModelResultObserver<BaseBean>() {
                                            @Override
                                            public void onSuccess(BaseBean response) {
                                                // Only state code 0 marks the model as liked and
                                                // posts the EventBus event; other codes leave the
                                                // model unchanged.
                                                if (response.state.code == 0) {
                                                    list.get(pos).getVoteLog().setCurrentUserIsLike(true);
                                                    imgLike.setBackgroundResource(R.mipmap.icon_home_info_liked);
                                                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(6));
                                                }

                                            }

                                            @Override
                                            public void onFailure(ModelException exception) {
                                                super.onFailure(exception);
                                            }
                                        });
                            }

                        }
                    }
                });

                linearShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            // Integer.valueOf requires friendUserId to be a decimal string, or it
                            // throws NumberFormatException; the share dialog is opened with
                            // builder type 1, the owner id and the video id.
                            ShareDialog.Builder(1).setFriendId(Integer.valueOf(friendUserId), videoId)
                                    .show(mActivity.getSupportFragmentManager(), "");
                        }
                    }
                });


            }
        }
    }
}
