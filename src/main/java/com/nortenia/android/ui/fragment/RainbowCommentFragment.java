/*
 * Shows a paged list of cheer messages of type "video_cheer" and lets the user pull to refresh or
 * scroll to the end for more. Pull-to-refresh and lazyLoadData both call initList, which asks the
 * presenter for the first page. The scroll listener asks for the next page through LoadMore once
 * scrolling stops on the last item. The presenter answers through getCheerSuccess,
 * getCheerMoreSuccess or getCheerError, which update the shared list and the flags isLoading and
 * isHDLoadFinish. No request is sent until setPresenter has supplied a presenter.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.MsgCheerBean;
import com.nortenia.android.presenter.MsgCheerPresenter;
import com.nortenia.android.presenter.contract.MsgCheerContract;
import com.nortenia.android.ui.activity.RainbowCommentActivity;
import com.nortenia.android.ui.adapter.CheerAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩虹留言的fragment
 */
public class RainbowCommentFragment extends BaseFragment implements MsgCheerContract.View {

    private static final String TAG = RainbowCommentFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipe;
    private ImageView imgNull;

    private LinearLayoutManager hDManager;
    private RainbowCommentActivity rainbowCommentActivity;
    /**
     * Also set by a first-page failure, since getCheerError handles both requests. Only
     * stopPulling clears it, and that runs after a successful first page.
     */
    private boolean isHDLoadFinish = false;  //  加载下一页出错后置为true,不再继续加载
    /**
     * Set as soon as a next-page request is scheduled and cleared by the success or error
     * callbacks, so repeated idle events at the bottom don't queue duplicate requests.
     */
    private boolean isLoading = false;   //  判断当前是否在 加载下一页数据
    private CheerAdapter cheerAdapter;
    private MsgCheerPresenter msgCheerPresenter;
    /**
     * The list is shared with cheerAdapter by reference. A first page replaces its contents, and
     * each later page is appended to it.
     */
    private List<MsgCheerBean> indexMsgList = new ArrayList<>();



    private String queryType = "video_cheer";



    public static RainbowCommentFragment newInstance(@Nullable String s) {
        Bundle args = new Bundle();
        RainbowCommentFragment fragment = new RainbowCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a RainbowCommentActivity, or this cast throws. It is kept to
        // construct the adapter.
        rainbowCommentActivity = (RainbowCommentActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_cheer;
    }

    @Override
    protected void initView(View rootView) {

        VCToolbar vcToolbar = (VCToolbar) rootView.findViewById(R.id.title);
        vcToolbar.getLine().setVisibility(View.GONE);
        vcToolbar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.color_7e24b9);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initList();
            }
        });
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        imgNull = (ImageView) rootView.findViewById(R.id.img_null);
        hDManager = new LinearLayoutManager(MyApplication.getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(hDManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Kept up to date by onScrolled, so onScrollStateChanged can read the last visible
            // position at the moment scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Matches only when the last visible position is the adapter's final item. For
                    // example, with 10 items, position 9 plus 1 equals 10.
                    if (cheerAdapter != null && lastVisibleItem + 1 == cheerAdapter.getItemCount()) {
                        if (!isLoading) {
                            // After an error, or with no data, the adapter is set to state 2 and
                            // no request is sent.
                            if (isHDLoadFinish || cheerAdapter.dataList.size() == 0) {
                                cheerAdapter.changeState(2);
                                return;
                            }

                            isLoading = true;
                            cheerAdapter.changeState(1);

                            // The request is sent 1000 ms later on the UI thread. Because
                            // isLoading is already true, idle events during that delay are
                            // ignored.
                            MyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadMore();
                                }
                            }, 1000L);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = hDManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        initList();
    }

    @Override
    public void setPresenter(MsgCheerContract.Presenter presenter) {
        msgCheerPresenter = (MsgCheerPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 获取下页数据
     */
    public void LoadMore() {
        // Does nothing until setPresenter has been called.
        if (msgCheerPresenter != null) {
            msgCheerPresenter.getCheerMore(queryType);
        }
    }


    /**
     * 刷新的时候重置状态
     */
    public void stopPulling() {
        swipe.setRefreshing(false);
        // Clearing the flag lets scroll paging resume after a successful refresh.
        isHDLoadFinish = false;

    }

    /**
     * 传值初始化留言
     */
    public void initList() {
        if (msgCheerPresenter != null) {
            msgCheerPresenter.getCheer(queryType);
        }
    }

    @Override
    public void getCheerSuccess(List<MsgCheerBean> cheerBeen) {

        if (cheerBeen != null) {
            // A null result leaves the old list and the isLoading flag unchanged, but stopPulling
            // below still stops the spinner.
            indexMsgList.clear();
            isLoading = false;
            indexMsgList.addAll(cheerBeen);
            // An empty first page shows the placeholder and hides the list. cheerAdapter keeps its
            // previous value.
            if (indexMsgList.size() == 0) {
                imgNull.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                imgNull.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Each non-empty first page gets a new adapter, so later changeState calls act on
                // this one.
                cheerAdapter = new CheerAdapter(rainbowCommentActivity, indexMsgList);
                mRecyclerView.setAdapter(cheerAdapter);
            }
        }
        stopPulling();
    }


    @Override
    public void getCheerMoreSuccess(List<MsgCheerBean> cheerBeen) {
        if (cheerBeen != null) {
            isLoading = false;
            // New items are appended to the shared list, and the whole data set is then redrawn.
            indexMsgList.addAll(cheerBeen);
            cheerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCheerError() {
        // Handles failures of both first and next pages. It stops the spinner and blocks further
        // paging until the next successful refresh.
        isLoading = false;
        swipe.setRefreshing(false);
        isHDLoadFinish = true;
        if (cheerAdapter != null) {
            cheerAdapter.changeState(2);
        }
    }


}
