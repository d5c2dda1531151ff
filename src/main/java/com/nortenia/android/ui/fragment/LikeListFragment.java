/*
 * Shows a pull-to-refresh list of IndexMsgBean entries fetched through MsgGiftsPresenter with
 * queryType, and pages in more entries when scrolling stops on the last row. initList, called from
 * lazyLoadData or a swipe refresh, asks the presenter for the first page. getGiftsSuccess then
 * replaces the shared list, builds a fresh adapter or shows the empty image, and ends the refresh.
 * At the bottom the scroll listener sets isLoading and calls LoadMore after a 1000 ms delay, which
 * leads to getGiftsMoreSuccess appending rows or getGiftsError ending paging. The isLoading and
 * isLoadFinish flags gate each request.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.home.IndexMsgBean;
import com.nortenia.android.presenter.MsgGiftsPresenter;
import com.nortenia.android.presenter.contract.MsgGiftsContract;
import com.nortenia.android.ui.activity.LikeListActivity;
import com.nortenia.android.ui.adapter.MsgLikeAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:喜欢列表
 */
public class LikeListFragment extends BaseFragment implements MsgGiftsContract.View {
    private static final String TAG = LikeListFragment.class.getSimpleName();
    private SwipeRefreshLayout swipe;
    private RecyclerView mRecyclerView;
    /**
     * Set true by getGiftsError and cleared by stopPulling after a full reload; while true,
     * reaching the bottom only shows footer state 2 and sends no request.
     */
    private boolean isLoadFinish = false;// 是否加载到最后一页
    /**
     * Set before the delayed LoadMore and cleared by every success or error callback, so idle
     * events at the bottom cannot queue a second request.
     */
    private boolean isLoading = false;//是否正在加载，防止重复加载
    /**
     * The one list object handed to each adapter: a refresh clears and refills it, and paging
     * appends to it before notifyDataSetChanged.
     */
    private List<IndexMsgBean> indexMsgList = new ArrayList<>();
    private LinearLayoutManager mManager;
    private MsgLikeAdapter likeAdapter;
    private MsgGiftsPresenter msgGiftsPresenter;
    private String queryType = "vote_video";
    private ImageView imgNull;
    private LikeListActivity likeListActivity;

    /**
     * The arguments bundle is left empty, so every instance queries with the fixed queryType.
     */
    public static LikeListFragment newInstance(@Nullable String type) {
        Bundle args = new Bundle();
        LikeListFragment fragment = new LikeListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a LikeListActivity or the cast throws; it is the context given to each
        // new MsgLikeAdapter.
        likeListActivity = (LikeListActivity) getActivity();
    }


    @Override
    protected int getRootView() {
        return R.layout.fragment_like;
    }

    @Override
    protected void initView(View view) {
        VCToolbar mToolBar = view.findViewById(R.id.title);
        mToolBar.getLine().setVisibility(View.GONE);
        mToolBar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        swipe = view.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.color_7e24b9);
        // Pulling down reloads the first page; the spinner is stopped in stopPulling once
        // getGiftsSuccess arrives.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                initList();
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerView);
        imgNull = view.findViewById(R.id.img_null);
        mManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed in onScrolled and read when scrolling settles.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The check below fires only when scrolling is idle, an adapter exists, the last
                // visible position is the adapter's final item (10 items, position 9: 9 + 1 == 10)
                // and no request is outstanding.
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE && likeAdapter != null
                        && lastVisibleItem + 1 == likeAdapter.getItemCount()
                        && !isLoading) {
                    // Paging has ended or the list is empty, so only the footer state changes.
                    if (isLoadFinish || likeAdapter.dataList.size() == 0) {
                        likeAdapter.changeState(2);
                    } else {
                        // Set before the delay so idle events during the 1000 ms wait are ignored.
                        isLoading = true;
                        likeAdapter.changeState(1);
                        MyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadMore();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //上行为负，下行为正
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        initList();
    }

    @Override
    public void setPresenter(MsgGiftsContract.Presenter presenter) {
        // Cast to the concrete presenter; LoadMore and initList send nothing while it is still
        // null.
        msgGiftsPresenter = (MsgGiftsPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    // 请求加载更多
    public void LoadMore() {
        if (msgGiftsPresenter != null) {
            msgGiftsPresenter.getGiftsMore(queryType);
        }
    }

    // 停止下拉刷新
    public void stopPulling() {
        swipe.setRefreshing(false);
        // Reopens paging after a full reload.
        isLoadFinish = false;
    }

    /**
     * 描述：根据请求当前列表数据
     */
    public void initList() {
        if (msgGiftsPresenter != null) {
            msgGiftsPresenter.getGifts(queryType);
        }
    }

    @Override
    public void getGiftsSuccess(List<IndexMsgBean> list) {
        // A null result keeps the current rows but still stops the refresh spinner below.
        if (list != null) {
            indexMsgList.clear();
            isLoading = false;
            indexMsgList.addAll(list);
            // An empty page swaps the list for the empty image and leaves any earlier adapter in
            // place.
            if (indexMsgList.size() == 0) {
                imgNull.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                imgNull.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is made on each successful reload, over the same list object.
                likeAdapter = new MsgLikeAdapter(likeListActivity, indexMsgList);
                mRecyclerView.setAdapter(likeAdapter);
            }
        }
        stopPulling();
    }

    @Override
    public void getGiftsMoreSuccess(List<IndexMsgBean> list) {
        if (list != null) {
            isLoading = false;
            indexMsgList.addAll(list);
            // The adapter holds indexMsgList, so appending and notifying is enough to show the new
            // page.
            likeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getGiftsError() {
        isLoading = false;
        // An error ends paging until the next full reload clears the flag.
        isLoadFinish = true;
        if (likeAdapter != null) {
            likeAdapter.changeState(2);
        }
    }
}
