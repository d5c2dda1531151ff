/*
 * Shows one topic tag's header and a two-column grid of its videos, with pull-to-refresh and
 * paging inside a NestedScrollView. The tag id and value come from the arguments, and a presenter
 * injected through setPresenter loads the pages. Its callbacks fill the static list
 * MyApplication.mTopicList, which the inner adapter reads for every row and for its item count.
 * The first load is requested at the end of initView, so setPresenter must already have been
 * called by then. Scrolling enables the refresh gesture only at the top, reveals a compact title
 * and record button further down, and triggers the next page at the bottom.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.FindTagVideoModel;
import com.nortenia.android.model.VideoTagInfo;
import com.nortenia.android.model.home.DataDetail;
import com.nortenia.android.presenter.TopicPresenter;
import com.nortenia.android.presenter.contract.TopicContract;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.MatchActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.TopicActivity;
import com.nortenia.android.ui.activity.TopicRecordActivity;
import com.nortenia.android.ui.adapter.TopicFragmentMarginDecoration;
import com.nortenia.util.util.GALogger;
import com.hyphenate.util.DensityUtil;

import java.util.List;

public class TopicFragment extends BaseFragment implements View.OnClickListener, TopicContract.View {

    private ImageView tvDrop;
    private ImageView tvMatching;
    private TextView tvTopic;
    private RecyclerView mRecyclerView;
    private FoundDetailsAdapter mMyadapter;
    private String tagName;
    private TopicActivity mActivity;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipe;
    private TextView tvTopicTitle;
    private TextView tvTopicDesc;
    private GridLayoutManager layoutManager;
    private TopicPresenter presenter;
    private String tagValue;
    private int tagId;
    private boolean isLoading;
    private boolean isHDLoadFinish;
    private ImageView tvBack;

    /**
     * Stores the tag id and value in the arguments so initView can read them back, including after
     * the fragment is recreated.
     */
    public static TopicFragment newInstance(@Nullable int tagId, @Nullable String tagValue) {
        Bundle args = new Bundle();
        TopicFragment fragment = new TopicFragment();
        args.putInt("tagId", tagId);
        args.putString("tagValue", tagValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be TopicActivity; the reference serves as context for the grid, the
        // adapter and every activity started from here.
        mActivity = (TopicActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initView(View view) {

        // Arguments are set only by newInstance; a fragment created another way has none, and
        // these reads throw NullPointerException.
        tagId = getArguments().getInt("tagId");
        tagValue = getArguments().getString("tagValue");

        tvTopic = view.findViewById(R.id.tv_topic);
        tvTopicTitle = view.findViewById(R.id.tv_topic_title);
        tvTopicDesc = view.findViewById(R.id.tv_topic_desc);
        tvMatching = view.findViewById(R.id.tv_matching);
        tvMatching.setOnClickListener(this);
        tvDrop = view.findViewById(R.id.tv_drop);
        tvDrop.setOnClickListener(this);
        tvBack = view.findViewById(R.id.img_back);
        tvBack.setOnClickListener(this);

        swipe = view.findViewById(R.id.swipe);
        scrollView = view.findViewById(R.id.scrollView);
        swipe.setColorSchemeResources(R.color.color_7e24b9);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });


        //为ScrollView设置一个监听器
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // Refresh is allowed only at scroll offset 0, so pulling down mid-page scrolls the
                // content instead of starting a refresh.
                swipe.setEnabled(scrollView.getScrollY() == 0);
                GALogger.d("DevTag","scrollView.getScrollY()="+ scrollView.getScrollY());
                // The 100 dp threshold is converted to pixels for the current screen, e.g. 300 px
                // at density 3, so the small title and matching button appear once the header has
                // scrolled past it.
                tvTopic.setVisibility(scrollView.getScrollY() > DensityUtil.dip2px(mActivity, 100) ? View.VISIBLE : View.GONE);
                tvMatching.setVisibility(scrollView.getScrollY() > DensityUtil.dip2px(mActivity, 100) ? View.VISIBLE : View.GONE);

            }
        });


        mRecyclerView = view.findViewById(R.id.recyclerview);
        layoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new TopicFragmentMarginDecoration(mActivity, 5));
        // Nested scrolling is turned off so the grid lays out at full height and the outer
        // NestedScrollView does all the scrolling; paging therefore watches the scroll view, not
        // the RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);
        mMyadapter = new FoundDetailsAdapter();
        mRecyclerView.setAdapter(mMyadapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {


                // The bottom is reached when scrollY equals the content height minus the viewport
                // height, e.g. 2400 - 1800 = 600 px.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!isLoading) {
                        // Paging needs a non-empty list and the finished flag clear; otherwise the
                        // footer is set to NO_MORE.
                        if (!isHDLoadFinish && MyApplication.mTopicList.size() != 0) {
                            isLoading = true;
                            mMyadapter.changeState(FoundDetailsAdapter.LOADING_MORE);

                            // The next-page request is posted 1000 ms later, after the footer has
                            // switched to LOADING_MORE.
                            MyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //加载更多数据
                                    presenter.getFindTagVideoListMore(tagId, tagValue);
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

    private void refreshData() {
        presenter.getFindTagVideoList(tagId, tagValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                mActivity.finish();
                break;

            // Both buttons behave the same: a missing user id sends the user to login, otherwise
            // the record screen opens with tagName, which stays null until the first successful
            // load sets it.
            case R.id.tv_matching:
                if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                    LoginPasswordActivity.startThis(mActivity, true);
                } else {
                    TopicRecordActivity.startThis(mActivity, tagId, tagValue, tagName);
                }
                break;
            case R.id.tv_drop:

                if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                    LoginPasswordActivity.startThis(mActivity, true);
                } else {
                    TopicRecordActivity.startThis(mActivity, tagId, tagValue, tagName);
                }
                break;
        }
    }

    /**
     * Stops the refresh spinner 1000 ms after a load ends, using a Handler bound to the calling
     * thread's looper.
     */
    public void refreshComplete() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopPulling();
            }
        }, 1000);


    }

    public void stopPulling() {
        swipe.setRefreshing(false);
    }

    @Override
    public void setPresenter(TopicContract.Presenter presenter) {
        this.presenter = (TopicPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getFindTagVideoListSuccess(FindTagVideoModel.Result result) {


        // The shared list is cleared and the grid notified before result is checked, so a null
        // result leaves an empty grid with only the footer.
        isLoading = false;
        MyApplication.mTopicList.clear();
        mMyadapter.notifyDataSetChanged();

        if (result != null) {
            VideoTagInfo videoTagInfo = result.getVideoTagInfo();
            if (videoTagInfo != null) {
                // tagName is kept for the record screen as well as shown in both title views.
                tagName = videoTagInfo.getTagCName();
                tvTopic.setText(tagName);
                tvTopicTitle.setText(tagName);
                String tagCDetails = videoTagInfo.getTagCDetails();
                tvTopicDesc.setText(tagCDetails);

            }

            List<DataDetail> data = result.getFindVideoList();
            if (data != null) {
                MyApplication.mTopicList.addAll(data);
                mMyadapter.notifyDataSetChanged();
            }
        }

        // Runs for both null and non-null results, so the spinner always stops.
        refreshComplete();
    }

    @Override
    public void getFindTagVideoListMoreSuccess(List<DataDetail> data) {
        // Appends to the shared list so the adapter shows the new rows on notify; a null page only
        // clears the loading flag.
        isLoading = false;

        if (data != null) {
            MyApplication.mTopicList.addAll(data);
            mMyadapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getFindTagVideoListError() {
        // Only stops the spinner after the delay.
        refreshComplete();
    }

    @Override
    public void getFindTagVideoListMoreError() {

    }

    /**
     * Grid adapter over MyApplication.mTopicList that adds one footer cell after the videos; the
     * view type is chosen by position, not by data.
     */
    private class FoundDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int ITEM_TYPE_1 = -3;
        public static final int TYPE_FOOTER = -6;
        private LayoutInflater inflater;

        static final int LOADING_MORE = 1;
        static final int NO_MORE = 2;
        /**
         * Footer state set through changeState, either LOADING_MORE or NO_MORE; it starts as
         * NO_MORE.
         */
        int footer_state = NO_MORE;

        public FoundDetailsAdapter() {
            inflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer: with 4 videos the count is 5, positions 0 to
            // 3 are videos and position 4 is TYPE_FOOTER.
            return (position + 1 == getItemCount()) ? TYPE_FOOTER : ITEM_TYPE_1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case ITEM_TYPE_1:
                    holder = new ViewHolder1(inflater.inflate(R.layout.item_topic_video, parent, false));
                    break;
                // Any type other than ITEM_TYPE_1, which here means the footer, gets the plain
                // default layout.
                default:
                    holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false));
                    break;
            }
            return holder;
        }

        public void changeState(int state) {
            // Notifies the whole adapter, so every visible cell rebinds when the footer state
            // changes.
            footer_state = state;
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only video cells are bound; the footer holder has nothing to fill.
            if (holder instanceof ViewHolder1) {

                ViewHolder1 mViewHolder1 = (ViewHolder1) holder;

                // The position indexes the shared list directly, which works because videos occupy
                // positions 0 to size-1, ahead of the footer.
                DataDetail dataDetail = MyApplication.mTopicList.get(position);

                String videoImg = dataDetail.getVideoInfo().getVideoImg();
                String headImgUrl = dataDetail.getUserInfo().getHeadImgUrl();
                String eName = dataDetail.getUserInfo().geteName();
                String cName = dataDetail.getUserInfo().getcName();
                String friendUserId = dataDetail.getUserInfo().getUserId();


                // The cName is shown unless it is empty, in which case eName is used.
                String name = TextUtils.isEmpty(cName) ? eName : cName;
                mViewHolder1.name.setText(name);

                Glide.with(getContext()).load(videoImg)
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg).error(R.mipmap.icon_video_allbg))
                        .into(mViewHolder1.iv_cover);


                Glide.with(getContext()).load(headImgUrl)
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default))
                        .into(mViewHolder1.headview);


                mViewHolder1.headview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an avatar asks for login when no user id is stored; a logged-in
                        // user opens the other person's profile, and tapping one's own avatar does
                        // nothing.
                        if (TextUtils.isEmpty(AccountManager.getUserId(mActivity))) {
                            LoginPasswordActivity.startThis(mActivity, true);
                        } else {
                            if (!AccountManager.getUserId(getContext()).equals(friendUserId))
                                PersonalOtherActivity.startThis(mActivity, friendUserId, false);
                        }
                    }
                });
                mViewHolder1.iv_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is passed to MatchActivity along with
                        // the "topic" label.
                        MatchActivity.startThis(mActivity, position, "topic");
                    }
                });


            }

        }

        @Override
        public int getItemCount() {
            // One more than the list size to make room for the footer, or 0 if the shared list is
            // null.
            return MyApplication.mTopicList == null ? 0 : MyApplication.mTopicList.size() + 1;
        }

        private class ViewHolder1 extends RecyclerView.ViewHolder {

            private ImageView iv_cover;
            private ImageView headview;
            private TextView name;
            private FrameLayout frameLayout;

            private ViewHolder1(View itemView) {
                super(itemView);
                this.iv_cover = itemView.findViewById(R.id.iv_cover);
                this.headview = itemView.findViewById(R.id.headview);
                this.name = itemView.findViewById(R.id.name);
                this.frameLayout = itemView.findViewById(R.id.frameLayout);
            }
        }

        private class DefaultHolder extends RecyclerView.ViewHolder {

            public DefaultHolder(View itemView) {
                super(itemView);

            }

        }
    }
}
