/*
 * Shows the message log between the signed-in user and one friend, and lets the user send a look
 * expression or a gift and top up a balance to buy gifts. onResume clears the shared list mData
 * and calls refreshData, whose success handler fills the header, stores the paging token pageSet
 * and enables the pull gesture that calls loadMoreData to prepend pages above the shown entries.
 * Sending a look or a gift appends a local entry to mData on success instead of reloading. The
 * gift flow runs getGiftInfoList, initCZDialog, givingGifts and then initGiftPlayDialog. The
 * top-up flow runs getPurchaseList, initDialog, the btn_pay case of onClick and then either the
 * WeChat request or payV2, whose result comes back through mHandler.
 */
package com.nortenia.android.ui.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.model.AttentionModel;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.course.CoursePackageBean;
import com.nortenia.android.model.FriendGiftInfoBean;
import com.nortenia.android.model.FriendMsgListBean;
import com.nortenia.android.model.FriendMsgRecListModel;
import com.nortenia.android.model.FriendUserInfoBean;
import com.nortenia.android.model.GiftInfoBean;
import com.nortenia.android.model.GiftInfoModel;
import com.nortenia.android.model.GivingGiftModel;
import com.nortenia.android.model.PurchaseModel;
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
import com.nortenia.android.presenter.CoursePresenter;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.RecordSelfIntroActivity;
import com.nortenia.android.ui.adapter.CZYYQAdapter;
import com.nortenia.android.ui.adapter.CommenGiftAdapter;
import com.nortenia.android.ui.adapter.FriendLogsAdapter;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the header views, the follow button and the payment dialog's
 * rows and button all go through the single onClick switch at the end.
 */
