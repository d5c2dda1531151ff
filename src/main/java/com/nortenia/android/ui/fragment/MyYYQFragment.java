/*
 * Shows the user's balance and a grid of packages, and runs the purchase of a chosen package
 * through either the Alipay or the WeChat payment SDK. Each resume reloads the balance and the
 * package list from the server. Tapping a package stores its id and opens a bottom payment dialog
 * with its price; the dialog's rows set payType, and its pay button asks the presenter for an
 * order. The reply becomes either a WeChat PayReq or an order string handed to the Alipay PayTask
 * on a worker thread. The Alipay result comes back through mHandler, which asks the server for the
 * order's final status before opening the result screen.
 */
package com.nortenia.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.model.course.CoursePackageBean;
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
import com.nortenia.android.ui.activity.CustomerServiceActivity;
import com.nortenia.android.ui.activity.MyYYQActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.adapter.YYQAdapter;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class MyYYQFragment extends BaseFragment implements View.OnClickListener {

    private CoursePresenter coursePresenter;
    private MyYYQActivity mActivity;
    private TextView tvYue;
    private GridView gridView;
    private List<CoursePackageBean> coursePackageModelList;
    private YYQAdapter yyqAdapter;
    private RadioButton radio_alipay, radio_wx;
    private Button btn_pay;
    private Dialog dialog;
    private IWXAPI api;

    /**
     * Payment channel sent with the order. It starts as "aliPay" and only the dialog's two rows
     * change it, so the last choice carries over to the next dialog.
     */
    private String payType = "aliPay";
    /**
     * Id of the package last tapped in the grid. It stays 0 until a tap, and the pay button sends
     * whatever value it holds.
     */
    private int packageId;

    /**
     * Stores param1 under "userId" in the arguments; no code in this class reads it back.
     */
    public static MyYYQFragment newInstance(@Nullable String param1) {
        Bundle args = new Bundle();
        args.putString("userId", param1);
        MyYYQFragment fragment = new MyYYQFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires MyYYQActivity as host, or it throws ClassCastException. The reference
        // is used to start the settings, customer-service and result screens.
        mActivity = (MyYYQActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_personal_my_yyq;
    }

    @Override
    protected void initView(View view) {
        // Handle used only to send the PayReq built in payType().
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        coursePresenter = new CoursePresenter();
        VCToolbar title = view.findViewById(R.id.title);
        title.getLine().setVisibility(View.GONE);
        title.getTvMore().setVisibility(View.VISIBLE);
        title.getTvMore().setBackgroundResource(R.mipmap.icon_set);
        title.getTvMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.startThis(mActivity);

            }
        });

        title.getMoreImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceActivity.startThis(mActivity);
            }
        });

        tvYue = view.findViewById(R.id.tv_yue);

        tvYue.setCompoundDrawablePadding(20);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yyqAdapter.changeState(position);
                // The id comes from the list stored by the latest successful load, indexed by the
                // tapped grid position.
                packageId = coursePackageModelList.get(position).getId();

                String price = "";
                // The dialog shows originalPrice when it is non-empty and falls back to
                // currentPrice otherwise; e.g. original "30" and current "25" shows 30.
                if (!TextUtils.isEmpty(coursePackageModelList.get(position).getOriginalPrice())){
                    price = coursePackageModelList.get(position).getOriginalPrice();
                }else{
                    price = coursePackageModelList.get(position).getCurrentPrice();
                }

                initDialog(price);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume means that coming back from another screen, such as the payment
        // result, refreshes the balance and the packages.
        getPurchaseList();
    }

    private void getPurchaseList() {

        // The call runs on the io scheduler and the observer on the main thread, where the views
        // are updated. Errors pass through the two exception maps before reaching onFailure.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getPurchaseList("cybermoney_all")
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<PurchaseModel>() {
                    @Override
                    public void onSuccess(PurchaseModel model) {

                        PurchaseModel.Result data = model.data;
                        // A balance of exactly "0" is shown as "--"; any other string, including
                        // "0.00", is shown as it is.
                        tvYue.setText("0".equals(data.getBalanceSum()) ? "--" : data.getBalanceSum());
                        coursePackageModelList = data.getCoursePackageModelList();

                        // The adapter is built once with the first list. Later loads replace the
                        // field and only call notifyDataSetChanged.
                        if (yyqAdapter == null) {
                            yyqAdapter = new YYQAdapter(mActivity, coursePackageModelList);
                            gridView.setAdapter(yyqAdapter);
                        } else {
                            yyqAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });

    }


    /**
     * 选中时填充对话框
     */
    private void initDialog(String price) {
        // The dialog and its window settings are made once and then reused. Its views are looked
        // up again on every call, which rebinds the listeners and the price text.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.payTypeStyle);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.cz_paytype_choose_dialog, null);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = getActivity().getWindowManager().getDefaultDisplay()
                    .getHeight(); // 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
        TextView tv_paymoney = dialog.findViewById(R.id.tv_paymoney);
        RelativeLayout rel_alipay = dialog.findViewById(R.id.rel_alipay);
        RelativeLayout rel_wx = dialog.findViewById(R.id.rel_wx);
        radio_alipay = dialog.findViewById(R.id.radio_alipay);
        radio_wx = dialog.findViewById(R.id.radio_wx);
        btn_pay = dialog.findViewById(R.id.btn_pay);
        // The fragment's own onClick handles the two payment rows and the pay button.
        btn_pay.setOnClickListener(this);
        rel_alipay.setOnClickListener(this);
        rel_wx.setOnClickListener(this);
        // Builds the price as HTML: the label in one color, then a fullwidth yen sign and the
        // doubly enlarged price in another. For example, price "30" shows the label followed by
        // ￥30.
        tv_paymoney.setText(Html.fromHtml("<font color='#2C2C2C'>" + getResources().getString(R.string.pay_money) + "</font>" + "<font color='#EE4249'>" + "\uffe5<big><big>" + price + "</big></big>" + "</font>"));
    }

    /**
     * Asks the presenter to create an order for packageId with the current payType. The listener
     * does not read isOk; a null object ends the flow with nothing shown.
     */
    private void payType() {

        coursePresenter.orderPayV2(packageId, payType, new OnResultListener() {
            @Override
            public void getResult(Object object, boolean isOk) {

                if (object != null) {
                    OrderPayBean bean = (OrderPayBean) object;
                    OrderPayBean.Result data = bean.data;
                    // The order number is kept in a static field on ApiConstants, which is visible
                    // beyond this fragment.
                    ApiConstants.OrderNo = data.getOrderNo();
                    // Any payType other than "wxPay" takes the Alipay branch.
                    if ("wxPay".equals(payType)) {
                        WXPayInfo payInfo = data.getWxPayInfo();
                        PayReq req = new PayReq();
                        req.appId = payInfo.getAppid();    //应用ID
                        req.partnerId = payInfo.getPartnerid();    //商户号
                        req.prepayId = payInfo.getPrepayid();    //预支付交易会话ID
                        req.nonceStr = payInfo.getNoncestr();       //随机字符串
                        req.timeStamp = payInfo.getTimestamp();    //时间戳
                        req.packageValue = payInfo.getPackage1(); //扩展字段
                        req.sign = payInfo.getSign();  //签名
                        // This path's result does not come back through mHandler; only the Alipay
                        // path posts to it.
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
     * Message codes for mHandler; payV2 sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // getResult is passed to payQuery after an empty first argument, together with
                    // the status and the "aliPay" channel.
                    String out_trade_no = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Even a success status from the SDK is checked with the server. Only
                        // orderStatus "ORDER_FINISH" opens the success screen, any other status
                        // opens the failure screen, and a null reply opens nothing.
                        coursePresenter.payQuery("",out_trade_no,resultStatus,"aliPay", new OnResultListener() {

                            @Override
                            public void getResult(Object object, boolean isOk) {
                                if (object != null) {
                                    PayQueryBean bean = (PayQueryBean) object;
                                    if ("ORDER_FINISH".equals(bean.data.getPayResp().getOrderStatus())){
                                        WXPayEntryActivity.startPayResult(mActivity, MyApplication.getContext().getString(R.string.pay_success));
                                    }else {
                                        WXPayEntryActivity.startPayResult(mActivity, MyApplication.getContext().getString(R.string.pay_failed));
                                    }
                                }
                            }
                        });
                    } else {
                        WXPayEntryActivity.startPayResult(mActivity, MyApplication.getContext().getString(R.string.pay_failed));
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
    };

    /**
     * PayTask.payV2 is called off the main thread on a new thread. Its result map is posted to
     * mHandler, so the follow-up runs on the handler's thread.
     */
    public void payV2(final String orderInfo) {

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onClick(View v) {

        // Row taps set the two radio buttons together so one is checked, and store the matching
        // payType.
        switch (v.getId()) {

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
                // The order request starts before the dialog is dismissed; its reply arrives later
                // through the listener.
                payType();
                dialog.dismiss();

                break;
            default:
                break;
        }
    }
}
