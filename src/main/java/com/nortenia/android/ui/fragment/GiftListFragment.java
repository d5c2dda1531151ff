/*
 * Lists gift messages fetched from the presenter with the query type "gift". It supports
 * pull-to-refresh and loads another page when the list is scrolled to its end. getGiftsSuccess
 * replaces indexMsgList with the first page and builds a new adapter, getGiftsMoreSuccess appends
 * later pages, and getGiftsError ends paging. isLoading blocks a second page request while one is
 * pending, and isLoadFinish keeps paging off until the next successful first page.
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
import com.nortenia.android.ui.activity.GiftListActivity;
import com.nortenia.android.ui.adapter.MsgGiftsAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseFragment implements MsgGiftsContract.View {


    private static final String TAG = GiftListFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;

    private GiftListActivity giftListActivity;

    private LinearLayoutManager mManager;

    private MsgGiftsPresenter msgGiftsPresenter;

    /**
     * Set only by getGiftsError and cleared by stopPulling; an empty later page leaves it false,
     * so reaching the end again sends another request.
     */
    private boolean isLoadFinish = false;

    /**
     * Keeps the scroll listener from scheduling a page while one is outstanding; the success
     * callbacks and getGiftsError clear it.
     */
    private boolean isLoading = false;

    /**
     * All rows loaded so far; cleared for each first page and appended to for later ones.
     */
    private List<IndexMsgBean> indexMsgList = new ArrayList<>();

    private MsgGiftsAdapter giftsAdapter;

    private SwipeRefreshLayout swipe;

    private ImageView imgNull;

    private String queryType = "gift";


    public static GiftListFragment newInstance(@Nullable String param1) {
        Bundle args = new Bundle();
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftListActivity = ((GiftListActivity) getActivity());
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView(View view) {
        VCToolbar toolbar = (VCToolbar) view.findViewById(R.id.title);
        toolbar.getLine().setVisibility(View.GONE);
        toolbar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.color_7e24b9);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the first page; a success resets the rows and re-enables paging.
                initList();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        imgNull = (ImageView) view.findViewById(R.id.img_null);
        mManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动到底部需要做的事情，比如请求网络数据或者界面显示其他的东西。
                if (newState == RecyclerView.SCROLL_STATE_IDLE && giftsAdapter != null
                        && lastVisibleItem + 1 == giftsAdapter.getItemCount() && !isLoading) {
                    // Runs only when scrolling has stopped, the last row is visible and nothing is
                    // pending: with 15 items, lastVisibleItem 14 passes because 14 + 1 == 15.
                    if (!isLoadFinish && giftsAdapter.dataList.size() != 0) {
                        // Set before scheduling so repeated idle events cannot queue duplicate
                        // requests; the adapter is put in state 1, then LoadMore goes through
                        // MyApplication.runOnUIThread with 1000.
                        isLoading = true;
                        giftsAdapter.changeState(1);
                        MyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadMore();
                            }
                        }, 1000);
                    } else {
                        // Finished, or the adapter has no rows: state 2 is set and no request is
                        // made.
                        giftsAdapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check compares against the latest last
                // visible position.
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
        this.msgGiftsPresenter = (MsgGiftsPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    public void LoadMore() {
        if (msgGiftsPresenter != null) {
            msgGiftsPresenter.getGiftsMore(queryType);
        }
    }

    public void stopPulling() {
        swipe.setRefreshing(false);
        // Clears the finish flag, so every first-page success re-enables paging.
        isLoadFinish = false;
    }

    public void initList() {
        if (msgGiftsPresenter != null) {
            msgGiftsPresenter.getGifts(queryType);
        }
    }

    @Override
    public void getGiftsSuccess(List<IndexMsgBean> list) {
        if (list != null) {
            indexMsgList.clear();
            isLoading = false;
            indexMsgList.addAll(list);

            // An empty first page shows the placeholder image and hides the list; otherwise a new
            // adapter is built, which also resets any footer state.
            if (indexMsgList.size() == 0) {
                imgNull.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                imgNull.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                giftsAdapter = new MsgGiftsAdapter(giftListActivity, indexMsgList);
                mRecyclerView.setAdapter(giftsAdapter);
            }
        }
        stopPulling();
    }

    @Override
    public void getGiftsMoreSuccess(List<IndexMsgBean> list) {
        if (list != null) {
            isLoading = false;
            indexMsgList.addAll(list);

            // Appended rows appear once the adapter is notified after indexMsgList has grown.
            giftsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getGiftsError() {
        // stopPulling runs first because it clears isLoadFinish; setting the flag after it keeps
        // paging off until a later refresh succeeds.
        stopPulling();
        isLoading = false;
        isLoadFinish = true;
        // There is no adapter if the first page never loaded.
        if (giftsAdapter != null) {
            giftsAdapter.changeState(2);
        }
    }
}
