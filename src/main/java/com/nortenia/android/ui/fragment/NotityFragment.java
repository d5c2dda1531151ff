/*
 * Shows the system message list with pull-to-refresh and paging on scroll, leaving the fetching to
 * a presenter received through setPresenter. The first lazy load and each pull call
 * getMsgInfoRefresh. Stopping a scroll on the last row calls getMsgInfoLoadMore after a one-second
 * delay. The presenter answers through three contract callbacks: a refresh success marks the
 * messages read on the server and rebuilds the adapter, load-more appends to the same list, and an
 * error ends paging. isLoading and isHDLoadFinish are shared by the scroll listener and these
 * callbacks.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.SysMsgListBean;
import com.nortenia.android.model.SysMsgListModle;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.presenter.NotificationPresenter;
import com.nortenia.android.presenter.contract.NotificationContract;
import com.nortenia.android.ui.activity.NotificationActivity;
import com.nortenia.android.ui.adapter.NotityAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NotityFragment extends BaseFragment implements View.OnClickListener, NotificationContract.View {

    private static final String TAG = NotityFragment.class.getSimpleName();

    private NotificationActivity notificationActivity;
    private SwipeRefreshLayout swipe_notity;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager hDManager;
    private NotityAdapter notityAdapter;
    /**
     * Set by an error and cleared by each refresh. While it is true, reaching the end shows state
     * 2 instead of loading.
     */
    private boolean isHDLoadFinish = false;
    /**
     * True from the scroll trigger until a load-more success or an error; while it is true,
     * reaching the end sends no further request.
     */
    private boolean isLoading = false;
    /**
     * Refresh replaces this with the result's list and builds a new adapter on it. Load-more then
     * appends to that same object.
     */
    private List<SysMsgListBean> indexMsgList = new ArrayList<>();

    private NotificationPresenter notificationPresenter;

    /**
     * param1 is ignored, and the arguments bundle stays empty.
     */
    public static NotityFragment newInstance(@Nullable String param1) {
        Bundle args = new Bundle();
        NotityFragment fragment = new NotityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires NotificationActivity as host. The reference is used as the adapter's
        // context and to read the user id.
        notificationActivity = (NotificationActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.notification_fragment;
    }

    @Override
    protected void initView(View view) {
        VCToolbar title = view.findViewById(R.id.title);
        title.getLine().setVisibility(View.GONE);
        title.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));

        swipe_notity = view.findViewById(R.id.swipe_notity);
        swipe_notity.setColorSchemeResources(R.color.color_7e24b9);
        swipe_notity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mRecyclerView = view.findViewById(R.id.recycler_notity);
        hDManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(hDManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and checked when scrolling stops. Loading starts only when
            // this is the adapter's last position; e.g. with 20 items, position 19.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滑动时

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((lastVisibleItem + 1) == notityAdapter.getItemCount()) {
                        if (!isLoading) {
                            // An exhausted or empty list shows state 2 and sends nothing.
                            // Otherwise state 1 is shown while the delayed load runs.
                            if (isHDLoadFinish || notityAdapter.dataList.size() == 0) {
                                notityAdapter.changeState(2);
                            } else {
                                isLoading = true;
                                notityAdapter.changeState(1);
                                //加载更多功能的代码
                                MyApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadMore();
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取最后一个可见的item
                lastVisibleItem = hDManager.findLastVisibleItemPosition();

            }
        });

    }


    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        /*获取数据*/
        initList();
    }

    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        // The cast requires a NotificationPresenter. Until this is called, initList, refreshData
        // and LoadMore do nothing.
        this.notificationPresenter = (NotificationPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /*

     * 加载更多数据
     */
    public void LoadMore() {

        if (notificationPresenter != null) {
            notificationPresenter.getMsgInfoLoadMore();
        }
    }

    /**
     * Stops the pull spinner and allows paging again; each refresh success calls it.
     */
    public void stopPulling() {
        swipe_notity.setRefreshing(false);
        isHDLoadFinish = false;
    }

    /**
     * 初始化数据
     */
    public void initList() {
        if (notificationPresenter != null) {
            notificationPresenter.getMsgInfoRefresh();
        }
    }

    /**
     * 刷新
     */
    public void refreshData() {
        if (notificationPresenter != null) {
            notificationPresenter.getMsgInfoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void getMsgInfoRefreshSuccess(SysMsgListModle.Result result) {

        // The server is asked to mark the "sysMsg" entries read for the current user, and the
        // reply is ignored. Integer.valueOf throws NumberFormatException if the stored user id is
        // not numeric.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .readIndexMsg("all","sysMsg", Integer.valueOf(AccountManager.getUserId(notificationActivity)))
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });

        if (result != null) {
            // clear() empties the old list object before the field points to the new one. The
            // adapter field is nulled, so the check below always builds a fresh adapter on the new
            // list.
            indexMsgList.clear();
            isLoading = false;
            notityAdapter = null;
            indexMsgList = result.getSysMsgList();
            if (notityAdapter == null) {
                notityAdapter = new NotityAdapter(notificationActivity, indexMsgList);
                mRecyclerView.setAdapter(notityAdapter);
            } else {
                notityAdapter.notifyDataSetChanged();
            }

        }
        // Runs even when result is null, so the spinner always stops.
        stopPulling();
    }

    @Override
    public void getMsgInfoError() {
        // An error stops the spinner and blocks paging until the next refresh success resets
        // isHDLoadFinish.
        isLoading = false;
        isHDLoadFinish = true;
        swipe_notity.setRefreshing(false);
        if (notityAdapter != null) {
            notityAdapter.changeState(2);
        }
    }

    @Override
    public void getMsgInfoLoadMoreSuccess(SysMsgListModle.Result result) {
        // Appends into the list the current adapter holds. A null result leaves isLoading true, so
        // later scroll-end events send no request.
        if (result != null) {
            isLoading = false;
            indexMsgList.addAll(result.getSysMsgList());
            notityAdapter.notifyDataSetChanged();
        }
    }
}
