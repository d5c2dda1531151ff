/*
 * Shows the course packages and usage documents returned by CoursePresenter.getList, and drives
 * the purchase of a package. Tapping a package's buy label creates an order, stores its number in
 * the static OrderNo and in ApiConstants.OrderNo, then opens a bottom dialog showing that
 * package's price. The dialog's buttons call payType with "wxPay" or "aliPay", which asks the
 * presenter for payment parameters for the stored order number. WeChat parameters go straight to
 * the IWXAPI. Alipay runs PayTask on a worker thread and posts its result to mHandler, which
 * checks the status, asks the server for the order state and opens the result screen. createOrder
 * must therefore complete before a pay button is useful, because payType reads OrderNo.
 */
package com.nortenia.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.databinding.CourseBinding;
import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.model.course.CourseBean;
import com.nortenia.android.model.course.CoursePackageBean;
import com.nortenia.android.model.course.DocInfoBean;
import com.nortenia.android.model.course.PackageBean;
import com.nortenia.android.net.retrofit.ApiConstants;
import com.nortenia.android.pay.alipay.model.AuthResult;
import com.nortenia.android.pay.alipay.model.CreateOrderBean;
import com.nortenia.android.pay.alipay.model.OrderPayBean;
import com.nortenia.android.pay.alipay.model.PayQueryBean;
import com.nortenia.android.pay.alipay.model.PayResult;
import com.nortenia.android.pay.wechat.model.WXPayInfo;
import com.nortenia.android.presenter.CoursePresenter;
import com.nortenia.android.ui.base.BaseDataBindingFragment;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class CourseFragment extends BaseDataBindingFragment<CourseBinding> implements View.OnClickListener {


    private CoursePresenter coursePresenter;
    /**
     * Payment-method dialog, built on first use by initDialog and reused for every later purchase.
     */
    private Dialog dialog;
    /**
     * Set once in initEventAndData and used by getList to inflate every package card and document
     * block.
     */
    private LayoutInflater inflater;
    /**
     * Number of the most recently created order. It is static, so every instance shares it, and
     * payType reads it when a payment method is chosen.
     */
    public static String OrderNo;
    /**
     * WeChat API handle created in initEventAndData; payType sends the payment request through it,
     * so payType must not run before that method.
     */
    private IWXAPI api;
    /**
     * What code payV2 puts on its Message, so handleMessage knows msg.obj holds the Alipay pay
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    public static CourseFragment newInstance(@Nullable String args) {

        Bundle bundle = new Bundle();

        CourseFragment courseFragment = new CourseFragment();

        courseFragment.setArguments(bundle);

        return courseFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState, View view) {

        // Set up before getList so the WeChat handle and the presenter already exist by the time a
        // buy tap leads to createOrder and payType.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        coursePresenter = new CoursePresenter();
        // The null check keeps a single inflater for the fragment if this method runs again.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        getList();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_package;
    }


    /**
     * Builds one card per package, then one block per document, appending to the bound containers.
     * Calling it again appends duplicates, because nothing removes earlier children. A null
     * response, or one that arrives after the screen was left, is ignored, but a null data,
     * package list or document list throws.
     */
    private void getList() {

        coursePresenter.getList(new OnResultListener() {
            @Override
            public void getResult(Object obj, boolean result) {
                // isAdded guards the getResources calls and the binding used below, which need the
                // fragment to be attached.
                if (obj != null && isAdded()) {
                    PackageBean packageBean = (PackageBean) obj;
                    PackageBean.Result data = packageBean.data;
                    List<CoursePackageBean> coursePackageList = data.getCoursePackageList();

                    // An index loop rather than for-each, because i picks the card's colour scheme
                    // at the end of each pass.
                    for (int i = 0; i < coursePackageList.size(); i++) {

                        // Final so the buy listener below can capture this package and use its id
                        // and current price when tapped.
                        final CoursePackageBean coursePackageBean = coursePackageList.get(i);


                        // Inflated without a parent, filled in, and only then appended to
                        // linearCourse.
                        View view = inflater.inflate(R.layout.item_course_package, null);

                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_kc);

                        List<CourseBean> packageIncluded = coursePackageBean.getPackageIncluded();
                        // One line per included course, with the number directly followed by the
                        // name and no separator. For example, number 3 and name "Intro" give
                        // "3Intro".
                        for (CourseBean courseBean : packageIncluded) {


                            TextView textView = new TextView(activity);

                            textView.setText(courseBean.getProNum() + courseBean.getProName());
                            textView.setTextSize(14);
                            textView.setTextColor(getResources().getColorStateList(R.color.color_646464));

                            linearLayout.addView(textView);
                        }


                        TextView tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
                        TextView tv_current_price = (TextView) view.findViewById(R.id.tv_current_price);
                        TextView tv_course_buy = (TextView) view.findViewById(R.id.tv_course_buy);


                        tv_course_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The order number returned here is what payType later pays, so
                                // the pay buttons work only after this callback has run.
                                coursePresenter.createOrder(coursePackageBean.getId(), "", "", "", new OnResultListener() {
                                    @Override
                                    public void getResult(Object obj, boolean result) {

                                        if (obj != null) {
                                            CreateOrderBean createOrderBean = (CreateOrderBean) obj;

                                            // Overwrites any earlier order number, so only the
                                            // last order created on this screen can be paid.
                                            OrderNo = createOrderBean.data.getOrderNo();
                                            // The pay result screen queries ApiConstants.OrderNo after a WeChat payment.
                                            ApiConstants.OrderNo = OrderNo;

                                            // The dialog shows this package's current price,
                                            // prefixed with the yuan sign.
                                            initDialog(coursePackageBean.getCurrentPrice());
                                        }
                                    }
                                });


                            }
                        });


                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);


                        tv_title.setText(coursePackageBean.getPackageTitle());


                        // The original price is shown struck through only when it is non-empty.
                        // Otherwise this code leaves its visibility unchanged.
                        if (!TextUtils.isEmpty(coursePackageBean.getOriginalPrice())){

                            tv_original_price.setText("￥" + coursePackageBean.getOriginalPrice());
                            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线

                            tv_original_price.setVisibility(View.VISIBLE);
                        }


                        tv_current_price.setText("￥" + coursePackageBean.getCurrentPrice());


                        // The card is attached before styling. The views found earlier still refer
                        // into it, so the colour changes below still apply.
                        mViewBinding.linearCourse.addView(view);


                        // Colours cycle every three cards by index. Cards 0, 3 and 6 get the first
                        // title background. Cards 1, 4 and 7 get the second one plus a red current
                        // price. Cards 2, 5 and 8 get the third.
                        if (i % 3 == 0) {
                            tv_title.setBackgroundResource(R.drawable.background_view_course_1dae1a);
                        } else if (i % 3 == 1) {
                            tv_title.setBackgroundResource(R.drawable.background_view_course_ea6b3f);
                            tv_current_price.setTextColor(getResources().getColorStateList(R.color.color_ed3e45));
                        } else {
                            tv_title.setBackgroundResource(R.drawable.background_view_course_3052b9);
                        }


                    }

                    // Documents are built after all packages, into their own container below them.
                    List<DocInfoBean> docInfoList = data.getDocInfoList();
                    for (final DocInfoBean docInfoBean : docInfoList) {

                        View view = inflater.inflate(R.layout.item_course_doc, null);

                        TextView tv_doc_title = (TextView) view.findViewById(R.id.tv_doc_title);

                        TextView tv_doc_ext1 = (TextView) view.findViewById(R.id.tv_doc_ext1);
                        TextView tv_doc_ext2 = (TextView) view.findViewById(R.id.tv_doc_ext2);
                        TextView tv_doc_ext3 = (TextView) view.findViewById(R.id.tv_doc_ext3);
                        TextView tv_doc_content = (TextView) view.findViewById(R.id.tv_doc_content);

                        String title = docInfoBean.getTitle();
                        String ext1 = docInfoBean.getExt1();
                        String ext2 = docInfoBean.getExt2();
                        String ext3 = docInfoBean.getExt3();
                        String content = docInfoBean.getContent();

                        // Each field's view is made visible only when its text is non-empty, so
                        // both null and "" leave that view as it was inflated.
                        if (!TextUtils.isEmpty(title)) {
                            tv_doc_title.setVisibility(View.VISIBLE);
                            tv_doc_title.setText(title);
                        }
                        if (!TextUtils.isEmpty(ext1)) {
                            tv_doc_ext1.setVisibility(View.VISIBLE);
                            tv_doc_ext1.setText(ext1);
                        }
                        if (!TextUtils.isEmpty(ext2)) {
                            tv_doc_ext2.setVisibility(View.VISIBLE);
                            tv_doc_ext2.setText(ext2);
                        }
                        if (!TextUtils.isEmpty(ext3)) {
                            tv_doc_ext3.setVisibility(View.VISIBLE);
                            tv_doc_ext3.setText(ext3);
                        }
                        if (!TextUtils.isEmpty(content)) {
                            tv_doc_content.setVisibility(View.VISIBLE);
                            tv_doc_content.setText(content);
                        }


                        mViewBinding.linearDocinfo.addView(view);
                    }

                }
            }
        });

    }


    /**
     * Requests payment parameters for the stored OrderNo in the chosen method. "wxPay" builds a
     * PayReq from the returned WeChat fields, and any other value is treated as Alipay, whose
     * order string goes to payV2. A null response does nothing.
     */
    private void payType(final String payType) {

        coursePresenter.getorderPay(OrderNo, payType, new OnResultListener() {
            @Override
            public void getResult(Object obj, boolean result) {

                if (obj != null) {

                    OrderPayBean orderPayBean = (OrderPayBean) obj;


                    OrderPayBean.Result data = orderPayBean.data;

                    if ("wxPay".equals(payType)) {

                        WXPayInfo wxPayInfo = data.getWxPayInfo();

                        PayReq req = new PayReq();
                        req.appId = wxPayInfo.getAppid();
                        req.partnerId = wxPayInfo.getPartnerid();
                        req.prepayId = wxPayInfo.getPrepayid();
                        req.nonceStr = wxPayInfo.getNoncestr();
                        req.timeStamp = wxPayInfo.getTimestamp();
                        req.packageValue = wxPayInfo.getPackage1();
                        req.sign = wxPayInfo.getSign();
                        // sendReq only starts the payment; nothing in this fragment receives the
                        // WeChat result.
                        api.sendReq(req);

                    } else {
                        String aliPayInfo = data.getAliPayInfo();

                        payV2(aliPayInfo);
                    }


                }

            }
        });
    }


    /**
     * 支付宝支付
     */
    public void payV2(final String orderInfo) {

        // PayTask.payV2 waits for the whole Alipay flow to finish, so it runs on a new thread. The
        // result map is passed back to the handler's thread through mHandler instead of being
        // handled here.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // SDK_PAY_FLAG tells handleMessage to parse obj as the pay result map.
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
     * Bound to the looper of the thread that constructs the fragment, so its cases can start
     * activities and call the presenter from that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG: {

                    // PayResult splits the raw PayTask map into a status and a result text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);


                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" leads to a server check. Any other status, including
                    // null, goes straight to the failure screen.
                    if (TextUtils.equals(resultStatus, "9000")) {


                        // The server's order status decides the outcome: only "ORDER_FINISH" opens
                        // the success screen, any other status opens the failure screen, and a
                        // null response shows nothing.
                        coursePresenter.payQuery("", resultInfo, resultStatus, "aliPay", new OnResultListener() {
                            @Override
                            public void getResult(Object obj, boolean result) {
                                if (obj != null) {
                                    PayQueryBean orderBean = (PayQueryBean) obj;


                                    String orderStatus = orderBean.data.getPayResp().getOrderStatus();

                                    if ("ORDER_FINISH".equals(orderStatus)) {
                                        WXPayEntryActivity.startPayResult(getActivity(), MyApplication.getContext().getString(R.string.pay_success));

                                    }else {
                                        WXPayEntryActivity.startPayResult(getActivity(), MyApplication.getContext().getString(R.string.pay_failed));

                                    }


                                }
                            }
                        });

                    } else {
                        WXPayEntryActivity.startPayResult(getActivity(), MyApplication.getContext().getString(R.string.pay_failed));
                    }
                    break;
                }

                // Same message path as the payment case, but for an authorisation result; it only
                // shows a toast with the parsed result appended.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.longShow(MyApplication.getContext().getString(R.string.auth_success)
                                + authResult);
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
     * Builds the dialog once and then shows it on every call. The price text and the button
     * listeners are set again each time, so the dialog always shows the price of the package whose
     * order was just created.
     */
    private void initDialog(String currentPrice) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置它的ContentView
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.paytype_choose_dialog, null);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window keeps x at 0 and is offset by the full display height, placing it at the
            // bottom of the screen at full width.
            lp.x = 0; // 新位置X坐标
            WindowManager windowManager = getActivity().getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            lp.y = display.getHeight(); // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            // Pushes the edited attributes to the dialog's window.
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();

        TextView tv_money = (TextView) dialog.findViewById(R.id.tv_money);
        Button openPhones = (Button) dialog.findViewById(R.id.openPhones);
        Button openCamera = (Button) dialog.findViewById(R.id.openCamera);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        // All three buttons are routed to this fragment's onClick, which tells them apart by view
        // id.
        cancel.setOnClickListener(this);
        openCamera.setOnClickListener(this);
        openPhones.setOnClickListener(this);

        tv_money.setText("￥" + currentPrice);

    }


    /**
     * Each pay button calls payType and then dismisses the dialog at once. The payment carries on
     * in the presenter callback, so a failed request leaves no dialog on screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:// 取消
                dialog.dismiss();
                break;
            case R.id.openPhones:// 微信支付
                payType("wxPay");
                dialog.dismiss();

                break;
            case R.id.openCamera:// 支付宝支付
                payType("aliPay");
                dialog.dismiss();

                break;
            default:
                break;
        }

    }
}
