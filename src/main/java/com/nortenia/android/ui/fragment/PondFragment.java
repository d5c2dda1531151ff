/*
 * Discovery pond screen: a two-column staggered grid of videos above which sits a horizontal row
 * of topics. The grid reads the app-wide `MyApplication.mPondList`, so other screens see the same
 * list. The `presenter` field is filled only through `setPresenter`, and `initView` calls
 * `refreshData` at once, so the presenter must have registered itself before the view is built.
 * Pulling down or first display requests the first page and, a second later, the tags. Scrolling
 * to the exact bottom requests more, with `isLoading` blocking repeats until a list callback
 * clears it.
 */
package com.nortenia.android.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.TagModel;
import com.nortenia.android.model.found.FoundModel;
import com.nortenia.android.model.home.DataDetail;
import com.nortenia.android.presenter.FoundPresenter;
import com.nortenia.android.presenter.contract.FoundContract;
import com.nortenia.android.presenter.modle.FoundModle;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.RankingActivity;
import com.nortenia.android.ui.activity.TopicActivity;
import com.nortenia.android.ui.adapter.FoundMarginDecoration;
import com.nortenia.android.ui.adapter.TopicAdapter;
import com.nortenia.android.ui.adapter.TopicMarginDecoration;
import com.nortenia.util.util.bean.MessageEvent;

import java.util.List;

/**
 * 发现池
 */
