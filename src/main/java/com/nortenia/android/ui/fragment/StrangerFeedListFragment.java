/*
 * Shows a pull-to-refresh list of stranger messages, driven by a presenter in a
 * model-view-presenter pair. The presenter is injected through setPresenter. It requests the first
 * page when the fragment lazily loads and again on each pull, and results come back through
 * getChatListSuccess, getMoreListSuccess or getChatListError. A scroll listener asks for further
 * pages when the list comes to rest at its last item, guarded by the isLoading and isHDLoadFinish
 * flags that the callbacks reset.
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
import com.nortenia.android.model.home.NetChatModel;
import com.nortenia.android.presenter.StrangerFeedListPresenter;
import com.nortenia.android.presenter.contract.StrangerFeedListContract;
import com.nortenia.android.ui.activity.StrangerFeedListActivity;
import com.nortenia.android.ui.adapter.StrangerAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import java.util.ArrayList;
import java.util.List;

public class StrangerFeedListFragment extends BaseFragment implements View.OnClickListener, StrangerFeedListContract.View {
    private static final String TAG = StrangerFeedListFragment.class.getSimpleName();
    private SwipeRefreshLayout swipe_hd;
    private RecyclerView hDRecyclerView;
    private LinearLayoutManager hDManager;
    /**
     * Set true by getChatListError so later scrolls to the bottom show the end footer instead of
     * loading; cleared again by stopPulling after a successful first-page load.
     */
    private boolean isHDLoadFinish = false;
    /**
     * Blocks a second page request while one is delayed or in flight; cleared by each success and
     * error callback.
     */
    private boolean isLoading = false;
    private ImageView imgLogStangerNull;
    private StrangerFeedListPresenter strangerFeedListPresenter;
    /**
     * Backing list handed to the adapter; first-page results replace its contents and later pages
     * append to it.
     */
    private List<IndexMsgBean> indexMsgList = new ArrayList<>();
    private StrangerAdapter strangerAdapter;
    private StrangerFeedListActivity strangerFeedListActivity;

    public static StrangerFeedListFragment newInstance(@Nullable String content) {
        Bundle args = new Bundle();
        StrangerFeedListFragment fragment = new StrangerFeedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be StrangerFeedListActivity; the reference is passed to the adapter
        // as its context.
        strangerFeedListActivity = (StrangerFeedListActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_stranger;
    }

    @Override
    protected void initView(View view) {
        VCToolbar toolbar = view.findViewById(R.id.title);
        toolbar.getLine().setVisibility(View.GONE);

        toolbar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));


        swipe_hd = (SwipeRefreshLayout) view.findViewById(R.id.swipe_hd);
        swipe_hd.setColorSchemeResources(R.color.color_7e24b9);
        swipe_hd.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        hDRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_hd);
        imgLogStangerNull = view.findViewById(R.id.img_log_stanger_null);
        hDManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        hDRecyclerView.setLayoutManager(hDManager);

        // lastVisibleItem is refreshed on every scroll step and read when scrolling stops.
        hDRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem ;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == strangerAdapter.getItemCount()) {
                    if (!isLoading) {
                        // A page request needs a non-empty current list and no earlier error;
                        // otherwise the footer is set to state 2.
                        if (!isHDLoadFinish && strangerAdapter.dataList.size() != 0) {
                            isLoading = true;
                            // State 1 is set at once so the footer changes before the request,
                            // which is posted to run 1000 ms later.
                            strangerAdapter.changeState(1);

                            MyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //加载更多数据
                                    LoadMore();
                                }
                            }, 1000);

                        } else {
                            strangerAdapter.changeState(2);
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
    public void getChatListSuccess(NetChatModel result) {
        if (result != null) {
            // The list is cleared before the new page is read, so a result with no data empties
            // the screen and shows the placeholder image.
            indexMsgList.clear();
            isLoading = false;
            NetChatModel.Result data = result.data;
            if (data != null) {
                List<IndexMsgBean> dataList = data.getIndexMsgList();
                if (dataList != null) {
                    indexMsgList.addAll(dataList);
                }
            }

            if (indexMsgList.size() == 0) {
                imgLogStangerNull.setVisibility(View.VISIBLE);
                hDRecyclerView.setVisibility(View.GONE);
            } else {
                imgLogStangerNull.setVisibility(View.GONE);
                hDRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is created on every first-page load rather than updating the old
                // one, which also resets its footer state.
                strangerAdapter = new StrangerAdapter(strangerFeedListActivity, indexMsgList);
                hDRecyclerView.setAdapter(strangerAdapter);
            }
        }
        // Called even when result is null, so the refresh spinner always stops after this
        // callback.
        stopPulling();

    }

    @Override
    public void getMoreListSuccess(NetChatModel result) {
        if (result != null) {
            isLoading = false;
            // Appends to the same list the adapter holds, so notifying is enough to show the new
            // rows.
            indexMsgList.addAll(result.data.getIndexMsgList());
            strangerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getChatListError() {
        isLoading = false;
        // Any error, on the first page or a later one, marks loading as finished, and the footer
        // gets state 2 when an adapter exists.
        isHDLoadFinish = true;
        swipe_hd.setRefreshing(false);
        if (strangerAdapter != null) {
            strangerAdapter.changeState(2);
        }

    }

    @Override
    public void setPresenter(StrangerFeedListContract.Presenter presenter) {
        this.strangerFeedListPresenter = (StrangerFeedListPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void LoadMore() {
        if (strangerFeedListPresenter != null) {
            strangerFeedListPresenter.getMoreList();
        }
    }

    public void stopPulling() {
        swipe_hd.setRefreshing(false);
        // Resetting the finished flag here lets paging resume after a successful refresh that
        // follows an error.
        isHDLoadFinish = false;
    }

    /**
     * initList and refreshData send the same request, and both are skipped while no presenter has
     * been set.
     */
    public void initList() {
        if (strangerFeedListPresenter != null) {
            strangerFeedListPresenter.getChatList();
        }
    }

    public void refreshData() {
        if (strangerFeedListPresenter != null) {
            strangerFeedListPresenter.getChatList();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
