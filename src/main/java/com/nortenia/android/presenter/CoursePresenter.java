/*
 * Runs order and payment requests for course packages without a view. Each method creates the
 * ApiServices Retrofit service from the shared BaseRetrofitClient instance and runs the call on
 * the RxJava io scheduler. It maps server responses through ServerExceptionMap, turns errors into
 * the ModelExceptionMap fallback and delivers on the main thread. Results reach the caller through
 * OnResultListener.getResult: the bean with true on success, or null with false on failure.
 */
package com.nortenia.android.presenter;

import com.nortenia.android.listener.OnResultListener;
import com.nortenia.android.model.course.PackageBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.pay.alipay.model.CreateOrderBean;
import com.nortenia.android.pay.alipay.model.OrderPayBean;
import com.nortenia.android.pay.alipay.model.PayQueryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CoursePresenter {

    //获取套餐列表
    public void getList(final OnResultListener courseCallBack) {

        // A new service proxy is created on every call. map runs before onErrorResumeNext, so
        // errors raised while mapping are also converted before they reach the observer.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<PackageBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<PackageBean>() {
                    @Override
                    public void onSuccess(PackageBean packageBean) {
                        // The listener receives the bean as is; its contents are not checked here,
                        // so a success with empty data still passes true.
                        courseCallBack.getResult(packageBean, true);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        // On failure the listener gets null with false, so callers must test the
                        // flag before using the result.
                        courseCallBack.getResult(null, false);
                    }
                });
    }

    //创建订单
    public void createOrder(int courseId, String source, String quantity, String payType, final OnResultListener courseCallBack) {

        // Creates an order for a course; source, quantity and pay type pass straight to the
        // service as strings.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .createOrder(courseId, source, quantity, payType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<CreateOrderBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<CreateOrderBean>() {
                    @Override
                    public void onSuccess(CreateOrderBean createOrderBean) {
                        courseCallBack.getResult(createOrderBean, true);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        courseCallBack.getResult(null, false);
                    }
                });
    }

    //创建订单2.0
    public void createOrderV2(int courseId, final OnResultListener courseCallBack) {

        // The version two order call needs only the course id and reports through the same
        // CreateOrderBean type and callback shape as createOrder.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .createOrderV2(courseId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<CreateOrderBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<CreateOrderBean>() {
                    @Override
                    public void onSuccess(CreateOrderBean createOrderBean) {
                        courseCallBack.getResult(createOrderBean, true);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        courseCallBack.getResult(null, false);
                    }
                });
    }

    //下单签名
    public void getorderPay(String orderId, String payType, final OnResultListener courseCallBack) {

        // Requests the payment signature for an existing order id and pay type, returned as an
        // OrderPayBean.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .orderPay(orderId, payType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<OrderPayBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<OrderPayBean>() {
                    @Override
                    public void onSuccess(OrderPayBean orderPayBean) {
                        courseCallBack.getResult(orderPayBean, true);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        courseCallBack.getResult(null, false);
                    }
                });
    }

    //下单签名2.0
    public void orderPayV2(int packageId, String payType, final OnResultListener courseCallBack) {

        // The service takes payType first and packageId second, the reverse of this method's
        // parameters, so both must change together if either signature moves.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .orderPayV2(payType, packageId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<OrderPayBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<OrderPayBean>() {
                    @Override
                    public void onSuccess(OrderPayBean orderPayBean) {
                        courseCallBack.getResult(orderPayBean, true);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        courseCallBack.getResult(null, false);
                    }
                });
    }

    //订单查询
    public void payQuery(String orderId, String tradeNo, String queryId, String payType, final OnResultListener courseCallBack) {

        // Queries the payment state of an order, forwarding the order id, trade number, query id
        // and pay type unchanged.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .payQuery(orderId, tradeNo, queryId, payType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<PayQueryBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<PayQueryBean>() {
                    @Override
                    public void onSuccess(PayQueryBean payQueryBean) {
                        courseCallBack.getResult(payQueryBean, true);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        courseCallBack.getResult(null, false);
                    }
                });
    }
}
