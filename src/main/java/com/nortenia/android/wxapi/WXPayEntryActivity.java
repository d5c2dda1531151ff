/*
 * Shows how a payment ended on one text view, with an OK button that closes the screen. Both
 * initData and onNewIntent route the intent through handleIntent. A payResult extra is shown as it
 * is; otherwise the WeChat SDK parses the intent and calls onResp. Only a successful WeChat
 * response leads to a server query, and the text shown waits for that query's answer.
 */
package com.nortenia.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.net.retrofit.ApiConstants;
import com.nortenia.android.pay.alipay.model.PayQueryBean;
import com.nortenia.android.presenter.CoursePresenter;
import com.nortenia.android.pay.wechat.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


/**
 * 支付结果页。支付宝的结果由 startPayResult 带进来；微信支付完成后微信回调到这里（包名.wxapi.WXPayEntryActivity），
 * 成功时先向服务端查询 ApiConstants.OrderNo 这笔订单，ORDER_FINISH 才算支付成功。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private TextView tvPayResult;

    /**
     * Opens this screen with a ready message, which takes handleIntent's first branch and skips
     * the WeChat SDK.
     */
    public static void startPayResult(Activity activity, String message) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("payResult", message);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView(View rootView) {
        tvPayResult = (TextView) rootView.findViewById(R.id.tv_pay_result);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent sent to an instance that is already open arrives here; setIntent makes later
        // getIntent calls return it instead of the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String message = intent.getStringExtra("payResult");
        if (message != null) {
            tvPayResult.setText(message);
        } else {
            // With no extra, the intent is treated as WeChat's reply; the SDK reads it and calls
            // back onReq or onResp on this activity.
            WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 成功，-1 错误，-2 用户取消
        if (resp.errCode != 0) {
            tvPayResult.setText(getString(R.string.pay_failed));
            return;
        }
        // errCode is always 0 at this point because of the early return, so "0" is what goes to
        // the server with the order number.
        new CoursePresenter().payQuery(ApiConstants.OrderNo, "", String.valueOf(resp.errCode), "wxPay",
                new OnResultListener<PayQueryBean>() {
                    @Override
                    public void getResult(PayQueryBean payQueryBean, boolean success) {
                        // success is checked first, so payQueryBean is read only after a
                        // successful call; any status other than ORDER_FINISH shows the failure
                        // text.
                        tvPayResult.setText(getString(success && "ORDER_FINISH".equals(payQueryBean.data.getPayResp().getOrderStatus())
                                ? R.string.pay_success : R.string.pay_failed));
                    }
                });
    }
}
