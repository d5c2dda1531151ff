/*
 * Shows the gifts the user has received and the balance, with paged loading as the user scrolls.
 * initView sets up the toolbar and views, then sends the first request. Its result sets the
 * balance, the empty state and the adapter, and stores the next-page cursor in mPageSet. Reaching
 * the bottom of the scroll view posts LoadMore with a one-second delay; LoadMore asks for the next
 * page with mPageSet as its query and appends the items to the same list. mLoadingMore and
 * mPageSet together decide whether another page may be requested.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.GiftModel;
import com.nortenia.android.model.GiftRecInfoBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.CustomerServiceActivity;
import com.nortenia.android.ui.activity.MyGiftActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.adapter.GiftAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGiftFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvTurnExchage;
    private ImageView imgGiftNull;
    private TextView tvYue;
    private GridView gridView;
    private NestedScrollView netscroll;
    private GiftAdapter giftAdapter;
    /**
     * The adapter is given this same list object, so pages added later show up after a
     * notifyDataSetChanged.
     */
    private List<GiftRecInfoBean> giftRecInfoList;
    private MyGiftActivity mActivity;
    private String mPageSet;
    /**
     * Keeping one Runnable instance lets removeCallbacks cancel a pending post before a new one is
     * queued.
     */
    private Runnable loadMoreAction;
    /**
     * True from the start of a load-more request until its success or failure callback runs.
     */
    private boolean mLoadingMore;
    /**
     * Delay in milliseconds between reaching the bottom and running LoadMore.
     */
    private static final int DEFAULT_TIME = 1000;

    public static MyGiftFragment newInstance(@Nullable String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        MyGiftFragment fragment = new MyGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the host to be a MyGiftActivity; the activity is used as the Context for
        // navigation and for the adapter.
        mActivity = (MyGiftActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_personal_my_gift;
    }

    @Override
    protected void initView(View view) {

        VCToolbar mToolbar = view.findViewById(R.id.title);
        // The toolbar's divider is hidden, and its "more" button is shown with the settings icon.
        mToolbar.getLine().setVisibility(View.GONE);
        mToolbar.getTvMore().setVisibility(View.VISIBLE);
        mToolbar.getTvMore().setBackgroundResource(R.mipmap.icon_set);
        mToolbar.getTvMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.startThis(mActivity);
            }
        });
        //联系客服
        mToolbar.getMoreImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceActivity.startThis(mActivity);
            }
        });

        tvTurnExchage = view.findViewById(R.id.tv_turn_exchage);
        tvTurnExchage.setOnClickListener(this);
        imgGiftNull = view.findViewById(R.id.img_null);
        tvYue = view.findViewById(R.id.tv_yue);
        // Gap in pixels between the balance text and its compound drawable.
        tvYue.setCompoundDrawablePadding(20);

        netscroll = view.findViewById(R.id.netscroll);
        netscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height, for example 2400 - 1600 = 800. A load that is already queued or running
                // is not queued again.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !mLoadingMore) {
                    // Repeated scroll events at the bottom within a second restart the 1000 ms
                    // timer, so one LoadMore runs per pause. gridView is only assigned a few lines
                    // below, but scroll callbacks come after initView has finished.
                    gridView.removeCallbacks(loadMoreAction);
                    gridView.postDelayed(loadMoreAction, DEFAULT_TIME);
                }
            }
        });

        gridView = view.findViewById(R.id.gridView);

        loadMoreAction = new Runnable() {
            @Override
            public void run() {
                LoadMore();
            }
        };


        // The first page is requested last, after every view the callback touches has been looked
        // up.
        getMyReceiveGiftInfoList();
    }


    //查询我收到的礼物
    private void getMyReceiveGiftInfoList() {
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getMyReceiveGiftInfoList("growAlong/v1/api/gift/getMyReceiveGiftInfoList")
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<GiftModel>() {
                    @Override
                    public void onSuccess(GiftModel model) {
                        GiftModel.Result result = model.data;
                        // A balance of zero shows as "--"; any other value shows in its string
                        // form.
                        tvYue.setText(result.getGiftInfoMoneyModel().getBalanceSum() == 0 ? "--" : result.getGiftInfoMoneyModel().getBalanceSum() + "");
                        String pageSet = result.getPageSet();
                        // mPageSet is cleared when the server sends an empty page string, so no
                        // further load-more is requested.
                        if (!TextUtils.isEmpty(pageSet)) {
                            mPageSet = pageSet;
                        } else {
                            // An empty or null page string leaves mPageSet null, and LoadMore then
                            // returns without requesting.
                            mPageSet = null;
                        }
                        giftRecInfoList = result.getGiftRecInfoList();
                        if (giftRecInfoList != null) {
                            //判断查询的数据
                            if (giftRecInfoList.size() > 0) {//有数据显示GridView，否则显示暂无卡券图片
                                imgGiftNull.setVisibility(View.GONE);
                                gridView.setVisibility(View.VISIBLE);
                            } else {
                                imgGiftNull.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                            }
                            // Each first load builds a new adapter over the list it returned.
                            giftAdapter = new GiftAdapter(mActivity, giftRecInfoList);
                            gridView.setAdapter(giftAdapter);
                        } else {
                            // A null list is shown the same way as an empty one.
                            imgGiftNull.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        // Failure is left to the base observer; the views keep their current
                        // state.
                        super.onFailure(e);
                    }
                });
    }

    //列表加载更多
    private void LoadMore() {
        // For example, while a page is in flight, or after a response without a page string, this
        // returns straight away.
        if (mLoadingMore || TextUtils.isEmpty(mPageSet)) {
            return;
        }
        // Set before the request goes out, so a second trigger during the call is ignored.
        mLoadingMore = true;
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getMyReceiveGiftInfoList("norteNia/v1/api/gift/getMyReceiveGiftInfoList?" + mPageSet)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<GiftModel>() {
                    @Override
                    public void onSuccess(GiftModel model) {
                        GiftModel.Result result = model.data;
                        String pageSet = result.getPageSet();
                        // Cleared before the page is processed, so the next bottom scroll can load
                        // again.
                        mLoadingMore = false;
                        if (!TextUtils.isEmpty(pageSet)) {
                            mPageSet = pageSet;
                        } else {
                            mPageSet = null;
                        }
                        // Appends only when both the first list and this page's list are present.
                        List<GiftRecInfoBean> moreList = result.getGiftRecInfoList();
                        if (giftRecInfoList != null && moreList != null) {
                            giftRecInfoList.addAll(moreList);
                            // The list was changed in place, so the adapter must be told to
                            // redraw.
                            giftAdapter.notifyDataSetChanged();
                        }

                    }


                    @Override
                    public void onFailure(ModelException e) {
                        // Resetting on failure lets a later scroll retry with the same mPageSet.
                        mLoadingMore = false;
                        super.onFailure(e);
                    }

                });

    }

    //申请礼物兑换
    private void applyGiftExchange() {
        // Uses Retrofit's enqueue with a Call instead of the Rx chain used above, so the request
        // runs asynchronously.
        BaseRetrofitClient.getInstance().create(ApiServices.class).applyGiftExchange()
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_turn_exchage://兑换
                // The exchange request is enqueued and the customer service screen opens at once,
                // without waiting for the response.
                applyGiftExchange();
                CustomerServiceActivity.startThis(mActivity);
                break;

            default:
                break;
        }
    }


}
