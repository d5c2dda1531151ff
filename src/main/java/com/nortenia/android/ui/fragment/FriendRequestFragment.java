/*
 * Lists incoming friend requests fetched from the presenter with the query type
 * "apply_add_friend". It supports pull-to-refresh and loads another page when the list is scrolled
 * to its end. A first page comes through getFriendsSuccess, which replaces indexMsgList, builds a
 * new adapter over it and re-enables paging through stopPulling. Later pages come through
 * getFriendsMoreSuccess and are appended. isLoading keeps a second page request from starting
 * while one is pending. Both load paths do nothing until setPresenter has supplied a presenter.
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
import com.nortenia.android.model.MsgFriendsBean;
import com.nortenia.android.presenter.MsgFriendsPresenter;
import com.nortenia.android.presenter.contract.MsgFriendsContract;
import com.nortenia.android.ui.activity.FriendRequestActivity;
import com.nortenia.android.ui.adapter.FriendRequestAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestFragment extends BaseFragment implements MsgFriendsContract.View {

    private static final String TAG = FriendRequestFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;

    private FriendRequestActivity friendRequestActivity;

    /**
     * Kept as a field so the scroll listener can ask it for the last visible position.
     */
    private LinearLayoutManager hDManager;

    private MsgFriendsPresenter msgFriendsPresenter;

    /**
     * Set when a load fails or a later page comes back empty, which turns off further paging; a
     * fresh first page clears it again.
     */
    private boolean isHDLoadFinish = false;

    /**
     * True from the moment a page request is scheduled until its result or an error arrives; the
     * scroll listener starts no request while it is set.
     */
    private boolean isLoading = false;

    /**
     * Holds every row loaded so far, the first page plus appended pages, and is handed to each new
     * adapter.
     */
    private List<MsgFriendsBean> indexMsgList = new ArrayList<>();

    private FriendRequestAdapter friendRequestAdapter;

    private SwipeRefreshLayout swipe;

    private ImageView imgNull;

    /**
     * Sent unchanged with both first-page and next-page requests.
     */
    private String queryType = "apply_add_friend";


    public static FriendRequestFragment newInstance(@Nullable String param1) {
        Bundle args = new Bundle();
        FriendRequestFragment fragment = new FriendRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendRequestActivity = ((FriendRequestActivity) getActivity());
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_friend_request;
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
                // A pull reloads the first page, which on success replaces all rows and turns
                // paging back on.
                initList();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        imgNull = (ImageView) view.findViewById(R.id.img_null);
        hDManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(hDManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动到底部需要做的事情，比如请求网络数据或者界面显示其他的东西。
                if (newState == RecyclerView.SCROLL_STATE_IDLE && friendRequestAdapter != null
                        && lastVisibleItem + 1 == friendRequestAdapter.getItemCount() && !isLoading) {
                    // Reached when scrolling stops with the last row visible and no request
                    // pending: with 20 items, lastVisibleItem 19 gives 19 + 1 == 20. Paging goes
                    // on only while not finished and the adapter has rows; otherwise the adapter
                    // is put in state 2.
                    if (!isHDLoadFinish && friendRequestAdapter.dataList.size() != 0) {
                        // Set before scheduling so another idle event at the bottom cannot queue a
                        // second request; the adapter switches to state 1, and LoadMore is handed
                        // to MyApplication.runOnUIThread with 1000.
                        isLoading = true;
                        friendRequestAdapter.changeState(1);
                        MyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadMore();
                            }
                        }, 1000);
                    } else {
                        friendRequestAdapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on every scroll so onScrollStateChanged can test for the end once
                // scrolling stops.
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
    public void setPresenter(MsgFriendsContract.Presenter presenter) {
        this.msgFriendsPresenter = (MsgFriendsPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    public void LoadMore() {
        // Asks for the next page; the answer arrives in getFriendsMoreSuccess or getFriendsError.
        if (msgFriendsPresenter != null) {
            msgFriendsPresenter.getFriendsMore(queryType);
        }
    }

    /**
     * Called after every first-page response; clearing isHDLoadFinish here is what turns paging
     * back on after a refresh.
     */
    public void stopPulling() {
        swipe.setRefreshing(false);
        isHDLoadFinish = false;
    }

    public void initList() {
        if (msgFriendsPresenter != null) {
            msgFriendsPresenter.getFriends(queryType);
        }
    }

    @Override
    public void getFriendsSuccess(List<MsgFriendsBean> list) {
        // A null list changes no rows but still stops the spinner below.
        if (list != null) {
            indexMsgList.clear();
            isLoading = false;
            indexMsgList.addAll(list);

            // An empty first page shows the empty image and hides the list, leaving the old
            // adapter in place. A non-empty page gets a fresh adapter, so scroll position and
            // footer state start over.
            if (indexMsgList.size() == 0) {
                imgNull.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                imgNull.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                friendRequestAdapter = new FriendRequestAdapter(friendRequestActivity, indexMsgList);
                mRecyclerView.setAdapter(friendRequestAdapter);
            }
        }
        stopPulling();
    }

    @Override
    public void getFriendsMoreSuccess(List<MsgFriendsBean> list) {
        if (list != null) {
            isLoading = false;
            indexMsgList.addAll(list);
            // An empty next page marks the end, so the scroll listener shows state 2 from then on
            // instead of requesting again.
            if (list.isEmpty()) {
                isHDLoadFinish = true;
                friendRequestAdapter.changeState(2);
            }

            friendRequestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFriendsError() {
        isLoading = false;
        // Stops paging until a successful refresh clears the flag through stopPulling; the null
        // check covers an error before any first page was shown.
        isHDLoadFinish = true;
        swipe.setRefreshing(false);
        if (friendRequestAdapter != null) {
            friendRequestAdapter.changeState(2);
        }
    }
}