public class PondFragment extends BaseFragment implements View.OnClickListener, FoundContract.View {
    /**
     * The cast requires the host to be `MainActivity`.
     */
    private MainActivity pondActivity;
    private FoundPresenter presenter;
    private ImageView tvMatching;
    private RecyclerView recyclerViewTopic;
    private NestedScrollView scrollView;
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private SwipeRefreshLayout swipe;
    private boolean isHDLoadFinish;
    /**
     * Set when a load-more is scheduled; cleared by the first-page success, the more success and
     * the more error callbacks, but not by the first-page error.
     */
    private boolean isLoading;
    private FoundDetailsAdapter mMyadapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pondActivity = (MainActivity) getActivity();
        //初始化P层
        new FoundPresenter(this,new FoundModle());
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initView(View mRootView) {
        tvMatching = (ImageView) mRootView.findViewById(R.id.tv_matching);
        tvMatching.setOnClickListener(this);
        scrollView = (NestedScrollView) mRootView.findViewById(R.id.scrollView);
        swipe = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.color_7e24b9);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // 话题
        recyclerViewTopic = (RecyclerView) mRootView.findViewById(R.id.recyclerViewTopic);
        LinearLayoutManager manager = new LinearLayoutManager(pondActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置为横向滑动
        recyclerViewTopic.setLayoutManager(manager);
        recyclerViewTopic.addItemDecoration(new TopicMarginDecoration(pondActivity));


        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        // 设置一个具有2列的交错布局
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new FoundMarginDecoration(pondActivity));
        // With nested scrolling off, the outer `NestedScrollView` scrolls the whole page, which is
        // why paging is detected on that view's scroll position.
        mRecyclerView.setNestedScrollingEnabled(false);
        mMyadapter = new FoundDetailsAdapter();
        mRecyclerView.setAdapter(mMyadapter);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The child's height minus the viewport height is the largest reachable scrollY;
                // e.g. content 3000 and viewport 1800 fire only at scrollY 1200. Because the test
                // is equality, stopping one pixel short does not trigger.
                if (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() == scrollY) {
                    if (!isLoading) {
                        // An empty list sets the footer to `NO_MORE` instead of paging; so does a
                        // finished load, if `isHDLoadFinish` is true.
                        if (!isHDLoadFinish && MyApplication.mPondList.size() != 0) {
                            isLoading = true;
                            mMyadapter.changeState(FoundDetailsAdapter.LOADING_MORE);
                            // The request goes out after a 1 s delay so the loading footer is
                            // visible first. isLoading stays true until the more-success or
                            // more-error callback.
                            MyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.getFindVideoListMore("");
                                }
                            }, 1000);
                        } else {
                            mMyadapter.changeState(FoundDetailsAdapter.NO_MORE);
                        }
                    }
                }
            }
        });
        refreshData();
    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        // The tag request runs one second after the list request, on the UI thread; every
        // pull-to-refresh repeats both.
        presenter.getFindVideoList("");
        MyApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                presenter.getTagList();
            }
        },1000);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_matching:
                // Without a stored user id the login screen opens instead of the ranking.
                if (TextUtils.isEmpty(AccountManager.getUserId(pondActivity))) {
                    LoginPasswordActivity.startThis(pondActivity, true);
                } else {
                    RankingActivity.startThis(pondActivity);
                }
                break;
        }
    }

    /**
     * Adapter over `MyApplication.mPondList` with one extra trailing position for the footer row.
     */
    private class FoundDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int ITEM_TYPE_1 = -3;// 正常的找一找布局
        public static final int TYPE_FOOTER = -6; // 添加底部的布局
        static final int LOADING_MORE = 1;
        static final int NO_MORE = 2;
        /**
         * Starts as `NO_MORE`; `changeState` overwrites it and rebinds every row.
         */
        int footer_state = NO_MORE;
        private LayoutInflater inflater;

        public FoundDetailsAdapter() {
            this.inflater = LayoutInflater.from(pondActivity);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer; with 4 videos the count is 5 and position 4 is
            // the footer.
            return position + 1 == getItemCount() ? TYPE_FOOTER : ITEM_TYPE_1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case ITEM_TYPE_1:
                    holder = new ViewHolder1(inflater.inflate(R.layout.item_found_video, parent, false));
                    break;
                case TYPE_FOOTER:
                // Any unknown type also gets the footer layout.
                default:
                    holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false));
                    break;
            }
            return holder;
        }

        public void changeState(int state) {
            footer_state = state;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
            if (holder instanceof ViewHolder1) {
                final ViewHolder1 viewHolder = (ViewHolder1) holder;
                // The drop button is shown only on the first card.
                viewHolder.img_drop.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                // Position i indexes the list directly because the footer is always after the last
                // video.
                DataDetail dataDetail = MyApplication.mPondList.get(i);
                final String tagcName = dataDetail.getVideoInfo().getTagCName();
                String videoImg = dataDetail.getVideoInfo().getVideoImg();
                String headImgUrl = dataDetail.getUserInfo().getHeadImgUrl();
                String eName = dataDetail.getUserInfo().geteName();
                final String cName = dataDetail.getUserInfo().getcName();
                final String friendUserId = dataDetail.getUserInfo().getUserId();
                viewHolder.tag.setText(tagcName);
                viewHolder.name.setText(TextUtils.isEmpty(cName) ? eName : cName);
                Glide.with(getContext()).load(videoImg).apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg).error(R.mipmap.icon_video_allbg)).into(viewHolder.iv_cover);
                Glide.with(getContext()).load(headImgUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(viewHolder.headview);

                viewHolder.headview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(pondActivity))) {
                            LoginPasswordActivity.startThis(pondActivity,true);
                        }else {
                            // Tapping one's own avatar does nothing.
                            if (!AccountManager.getUserId(getContext()).equals(friendUserId)){
                                PersonalOtherActivity.startThis(pondActivity, friendUserId, false);
                            }
                        }
                    }
                });
                viewHolder.img_drop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(AccountManager.getUserId(pondActivity))) {
                            LoginPasswordActivity.startThis(pondActivity,true);
                        } else {
                            // Posts `MessageEvent(4)` on the default EventBus.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(4));
                        }
                    }
                });
                viewHolder.iv_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  // pond发现池
                        // The bound position and the "pond" source label are passed to the match
                        // screen, which then works from the same shared list.
                        MatchActivity.startThis(pondActivity, i, "pond");
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives 0 rows and no footer; an empty list gives 1, the footer alone.
            return MyApplication.mPondList == null ? 0 : MyApplication.mPondList.size() + 1;
        }

        private class DefaultHolder extends RecyclerView.ViewHolder {

            public DefaultHolder(View itemView) {
                super(itemView);
            }
        }

        private class ViewHolder1 extends RecyclerView.ViewHolder {
            private ImageView iv_cover;
            private TextView tag;
            private ImageView headview;
            private TextView name;
            private ImageView img_drop;
            private FrameLayout frameLayout;
            private ViewHolder1(View itemView) {
                super(itemView);
                iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                img_drop = (ImageView) itemView.findViewById(R.id.img_drop);
                headview = (ImageView) itemView.findViewById(R.id.headview);
                tag = (TextView) itemView.findViewById(R.id.tag);
                name = (TextView) itemView.findViewById(R.id.name);
                frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
            }
        }
    }

    /**
     * 刷新执行完毕
     */
    public void refreshComplete() {
        // Hides the refresh spinner one second later, through a Handler on the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopPulling();
            }
        }, 1000);
    }

    /**
     * 下拉刷新结束
     */
    public void stopPulling() {
        swipe.setRefreshing(false);
    }

    @Override
    public void getFindVideoListSuccess(FoundModel.Result result) {
        isLoading = false;
        // The first page replaces the shared list; a null result leaves it empty, and the grid is
        // redrawn in both cases.
        MyApplication.mPondList.clear();
        List<DataDetail> findVideoList = result.getFindVideoList();
        if (findVideoList != null) {
            MyApplication.mPondList.addAll(findVideoList);
        }
        mMyadapter.notifyDataSetChanged();
        refreshComplete();
    }

    @Override
    public void getFindVideoListMoreSuccess(FoundModel.Result result) {
        isLoading = false;
        List<DataDetail> findVideoList = result.getFindVideoList();
        // Load-more appends; a null page changes nothing and skips the redraw.
        if (findVideoList != null) {
            MyApplication.mPondList.addAll(findVideoList);
            mMyadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFindVideoListError() {
        // Only stops the spinner; the list keeps its previous contents.
        refreshComplete();
    }

    @Override
    public void getFindVideoListMoreError() {
        isLoading = false;
        // A failed load-more marks the footer `NO_MORE`; with `isLoading` cleared, the next time
        // the bottom is reached another load is tried.
        mMyadapter.changeState(FoundDetailsAdapter.NO_MORE);
    }

    @Override
    public void getTagListSuccess(final List<TagModel.Result> tagList) {
        // A new topic adapter replaces the old one on every tag reply; clicks read the tag from
        // this reply's list at the clicked position.
        TopicAdapter topicAdapter = new TopicAdapter(pondActivity,tagList);
        recyclerViewTopic.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new TopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TagModel.Result result = tagList.get(position);
                TopicActivity.startThis(pondActivity,result.getTagId(),result.getTagValue());
            }
        });
    }

    @Override
    public void getTagListError() {

    }


    @Override
    public void setPresenter(FoundContract.Presenter presenter) {
        // The cast requires the presenter to be a `FoundPresenter`.
        this.presenter = (FoundPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
