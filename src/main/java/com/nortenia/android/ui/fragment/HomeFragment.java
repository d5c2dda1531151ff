/*
 * Drives the home screen through ChatFragmentPresenter: refreshData asks for the first page of
 * both lists and the unread counts, and the answers arrive in the View callbacks, which fill
 * dTList and hDList and update the badges. Each list's scroll listener asks for the next page when
 * scrolling stops on its last item, guarded by a loading flag so only one page request runs per
 * list, and by a finish flag that stops paging once a page is empty or a load fails. Tapping a tab
 * only swaps which swipe layout is visible; both lists stay loaded.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.IndexMsgUnreadNumberModel;
import com.nortenia.android.model.home.FriendMsgList;
import com.nortenia.android.model.home.HomeHDModel;
import com.nortenia.android.model.home.IndexMsgBean;
import com.nortenia.android.model.home.IndexMsgList;
import com.nortenia.android.model.home.NetChatModel;
import com.nortenia.android.presenter.ChatFragmentPresenter;
import com.nortenia.android.presenter.contract.ChatFragmentContract;
import com.nortenia.android.presenter.modle.ChatFragmentModle;
import com.nortenia.android.ui.activity.FriendListActivity;
import com.nortenia.android.ui.activity.FriendRequestActivity;
import com.nortenia.android.ui.activity.GiftListActivity;
import com.nortenia.android.ui.activity.LikeListActivity;
import com.nortenia.android.ui.activity.NotificationActivity;
import com.nortenia.android.ui.activity.RainbowCommentActivity;
import com.nortenia.android.ui.activity.StrangerFeedListActivity;
import com.nortenia.android.ui.adapter.DTAdapter;
import com.nortenia.android.ui.adapter.HDAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：好友动态（DTAdapter）和互动消息（HDAdapter）两个列表，顶部是好友、申请、礼物、点赞、彩虹屁、
 * 陌生人和通知的入口，申请、礼物、点赞、彩虹屁上显示未读数。两个列表都是下拉刷新、滑到底分页。
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ChatFragmentContract.View {
    private BaseActivity mActivity;
    private ChatFragmentPresenter chatFragmentPresenter;
    private TextView tvTabDT, tvTabHD;
    private TextView tvFriendRequestNum, tvGiftNum, tvLikeNum, tvCheerNum, tvStrangerNum;
    private SwipeRefreshLayout swipeDT, swipeHD;
    private RecyclerView dTRecyclerView, hDRecyclerView;
    private LinearLayoutManager dTManager, hDManager;
    private List<IndexMsgBean> dTList = new ArrayList<>();
    private List<FriendMsgList> hDList = new ArrayList<>();
    private DTAdapter dtAdapter;
    private HDAdapter hdAdapter;
    /**
     * Set when a next page comes back empty or a list fails, so that scrolling to the end shows the
     * no-more footer; cleared by the next full load.
     */
    private boolean isDTLoadFinish = false, isHDLoadFinish = false;
    /**
     * True from a next-page request until its answer or an error; the scroll listeners skip new
     * requests meanwhile, so one list never has two page loads in flight.
     */
    private boolean isDTLoading = false, isHDLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws; the adapters and the entry screens
        // all get this reference.
        mActivity = (BaseActivity) getActivity();
        // The presenter is not kept from this call; chatFragmentPresenter is set only through
        // setPresenter, and until then refreshData does nothing.
        new ChatFragmentPresenter(this, new ChatFragmentModle());
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_friend_list).setOnClickListener(this);
        view.findViewById(R.id.tv_friend_request).setOnClickListener(this);
        view.findViewById(R.id.tv_gift).setOnClickListener(this);
        view.findViewById(R.id.tv_like).setOnClickListener(this);
        view.findViewById(R.id.tv_cheer).setOnClickListener(this);
        view.findViewById(R.id.tv_stranger).setOnClickListener(this);
        view.findViewById(R.id.img_notification).setOnClickListener(this);
        tvFriendRequestNum = view.findViewById(R.id.tv_friend_request_num);
        tvGiftNum = view.findViewById(R.id.tv_gift_num);
        tvLikeNum = view.findViewById(R.id.tv_like_num);
        tvCheerNum = view.findViewById(R.id.tv_cheer_num);
        tvStrangerNum = view.findViewById(R.id.tv_stranger_num);
        tvTabDT = view.findViewById(R.id.tv_tab_dt);
        tvTabHD = view.findViewById(R.id.tv_tab_hd);
        tvTabDT.setOnClickListener(this);
        tvTabHD.setOnClickListener(this);

        // One listener serves both swipe layouts, so pulling either one reloads both lists and the
        // counts, and each layout's spinner is stopped by its own list's callback.
        SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
        swipeDT = view.findViewById(R.id.swipe_dt);
        swipeDT.setColorSchemeResources(R.color.color_7e24b9);
        swipeDT.setOnRefreshListener(onRefreshListener);
        swipeHD = view.findViewById(R.id.swipe_hd);
        swipeHD.setColorSchemeResources(R.color.color_7e24b9);
        swipeHD.setOnRefreshListener(onRefreshListener);

        dTRecyclerView = view.findViewById(R.id.recycler_dt);
        dTManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        dTRecyclerView.setLayoutManager(dTManager);
        dtAdapter = new DTAdapter(mActivity, dTList);
        dTRecyclerView.setAdapter(dtAdapter);
        dTRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible position, updated on every scroll; onScrollStateChanged reads it once
            // scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only at rest on the final adapter position: with getItemCount() of 11,
                // lastVisibleItem must be 10. An empty or finished list gets state 2 instead of a
                // request, so the footer stops waiting.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == dtAdapter.getItemCount() && !isDTLoading) {
                    if (!isDTLoadFinish && dTList.size() != 0) {
                        // Set before the request so that another idle event while it is pending
                        // cannot send a second one.
                        isDTLoading = true;
                        dtAdapter.changeState(1);
                        chatFragmentPresenter.getMoreList(AccountManager.getUserId(MyApplication.getContext()));
                    } else {
                        dtAdapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition counts a partly shown row, so the last row only
                // needs to peek onto the screen.
                lastVisibleItem = dTManager.findLastVisibleItemPosition();
            }
        });

        hDRecyclerView = view.findViewById(R.id.recycler_hd);
        hDManager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        hDRecyclerView.setLayoutManager(hDManager);
        hdAdapter = new HDAdapter(mActivity, null, hDList);
        hDRecyclerView.setAdapter(hdAdapter);
        hDRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same rules as the feed list, with the HD flags, list and adapter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hdAdapter.getItemCount() && !isHDLoading) {
                    if (!isHDLoadFinish && hDList.size() != 0) {
                        isHDLoading = true;
                        hdAdapter.changeState(1);
                        chatFragmentPresenter.getHDMoreList(AccountManager.getUserId(MyApplication.getContext()));
                    } else {
                        hdAdapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = hDManager.findLastVisibleItemPosition();
            }
        });
        // The feed tab starts selected.
        showTab(true);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Both lists load on first show through the same path as a pull to refresh.
        refreshData();
    }

    /**
     * Reloads the first page of both lists and the unread counts; MainActivity calls it on
     * EventBus 6 and after a publish.
     */
    public void refreshData() {
        // Null until the presenter has registered through setPresenter; calls made before then are
        // dropped.
        if (chatFragmentPresenter != null) {
            String userId = AccountManager.getUserId(MyApplication.getContext());
            chatFragmentPresenter.getChatList(userId);
            // userId is read once here and shared by the three requests.
            chatFragmentPresenter.getHDList(userId);
            chatFragmentPresenter.indexMsgUnreadNumber();
        }
    }

    /**
     * Stores a friend status that another screen changed on the feed row at position (EventBus 9).
     */
    public void refreshPositionFriendStatus(int position, String addFriendStatus) {
        // Positions outside the loaded feed are ignored: with 5 rows, 5 or -1 does nothing.
        if (position >= 0 && position < dTList.size()) {
            // The row object is changed in place and only that row is redrawn.
            dTList.get(position).getDataDetail().setAddFriendStatus(addFriendStatus);
            dtAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Only the text colours and which swipe layout shows change; the other list keeps its data and
     * scroll position.
     */
    private void showTab(boolean isDT) {
        tvTabDT.setTextColor(getResources().getColor(isDT ? R.color.color_7e24b9 : R.color.color_a6a7a8));
        tvTabHD.setTextColor(getResources().getColor(isDT ? R.color.color_a6a7a8 : R.color.color_7e24b9));
        swipeDT.setVisibility(isDT ? View.VISIBLE : View.GONE);
        swipeHD.setVisibility(isDT ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getChatListSuccess(NetChatModel model) {
        // A full load replaces the feed and clears both flags, so paging that stopped after an
        // error or an empty page starts again.
        dTList.clear();
        isDTLoading = false;
        isDTLoadFinish = false;
        if (model != null && model.data != null && model.data.getIndexMsgList() != null) {
            dTList.addAll(model.data.getIndexMsgList());
        }
        // Each feed answer ends in state 2, the same state the scroll listener sets when nothing
        // more can be loaded.
        dtAdapter.changeState(2);
        swipeDT.setRefreshing(false);
    }

    @Override
    public void getMoreListSuccess(NetChatModel model) {
        isDTLoading = false;
        // Rows are only appended here; a null body, null list or empty page marks the feed as
        // finished instead.
        if (model != null && model.data != null && model.data.getIndexMsgList() != null
                && !model.data.getIndexMsgList().isEmpty()) {
            dTList.addAll(model.data.getIndexMsgList());
        } else {
            isDTLoadFinish = true;
        }
        dtAdapter.changeState(2);
    }

    @Override
    public void getHDListSuccess(HomeHDModel model) {
        hDList.clear();
        isHDLoading = false;
        isHDLoadFinish = false;
        if (model != null && model.data != null) {
            // The stranger badge comes with the interaction list rather than with the unread
            // counts, so it updates only on a full interaction load.
            setNum(tvStrangerNum, model.data.getIndexStrangerMsgSize());
            IndexMsgList indexMsgList = model.data.getIndexMsgList();
            if (indexMsgList != null && indexMsgList.getFriendMsgList() != null) {
                hDList.addAll(indexMsgList.getFriendMsgList());
            }
        }
        hdAdapter.changeState(2);
        swipeHD.setRefreshing(false);
    }

    @Override
    public void getHDMoreListSuccess(HomeHDModel model) {
        isHDLoading = false;
        // Each level of the answer may be null; any missing level counts as an empty page and ends
        // paging.
        IndexMsgList indexMsgList = model != null && model.data != null ? model.data.getIndexMsgList() : null;
        if (indexMsgList != null && indexMsgList.getFriendMsgList() != null
                && !indexMsgList.getFriendMsgList().isEmpty()) {
            hDList.addAll(indexMsgList.getFriendMsgList());
        } else {
            isHDLoadFinish = true;
        }
        hdAdapter.changeState(2);
    }

    @Override
    public void getindexMsgUnreadNumberSuccess(IndexMsgUnreadNumberModel model) {
        if (model != null && model.data != null) {
            // Four badges map to the unread fields as shown; a missing body leaves the badges as
            // they were.
            setNum(tvFriendRequestNum, model.data.getApply_add_friend());
            setNum(tvGiftNum, model.data.getGift());
            setNum(tvLikeNum, model.data.getVote_video());
            setNum(tvCheerNum, model.data.getVideo_cheer());
        }
    }

    /**
     * A badge shows only for a count above zero.
     */
    private void setNum(TextView badge, int num) {
        // The text is set even for zero or a negative count, which stays hidden.
        badge.setText(String.valueOf(num));
        badge.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getChatListError() {
        // The presenter reports every list failure here, so both lists stop paging.
        isDTLoading = false;
        isHDLoading = false;
        // Both lists are marked finished even if only one request failed, and only a successful
        // full load of a list clears its flag again.
        isDTLoadFinish = true;
        isHDLoadFinish = true;
        swipeDT.setRefreshing(false);
        swipeHD.setRefreshing(false);
        dtAdapter.changeState(2);
        hdAdapter.changeState(2);
    }

    @Override
    public void setPresenter(ChatFragmentContract.Presenter presenter) {
        // The cast requires the presenter to be a ChatFragmentPresenter; this reference is what
        // refreshData and the scroll listeners use.
        this.chatFragmentPresenter = (ChatFragmentPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        // Tabs switch lists in place; every other id opens its screen through a static startThis
        // with the host activity.
        switch (v.getId()) {
            case R.id.tv_tab_dt:
                showTab(true);
                break;
            case R.id.tv_tab_hd:
                showTab(false);
                break;
            case R.id.tv_friend_list:
                FriendListActivity.startThis(mActivity);
                break;
            case R.id.tv_friend_request:
                FriendRequestActivity.startThis(mActivity);
                break;
            case R.id.tv_gift:
                GiftListActivity.startThis(mActivity);
                break;
            case R.id.tv_like:
                LikeListActivity.startThis(mActivity);
                break;
            case R.id.tv_cheer:
                RainbowCommentActivity.startThis(mActivity);
                break;
            case R.id.tv_stranger:
                StrangerFeedListActivity.startThis(mActivity);
                break;
            case R.id.img_notification:
                NotificationActivity.startThis(mActivity);
                break;
        }
    }
}