public class FriendLogFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvName;
    private ImageView headview, btnReq;
    private ImageView imgLogXiao, imgLogGift;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private SwipeRefreshLayout swipe_log;
    private LottieAnimationView animation_view;

    /**
     * userId is the friend's id from the arguments and is sent with every request. pageSet is the
     * paging token from the last response, appended after '?' by loadMoreData, and stays null
     * until a response supplies it.
     */
    private String userId, pageSet;

    private CoursePresenter coursePresenter;
    private FriendLogActivity mActivity;
    private FriendLogsAdapter friendLogAdapter;

    /**
     * packageId is the top-up package chosen in the payment dialog, set to the first package when
     * the dialog opens. loadSize counts server entries in mData; entries appended locally by the
     * send methods are not counted, and it feeds the scroll position after a page is prepended.
     */
    private int packageId, loadSize;
    /**
     * The adapter is given this same list, so every change here must be followed by a notify call.
     * Prepended pages go at the top and locally sent entries at the bottom.
     */
    private List<FriendMsgListBean> mData = new ArrayList<>();

    /**
     * Any of the three may be null. userId is the friend whose log is shown; headImgUrl and eName
     * are used here only to build the channel string for the record screen.
     */
    public static FriendLogFragment newInstance(@Nullable String userId, @Nullable String headImgUrl, @Nullable String eName) {

        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("headImgUrl", headImgUrl);
        args.putString("eName", eName);

        FriendLogFragment fragment = new FriendLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment can only be hosted by FriendLogActivity; any other host
        // throws ClassCastException here.
        mActivity = (FriendLogActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshData adds to mData rather than replacing it, so the list is cleared first;
        // otherwise each return to this screen, such as after recording, would duplicate the log.
        mData.clear();
        refreshData();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_friend_log;
    }

    @Override
    protected void initView(View view) {

        // Creates the WeChat API object that the btn_pay case of onClick uses to send the payment
        // request.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        coursePresenter = new CoursePresenter();
        // Relies on the arguments bundle that newInstance sets; a fragment created without it
        // throws NullPointerException here.
        userId = getArguments().getString("userId");
        String headImgUrl = getArguments().getString("headImgUrl");
        String eName = getArguments().getString("eName");
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        tvName = view.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);

        headview = view.findViewById(R.id.headview);
        headview.setOnClickListener(this);

        btnReq = view.findViewById(R.id.img_follow_type);
        btnReq.setOnClickListener(this);

        imgLogXiao = view.findViewById(R.id.img_log_xiao);
        imgLogXiao.setOnClickListener(this);

        imgLogGift = view.findViewById(R.id.img_log_gift);
        imgLogGift.setOnClickListener(this);

        view.findViewById(R.id.img_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record screen receives the friend's details as one hyphen-joined string, for
                // example friendChannel-42-<headImgUrl>-<eName> for userId 42.
                RecordSelfIntroActivity.startThis(mActivity, "friendChannel-" + userId + "-" + headImgUrl + "-" + eName);
                mActivity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            }
        });

        swipe_log = view.findViewById(R.id.swipe_log);
        // Pull-to-load stays off until refreshData succeeds, because loadMoreData needs the
        // pageSet that response supplies.
        swipe_log.setEnabled(false);
        swipe_log.setColorSchemeResources(R.color.color_7e24b9);
        swipe_log.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down loads another page, which is prepended above the current entries.
                loadMoreData();
            }
        });

        mRecyclerView = view.findViewById(R.id.recycler_log);
        // Vertical and not reversed; the newest entries are shown by scrolling to the last
        // position, not by reversing the layout.
        mManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter holds mData itself, which is why the fetch and send callbacks notify it
        // after changing the list.
        friendLogAdapter = new FriendLogsAdapter(mActivity, mData);
        mRecyclerView.setAdapter(friendLogAdapter);
    }

    /**
     * 初次加载数据
     */
    public void refreshData() {
        // Fetches the first page through the shared Retrofit client. ServerExceptionMap and
        // ModelExceptionMap turn server and transport errors into ModelException so they reach
        // onFailure, and results are delivered on the main thread where views can be touched.
        ApiServices apiServices = BaseRetrofitClient.getInstance().create(ApiServices.class);
        apiServices.getFriendMsgRecList("growAlong/v1/api/index/getFriendMsgRecList", userId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<FriendMsgRecListModel>() {
                    @Override
                    public void onSuccess(FriendMsgRecListModel friendMsgRecListModel) {
                        // Enabled on any success, even one without data, so the user can pull to
                        // load more from then on.
                        swipe_log.setEnabled(true);
                        if (friendMsgRecListModel != null) {
                            FriendMsgRecListModel.Result result = friendMsgRecListModel.data;

                            if (result != null) {
                                // The token for the next page; loadMoreData appends it to its
                                // request path.
                                pageSet = result.getPageSet();
                                FriendUserInfoBean infoBean = result.getFriendUserInfo();
                                if (infoBean != null) {
                                    String cName = infoBean.getcName();
                                    String eName = infoBean.geteName();
                                    String headImgUrl = infoBean.getHeadImgUrl();
                                    String addFriendStatus = infoBean.getAddFriendStatus();

                                    // Falls back to eName when cName is null or empty.
                                    tvName.setText(!TextUtils.isEmpty(cName) ? cName : eName);
                                    // addFriendStatus "0" shows the add icon and "1" the accept
                                    // icon; any other value, including null, hides the button.
                                    // Tapping it runs the img_follow_type case of onClick.
                                    if ("0".equals(addFriendStatus)) {
                                        btnReq.setVisibility(View.VISIBLE);
                                        btnReq.setBackgroundResource(R.mipmap.icon_home_add);
                                    } else if ("1".equals(addFriendStatus)) {
                                        btnReq.setVisibility(View.VISIBLE);
                                        btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
                                    } else {
                                        btnReq.setVisibility(View.GONE);
                                    }
                                    // The default head icon shows while loading and when the url
                                    // is null or fails to load.
                                    Glide.with(MyApplication.getContext()).load(headImgUrl).
                                            apply(new RequestOptions().
                                                    placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(headview);

                                    if (result.getFriendMsgList() != null) {
                                        List<FriendMsgListBean> listBeans = result.getFriendMsgList();
                                        // loadSize starts at the size of the first page, say 20,
                                        // for the scroll arithmetic in loadMoreData.
                                        loadSize = listBeans.size();
                                        mData.addAll(listBeans);
                                    }
                                }
                            }
                            //反转列表顺序
                            Collections.reverse(mData);
                            // The whole list was reversed just above, so the response's first
                            // entry ends at the bottom, where the view scrolls next; a response of
                            // A, B, C shows C, B, A from top to bottom.
                            friendLogAdapter.notifyDataSetChanged();
                            //滑动到底部
                            mRecyclerView.scrollToPosition(friendLogAdapter.getItemCount() - 1);
                        }
                        // Runs on every success, even when nothing was added, so the refresh
                        // spinner never stays on.
                        stopPulling();
                    }

                    @Override
                    public void onFailure(ModelException error) {
                        super.onFailure(error);
                        stopPulling();
                    }
                });
    }

    /**
     * 下拉加载更多数据
     */
    public void loadMoreData() {
        // Fetches the next page with pageSet as the query string. The swipe that calls this is
        // enabled only after refreshData succeeds, which normally sets pageSet first.
        ApiServices apiServices = BaseRetrofitClient.getInstance().create(ApiServices.class);
        apiServices.getFriendMsgRecList("norteNia/v1/api/index/getFriendMsgRecList?" + pageSet, userId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<FriendMsgRecListModel>() {
                    @Override
                    public void onSuccess(FriendMsgRecListModel friendMsgRecListModel) {
                        if (friendMsgRecListModel != null) {
                            FriendMsgRecListModel.Result result = friendMsgRecListModel.data;

                            if (result != null) {
                                // Replaced on each page so the next pull asks for the page after
                                // this one.
                                pageSet = result.getPageSet();
                                if (result.getFriendMsgList() != null) {
                                    List<FriendMsgListBean> listBeans = result.getFriendMsgList();
                                    //反转列表顺序
                                    Collections.reverse(listBeans);
                                    // Each page is reversed and inserted at index 0, so a page of
                                    // A, B, C lands as C, B, A above the entries already shown,
                                    // the same order refreshData uses.
                                    mData.addAll(0,listBeans);
                                    friendLogAdapter.notifyDataSetChanged();
                                    // With 20 loaded and a page of 10, mData has 30 items and the
                                    // view scrolls to 30 + 1 - 20 = 11. Locally sent entries count
                                    // in mData.size() but not in loadSize.
                                    mRecyclerView.scrollToPosition(mData.size()+1-loadSize);

                                    // Updated after the scroll so the arithmetic above uses the
                                    // count from before this page; in the example loadSize becomes
                                    // 30.
                                    loadSize += listBeans.size();
                                }
                            }
                        }
                        // Clears the spinner started by the pull whether or not a page came back.
                        stopPulling();
                    }

                    @Override
                    public void onFailure(ModelException error) {
                        super.onFailure(error);
                        stopPulling();
                    }
                });
    }

    /**
     * Called from both fetch callbacks, on success and on failure.
     */
    public void stopPulling() {
        swipe_log.setRefreshing(false);
    }

    /**
     * 发送表情
     */
    public void sendExpressionUserLook() {
        ApiServices apiServices = BaseRetrofitClient.getInstance().create(ApiServices.class);
        // Sends the user_look expression to the friend with 0 and an empty string as the middle
        // arguments.
        apiServices.sendExpression("user_look", 0, "", userId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean != null) {
                            // The reply isn't read beyond being non-null; a local entry with only
                            // type, time and sender is built so the log updates without a reload.
                            FriendMsgListBean bean = new FriendMsgListBean();
                            bean.setMsgType("user_look");
                            bean.setCreateTime(System.currentTimeMillis());
                            // The sender is the signed-in user; Integer.valueOf throws
                            // NumberFormatException if the stored id is not a decimal number.
                            bean.setMsgUserId(Integer.valueOf(AccountManager.getUserId(mActivity)));
                            mData.add(bean);
                            // Only the new last row is inserted, so rows already shown are not
                            // rebound.
                            friendLogAdapter.notifyItemInserted(mData.size() - 1);
                            mRecyclerView.scrollToPosition(friendLogAdapter.getItemCount() - 1);
                        }
                    }

                    @Override
                    public void onFailure(ModelException error) {
                        super.onFailure(error);
                    }
                });
    }

    /**
     * The gift dialog, created on the first call to initCZDialog and reused afterwards;
     * givingGifts and getPurchaseList dismiss it.
     */
    Dialog dialog_cz = null;

    /**
     * sum is the balance text shown in the dialog and giftInfoList the gifts the grid shows, both
     * from getGiftInfoList.
     */
    private void initCZDialog(String sum, List<GiftInfoBean> giftInfoList) {
        // The window is built only once; later calls only show it and rebind the grid, balance and
        // button below.
        if (dialog_cz == null) {
            dialog_cz = new Dialog(mActivity, R.style.CommonGiftDialog);
            dialog_cz.setCancelable(false);
            dialog_cz.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //填充对话框的布局
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.commen_gift_choose_dialog, null);
            dialog_cz.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //获取对话框所在的窗体
            Window dialogWindow = dialog_cz.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // The window is full width and as tall as its content, with its y offset set to the
            // full display height.
            lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog_cz.onWindowAttributesChanged(lp);
            dialog_cz.setCanceledOnTouchOutside(true);
        }
        dialog_cz.show();

        // These views are looked up after show() on every call, so each showing gets a new adapter
        // and listener bound to the current giftInfoList.
        RecyclerView cz_recyclerView = dialog_cz.findViewById(R.id.recyclerView);
        // Four gifts per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        cz_recyclerView.setLayoutManager(gridLayoutManager);
        CommenGiftAdapter commenGiftAdapter = new CommenGiftAdapter(mActivity, giftInfoList);
        cz_recyclerView.setAdapter(commenGiftAdapter);
        commenGiftAdapter.setOnItemClickListener(new CommenGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GiftInfoBean giftInfoBean = giftInfoList.get(position);
                // Sends the tapped gift to the friend with empty giftType and remark; the cartoon
                // name and small image go along so the success handler can animate and log it.
                givingGifts(giftInfoBean.getCartoonUrl(), giftInfoBean.getId() + "", "", "", userId, giftInfoBean.getSmallImg());
            }
        });

        TextView tv_yyq_num = dialog_cz.findViewById(R.id.tv_yyq_num);
        TextView tv_cz = dialog_cz.findViewById(R.id.tv_cz);
        // The top-up button loads the purchase packages; its success handler opens the payment
        // dialog and closes this one.
        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去充值
                getPurchaseList();
            }
        });

        // The balance is shown as received, for example "120" for a balance sum of 120.
        tv_yyq_num.setText(sum);
    }


    /**
     * The payment dialog, created once by initDialog and reused; the btn_pay case of onClick
     * dismisses it before ordering.
     */
    private Dialog dialog = null;
    private Button btn_pay;
    private RadioButton radio_alipay, radio_wx;
    /**
     * The chosen payment channel, "aliPay" by default or "wxPay". It persists across showings of
     * the dialog, as do the radio buttons, and is read both when ordering and in the order
     * callback.
     */
    private String payType = "aliPay";

    /**
     * Shows the top-up packages in a grid with the price of the selected one. The list must not be
     * empty, because the first package is selected with get(0) below.
     */
    private void initDialog(List<CoursePackageBean> coursePackageModelList) {
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.payTypeStyle);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //填充对话框的布局
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.commen_cz_paytype_choose_dialog, null);
            dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //获取对话框所在的窗体
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
        }
        // Views below are looked up after each show so they bind to the current package list.
        dialog.show();
        final TextView tv_money = dialog.findViewById(R.id.tv_paymoney);

        GridView gridView = dialog.findViewById(R.id.gridView);
        final CZYYQAdapter adapter = new CZYYQAdapter(mActivity, coursePackageModelList);
        gridView.setAdapter(adapter);

        RelativeLayout rel_alipay = dialog.findViewById(R.id.rel_alipay);
        RelativeLayout rel_wx = dialog.findViewById(R.id.rel_wx);
        radio_alipay = dialog.findViewById(R.id.radio_alipay);
        radio_wx = dialog.findViewById(R.id.radio_wx);
        btn_pay = dialog.findViewById(R.id.btn_pay);
        // The pay button and both channel rows go to this fragment's onClick, which keeps payType
        // and the radio buttons in step.
        btn_pay.setOnClickListener(this);
        rel_alipay.setOnClickListener(this);
        rel_wx.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Marks the tapped cell as selected in the adapter, records its id for ordering
                // and updates the price.
                adapter.changeState(position);
                packageId = coursePackageModelList.get(position).getId();
                // The price shown is originalPrice when it is non-empty, else currentPrice, so an
                // originalPrice of "30" shows ￥30; the label comes from pay_money and the amount
                // is enlarged twice in red.
                tv_money.setText(Html.fromHtml("<font color='#2C2C2C'>" + MyApplication.getContext().getResources().getString(R.string.pay_money) + "</font><font color='#EE4249'>￥<big><big>" + (!TextUtils.isEmpty(coursePackageModelList.get(position).getOriginalPrice()) ? coursePackageModelList.get(position).getOriginalPrice() : (coursePackageModelList.get(position).getCurrentPrice())) + "</big></big></font>"));
            }
        });
        // Preselects the first package so btn_pay always has a packageId even if no cell is
        // tapped.
        packageId = coursePackageModelList.get(0).getId();
        tv_money.setText(Html.fromHtml("<font color='#2C2C2C'>" + MyApplication.getContext().getResources().getString(R.string.pay_money) + "</font><font color='#EE4249'>￥<big><big>" + (!TextUtils.isEmpty(coursePackageModelList.get(0).getOriginalPrice()) ? coursePackageModelList.get(0).getOriginalPrice() : (coursePackageModelList.get(0).getCurrentPrice())) + "</big></big></font>"));

    }

    /**
     * Loads packages of type cybermoney_all. It is reached only from the top-up button of the gift
     * dialog, so dialog_cz exists when the success handler dismisses it.
     */
    private void getPurchaseList() {
        ApiServices apiServices = BaseRetrofitClient.getInstance().create(ApiServices.class);
        apiServices.getPurchaseList("cybermoney_all")
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<PurchaseModel>() {
                    @Override
                    public void onSuccess(PurchaseModel purchaseModel) {
                        PurchaseModel.Result result = purchaseModel.data;
                        // The payment dialog is shown before the gift dialog is dismissed.
                        initDialog(result.getCoursePackageModelList());
                        dialog_cz.dismiss();
                    }

                    @Override
                    public void onFailure(ModelException error) {
                        super.onFailure(error);
                    }
                });
    }

    private void getGiftInfoList() {
        ApiServices apiServices = BaseRetrofitClient.getInstance().create(ApiServices.class);
        // Loads gifts of type common_gift together with the user's balance, then opens the gift
        // dialog; on failure nothing opens.
        apiServices.getGiftInfoList("common_gift")
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<GiftInfoModel>() {
                    @Override
                    public void onSuccess(GiftInfoModel giftInfoModel) {
                        // The balance becomes text by string concatenation, so a sum of 120 shows
                        // as "120".
                        initCZDialog("" + giftInfoModel.data.getBalanceSum(), giftInfoModel.data.getGiftInfoList());
                    }

                    @Override
                    public void onFailure(ModelException error) {
                        super.onFailure(error);
                    }
                });
    }

    /**
     * Sends one gift. cartoonUrl and smallImg are not sent; after success they pick the animation
     * and the icon of the local log entry.
     */
    private void givingGifts(String cartoonUrl, String giftId, String giftType, String remark, String toUserId, String smallImg) {
        ApiServices apiServices = BaseRetrofitClient.getInstance().create(ApiServices.class);
        apiServices.givingGifts(giftId, giftType, remark, toUserId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<GivingGiftModel>() {
                    @Override
                    public void onSuccess(GivingGiftModel givingGiftModel) {
                        // Only state code 0 counts as success; any other code leaves the gift
                        // dialog open and adds nothing.
                        if (givingGiftModel.state.code == 0) {
                            // Only the gift dialog can start this call, so dialog_cz is set here.
                            dialog_cz.dismiss();

                            //做列表表示
                            FriendMsgListBean bean = new FriendMsgListBean();
                            // The local entry carries only the gift's small image besides type,
                            // time and sender, which is what the log row needs here.
                            bean.setMsgType("user_gift");
                            bean.setCreateTime(System.currentTimeMillis());
                            bean.setMsgUserId(Integer.valueOf(AccountManager.getUserId(mActivity)));
                            FriendGiftInfoBean giftInfoBean = new FriendGiftInfoBean();
                            giftInfoBean.setSmallImg(smallImg);
                            bean.setFriendGiftInfo(giftInfoBean);
                            mData.add(bean);
                            friendLogAdapter.notifyItemInserted(mData.size() - 1);
                            mRecyclerView.scrollToPosition(friendLogAdapter.getItemCount() - 1);

                            //礼物动画
                            String playFile = null;
                            // Maps each known cartoon name to its Lottie file in assets; file
                            // names don't always match the key, for example tiantianquan plays
                            // ttq.json. An unlisted name leaves playFile null.
                            if ("guzhang".equals(cartoonUrl)) {//鼓掌
                                playFile = "guzhang.json";
                            } else if ("fazan".equals(cartoonUrl)) {//发赞
                                playFile = "fazan.json";
                            } else if ("bingqilin".equals(cartoonUrl)) {//冰淇淋
                                playFile = "bingqiling.json";
                            } else if ("tiantianquan".equals(cartoonUrl)) {//甜甜圈
                                playFile = "ttq.json";
                            } else if ("ganlanqiu".equals(cartoonUrl)) {//橄榄球
                                playFile = "ganlanqiu.json";
                            } else if ("paopaoqiang".equals(cartoonUrl)) {//泡泡枪
                                playFile = "paopaoqiang.json";
                            } else if ("zhaoxiangji".equals(cartoonUrl)) {//照相机
                                playFile = "zhaoxiangji.json";
                            } else if ("shoubiao".equals(cartoonUrl)) {//手表
                                playFile = "shoubiao.json";
                            }
                            // The animation plays in its own dialog after the gift dialog has
                            // closed.
                            initGiftPlayDialog(playFile);
                        }
                    }

                    @Override
                    public void onFailure(ModelException error) {
                        super.onFailure(error);
                    }
                });
    }

    /**
     * Full-screen animation dialog, created once and reused for each gift.
     */
    Dialog gift_play_dialog = null;

    /**
     * This full-screen dialog cannot be cancelled by touching outside it. It closes when the
     * animation reaches its end, or when loading or playing it fails.
     */
    private void initGiftPlayDialog(String file) {
        // As with the other dialogs the window is built once; this one fills the screen.
        if (gift_play_dialog == null) {
            gift_play_dialog = new Dialog(mActivity, R.style.CommonGiftDialog);
            gift_play_dialog.setCancelable(false);
            gift_play_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //填充对话框的布局
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.commen_gift_play_dialog, null);
            gift_play_dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //获取对话框所在的窗体
            Window dialogWindow = gift_play_dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            gift_play_dialog.onWindowAttributesChanged(lp);
            gift_play_dialog.setCanceledOnTouchOutside(false);
        }
        gift_play_dialog.show();
        final LottieAnimationView animationView = gift_play_dialog.findViewById(R.id.animation_view);
        // The view is reused with the dialog, so earlier listeners are removed; without this each
        // further gift would add another listener and the end logic would run several times.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides and stops the view before dismissing so the next gift starts from a hidden
                // view.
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

        // The Handler is created on the main thread, since this method runs from a main-thread
        // callback, so the delayed code runs there and may touch the views.
        new Handler().postDelayed(new Runnable() {
            // The half-second delay lets the dialog show before the composition is loaded and
            // played. The JSON is read from assets with the file name chosen in givingGifts, and
            // any failure while loading or playing is printed and the dialog is dismissed.
            @Override
            public void run() {
                try {
                    animationView.useHardwareAcceleration(true);
                    //Json文件放到了assets下
                    LottieComposition composition = LottieComposition.Factory.fromFileSync(mActivity, file);
                    animationView.setComposition(composition);
                    animationView.playAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                    gift_play_dialog.dismiss();
                }
            }
        }, 500);
    }

    /**
     * Created in initView and used by btn_pay for WeChat payment.
     */
    private IWXAPI api;

    /**
     * 支付宝支付业务
     */
    public void payV2(final String payInfo) {
        // payInfo is the Alipay order string from the orderPayV2 response.
        final String orderInfo = payInfo;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow returns, so it runs on the new thread
                // started below rather than on the main thread.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map is handed to mHandler as SDK_PAY_FLAG so it is processed on the
                // handler's thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes that mHandler switches on; payV2 sends SDK_PAY_FLAG with the Alipay result
     * map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    final String resultInfo = payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // A 9000 status from the SDK is confirmed with the server through payQuery
                        // with the SDK result; only an order status of ORDER_FINISH shows success,
                        // and a null reply shows nothing.
                        coursePresenter.payQuery("", resultInfo, resultStatus, "aliPay", new OnResultListener() {
                            @Override
                            public void getResult(Object data, boolean isOk) {
                                if (data != null) {
                                    if ("ORDER_FINISH".equals(((PayQueryBean) data).data.getPayResp().getOrderStatus())) {
                                        WXPayEntryActivity.startPayResult(mActivity, MyApplication.getContext().getString(R.string.pay_success));
                                    } else {
                                        WXPayEntryActivity.startPayResult(mActivity, MyApplication.getContext().getString(R.string.pay_failed));
                                    }
                                }
                            }
                        });
                    } else {
                        // Any status other than 9000 goes straight to the failed result page
                        // without asking the server.
                        WXPayEntryActivity.startPayResult(mActivity, MyApplication.getContext().getString(R.string.pay_failed));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorization counts as successful only for status 9000 together with result
                    // code 200; the toast appends the whole result's text.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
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

    @Override
    public void onClick(View view) {
        // The ids come from two places: the header views bound in initView and the payment dialog
        // views bound in initDialog.
        switch (view.getId()) {
            case R.id.headview:
                // The avatar and the name both open the friend's profile.
                PersonalOtherActivity.startThis(mActivity, userId, true);
                break;
            case R.id.tv_name:
                PersonalOtherActivity.startThis(mActivity, userId, true);
                break;
            case R.id.img_follow_type:
                //回关
                ApiServices apiServices = BaseRetrofitClient.getInstance().create(ApiServices.class);
                // Follows back, sending the signed-in user's id and the friend's. On state code 0
                // the button is hidden and the log reloads from scratch, clearing mData first
                // because refreshData appends.
                apiServices.attention_return(AccountManager.getUserId(MyApplication.getContext()), userId)
                        .subscribeOn(Schedulers.io())
                        .map(new ServerExceptionMap<>())
                        .onErrorResumeNext(new ModelExceptionMap())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ModelResultObserver<AttentionModel>() {
                            @Override
                            public void onSuccess(AttentionModel attentionModel) {
                                if (attentionModel.state.code == 0) {
                                    btnReq.setVisibility(View.GONE);
                                    mData.clear();
                                    refreshData();
                                }
                            }

                            @Override
                            public void onFailure(ModelException error) {
                                super.onFailure(error);
                            }
                        });
                break;
            case R.id.rel_alipay:
                // The radio buttons are set by hand, one checked and one cleared, and payType
                // follows them.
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
                // The dialog closes before the order request, so a failed order leaves no dialog
                // open.
                dialog.dismiss();
                coursePresenter.orderPayV2(packageId, payType, new OnResultListener() {
                    @Override
                    public void getResult(Object data, boolean isOk) {
                        if (data != null) {
                            OrderPayBean.Result bean = ((OrderPayBean) data).data;
                            // The order number is kept in the static field ApiConstants.OrderNo,
                            // which is shared beyond this fragment.
                            ApiConstants.OrderNo = bean.getOrderNo();

                            // payType is read when the order reply arrives; for wxPay the server's
                            // WeChat fields are copied into a PayReq and sent through api,
                            // otherwise the Alipay order string goes to payV2.
                            if ("wxPay".equals(payType)) {
                                WXPayInfo wxPayInfo = bean.getWxPayInfo();
                                PayReq request = new PayReq();
                                request.appId = wxPayInfo.getAppid();
                                request.partnerId = wxPayInfo.getPartnerid();
                                request.prepayId = wxPayInfo.getPrepayid();
                                request.nonceStr = wxPayInfo.getNoncestr();
                                request.timeStamp = wxPayInfo.getTimestamp();
                                request.packageValue = wxPayInfo.getPackage1();
                                request.sign = wxPayInfo.getSign();
                                api.sendReq(request);
                            } else {
                                payV2(bean.getAliPayInfo());
                            }
                        }
                    }
                });
                break;
            case R.id.img_log_gift:
                // Starts the gift flow by loading the gifts and balance first.
                getGiftInfoList();
                break;
            case R.id.img_log_xiao:
                // Sends a look expression, which appears in the log only after the server accepts
                // it.
                sendExpressionUserLook();
                break;

            default:
                break;
        }
    }
}
