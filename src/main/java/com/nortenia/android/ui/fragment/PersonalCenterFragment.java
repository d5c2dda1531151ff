/*
 * Shows the signed-in user's profile page: avatar, name, an intro-video cover and a two-column
 * list of growth-record videos that loads more pages as the outer scroll view reaches its bottom.
 * initView wires all listeners and posts a first refreshData one second later. refreshData clears
 * mList, drops the adapter and fires the user-info request and the first-page list request.
 * getData builds a new PersonLogAdapter over the shared mList and keeps the server's pageSet
 * string, which LoadMore appends to its URL before adding items and notifying that same adapter.
 * Two tabs switch the page between the list and the intro-video frame.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.model.personal.NetPersonalModel;
import com.nortenia.android.model.personal.NetUserVideoListModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.CustomerServiceActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MyGiftActivity;
import com.nortenia.android.ui.activity.MyYYQActivity;
import com.nortenia.android.ui.activity.PersonActivity;
import com.nortenia.android.ui.activity.RecordSelfIntroActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.adapter.PersonLogAdapter;
import com.nortenia.android.ui.adapter.SpacesItemDecoration;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.ui.widget.VideoPlayLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every view registered with this, dispatching on the view id.
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Delay in milliseconds for the first load, for the bottom-of-scroll check, and again before
     * LoadMore runs.
     */
    private static final int DEFAULT_TIME = 1000;

    private LinearLayout tvStory;
    private LinearLayout tvSelf;
    private RecyclerView recyclerview;
    private NestedScrollView netscroll;
    private FrameLayout frameVideo;
    private FrameLayout frameImg;
    private boolean isLoadFinish;
    /**
     * True when the last getData response left mList empty; the story tab reads it to bring back
     * the error text.
     */
    private boolean isError = false;
    private ImageView scaleVideo;
    private VideoPlayLayout mVideoPlayLayout;
    private TextView tv_error;
    private LinearLayout linearNoRecord;
    private TextView tvGoRecord;
    private TextView tvReturnrecord;
    private TextView tvBJ;
    private String videoImg;
    private String videoUrl;
    /**
     * True while the story tab is selected; getData only makes the list or the error text visible
     * when it is set.
     */
    private boolean isSelLog = true;
    private ImageView headview;
    private TextView tvCnName;
    private MainActivity mActivity;
    private LinearLayout tvPersonYyq;
    private LinearLayout tvPersonGift;
    /**
     * Single backing list shared with each PersonLogAdapter; it is cleared and appended in place,
     * so an adapter only needs notifyDataSetChanged to show changes.
     */
    private List<NetUserVideoListModel> mList = new ArrayList<>();
    private PersonLogAdapter personalLogAdapter;
    /**
     * Query string returned by the server, appended to the load-more URL; the text after
     * "&hasMore=" decides whether another page is fetched.
     */
    private String mPageSet;
    SmartRefreshLayout refreshLayout;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static PersonalCenterFragment newInstance(@Nullable String tag) {

        Bundle args = new Bundle();

        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity or this cast throws; mActivity is the context for every
        // screen started and every Glide load here.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initView(View view) {
        // Hides the toolbar line, turns the "more" view into a settings button and makes the
        // more-image view open customer service.
        VCToolbar title = view.findViewById(R.id.title);
        title.getLine().setVisibility(View.GONE);
        title.getTvMore().setVisibility(View.VISIBLE);
        title.getTvMore().setBackgroundResource(R.mipmap.icon_set);
        title.getTvMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.startThis(mActivity);
            }
        });
        title.getMoreImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //连接客服
                CustomerServiceActivity.startThis(mActivity);
            }
        });
        // Pull-to-refresh reruns refreshData; getData's callbacks call finishRefresh so the
        // spinner stops on success and on failure.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        netscroll = view.findViewById(R.id.temp_netscroll);
        // Bottom check: with a child 2400 px tall in a 1600 px viewport, the branch runs once
        // scrollY passes 800.
        netscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //判断是否拉到底部
                if (scrollY > (((v.getChildAt(0)).getMeasuredHeight()) - v.getMeasuredHeight())) {
                    // 刷新的时候返回
                    if (isLoading) {
                        return;
                    }
                    //检查是否还有数据
                    if (isLoadFinish || mList.size() == 0) {
                        // 列表为空时还没有适配器
                        if (personalLogAdapter != null) {
                            // State 2 is set on each path that does not load; state 1 is set only
                            // when a load is scheduled.
                            personalLogAdapter.changeState(2);
                        }

                        return;
                    }

                    // Set before the delayed check so further scroll events during the wait return
                    // early; LoadMore and refreshData clear it again.
                    isLoading = true;
                    // The adapter is non-null here: a non-empty mList means getData has set one,
                    // since refreshData empties the list whenever it drops the adapter.
                    personalLogAdapter.changeState(1);

                    MyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(mPageSet)) {
                                // For mPageSet "a&hasMore=true" the split gives ["a", "true"]; the
                                // compare is exact, so any text after "true" counts as no more
                                // data.
                                String hasMore = mPageSet.split("&hasMore=")[1];
                                if ("true".equals(hasMore)) {
                                    // LoadMore runs one more DEFAULT_TIME later, about two seconds
                                    // after the bottom was first reached.
                                    recyclerview.postDelayed(loadMoreAction, DEFAULT_TIME);
                                } else {
                                    personalLogAdapter.changeState(2);
                                }
                            } else {
                                if (personalLogAdapter != null) {
                                    personalLogAdapter.changeState(2);
                                }
                            }
                        }
                    }, DEFAULT_TIME);
                }
            }
        });

        //------------------------------控件begin---------------------------------

        frameVideo = view.findViewById(R.id.frame_video);

        // These views all route their clicks to this fragment's onClick.
        tvPersonYyq = (LinearLayout) view.findViewById(R.id.tv_person_yyq);
        tvPersonYyq.setOnClickListener(this);
        tvPersonGift = (LinearLayout) view.findViewById(R.id.tv_person_gift);
        tvPersonGift.setOnClickListener(this);
        frameImg = view.findViewById(R.id.frame_img);
        frameImg.setOnClickListener(this);
        mVideoPlayLayout = view.findViewById(R.id.videoPlayLayout);

        View seekbar = view.findViewById(R.id.seekbar);
        seekbar.setVisibility(View.GONE);
        scaleVideo = view.findViewById(R.id.scale_video);
        tvCnName = view.findViewById(R.id.tv_cn_name);
        headview = view.findViewById(R.id.headview);
        headview.setOnClickListener(this);
        tvStory = view.findViewById(R.id.tv_story);
        tvStory.setOnClickListener(this);
        tvSelf = view.findViewById(R.id.tv_self);
        tvSelf.setOnClickListener(this);
        tvBJ = view.findViewById(R.id.tv_bj);
        tvBJ.setOnClickListener(this);
        linearNoRecord = view.findViewById(R.id.linear_no_record);
        tvGoRecord = view.findViewById(R.id.tv_go_record);
        tvGoRecord.setOnClickListener(this);
        tvReturnrecord = view.findViewById(R.id.tv_return_record);
        tvReturnrecord.setOnClickListener(this);
        tv_error = view.findViewById(R.id.tv_error);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // The outer NestedScrollView does the scrolling, and the bottom check above watches it.
        recyclerview.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerview.setLayoutManager(layoutManager);
        // 类型为 -2 的条目占一列,其余占整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // In a 2-column grid, items of view type -2 take one column, so two of them sit
                // side by side. Every other type takes both columns. The list's own adapter is
                // asked: refreshData drops personalLogAdapter before the next layout.
                return recyclerview.getAdapter().getItemViewType(position) == -2 ? 1 : 2;
            }
        });
        recyclerview.addItemDecoration(new SpacesItemDecoration(mActivity, 10));
        // Kept in fields so they can be posted on the RecyclerView's message queue.
        refreshAction = new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        };
        loadMoreAction = new Runnable() {
            @Override
            public void run() {
                LoadMore();
            }
        };
        // The first load is posted after DEFAULT_TIME instead of running during view setup.
        recyclerview.postDelayed(refreshAction, DEFAULT_TIME);

    }

    private boolean isLoading; // 防止多次刷新,与 用户 真实刷新需求
    private Runnable refreshAction;
    private Runnable loadMoreAction;

    //获取个人信息
    private void getSelfInfo() {

        // The request runs on the io scheduler; responses pass through ServerExceptionMap, errors
        // through ModelExceptionMap, and results reach the observer on the main thread.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getUser().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<LoginBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<LoginBean>() {

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        AccountInfo accountInfo = loginBean.data;

                        // An empty head-image URL falls back to the video cover URL; Glide shows
                        // the default head while loading and on error.
                        String headImgUrl = !TextUtils.isEmpty(accountInfo.getHeadImgUrl()) ? accountInfo.getHeadImgUrl() : accountInfo.getVcrImgUrl();
                        // The shown name is cName, or eName when cName is empty.
                        String cnName = accountInfo.getcName();
                        String enName = accountInfo.geteName();
                        Glide.with(mActivity)
                                .load(headImgUrl)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.icon_head_default)
                                        .error(R.mipmap.icon_head_default))
                                .into(headview);
                        //设置名字
                        tvCnName.setText(TextUtils.isEmpty(cnName) ? enName : cnName);
                        //设置视频封面
                        videoImg = accountInfo.getVcrImgUrl();
                        // Both values are kept for playLocalHelpVideo, which plays whatever the
                        // latest getSelfInfo stored.
                        videoUrl = accountInfo.getVcrUrl();

                        // Exactly one of the no-record panel and the video cover is visible: the
                        // panel when videoUrl is empty, the cover otherwise.
                        linearNoRecord.setVisibility(TextUtils.isEmpty(videoUrl) ? View.VISIBLE : View.GONE);

                        if (!TextUtils.isEmpty(videoUrl)) {
                            frameImg.setVisibility(View.VISIBLE);
                            Glide.with(mActivity)
                                    .load(videoImg)
                                    .apply(new RequestOptions()
                                            .placeholder(R.mipmap.icon_video_allbg)
                                            .error(R.mipmap.icon_video_allbg))
                                    .into(scaleVideo);
                        } else {
                            frameImg.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        // Failure only goes to the base observer; the views keep their previous
                        // contents.
                        super.onFailure(e);
                    }
                });
    }

    public void refreshData() {
        // The list is cleared and the attached adapter is told before the adapter is dropped. The
        // scroll listener then treats the empty list as having no adapter, and getData builds a
        // new adapter over mList once data arrives.
        mList.clear();
        if (personalLogAdapter != null) {
            personalLogAdapter.notifyDataSetChanged();
        }
        personalLogAdapter = null;
        // Cleared so the next bottom scroll after a refresh can schedule a load again.
        isLoading = false;
        // The two requests are independent and may finish in either order.
        getSelfInfo();
        getData();
    }

    //点击视频的区域后，播放视频
    private void playLocalHelpVideo() {
        // Swaps the cover for the player; playEnd swaps them back so the cover can be tapped
        // again.
        mVideoPlayLayout.setVisibility(View.VISIBLE);
        frameImg.setVisibility(View.GONE);
        //设置视频播放地址,与封面

        mVideoPlayLayout.setVideo(videoUrl, videoImg);
        mVideoPlayLayout.startPlay();
        mVideoPlayLayout.setOnPlayListenering(new VideoPlayLayout.OnPlayListenering() {
            @Override
            public void playEnd() {
                mVideoPlayLayout.setVisibility(View.GONE);
                frameImg.setVisibility(View.VISIBLE);
            }
        });
    }

    private void LoadMore() {
        // Cleared when the request starts, not when it ends, so another bottom scroll can schedule
        // a load while this one is in flight.
        isLoading = false;
        // Captured at request time so onSuccess can tell whether refreshData replaced the adapter
        // meanwhile.
        final PersonLogAdapter adapter = personalLogAdapter;
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getVlogVideoForUrl("norteNia/v1/api/video/getVlogVideo?" + mPageSet, "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<NetPersonalModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<NetPersonalModel>() {
                    @Override
                    public void onSuccess(NetPersonalModel netPersonalModel) {
                        if (adapter == null || adapter != personalLogAdapter) {
                            return;
                        }
                        if (netPersonalModel != null) {
                            NetPersonalModel.Result data = netPersonalModel.data;
                            if (data != null) {
                                List<NetUserVideoListModel> list = data.getUserVideoList();
                                if (list != null) {
                                    for (NetUserVideoListModel bean : list) {
                                        // Each server item is copied field by field into a new
                                        // NetUserVideoListModel(1), so every list entry comes from
                                        // that constructor.
                                        NetUserVideoListModel model = new NetUserVideoListModel(1);
                                        model.setId(bean.getId());
                                        model.setUserId(bean.getUserId());
                                        model.setVideoImg(bean.getVideoImg());
                                        model.setVideoSize(bean.getVideoSize());
                                        model.setVideoUrl(bean.getVideoUrl());
                                        model.setVideoUpTime(bean.getVideoUpTime());
                                        model.setVideoCheckStatus(bean.getVideoCheckStatus());
                                        model.setVideoCheckStatusMsg(bean.getVideoCheckStatusMsg());
                                        model.setVideoType(bean.getVideoType());
                                        model.setVideoDes(bean.getVideoDes());
                                        model.setDurating(bean.getDurating());
                                        model.setStatus(bean.getStatus());
                                        model.setFileId(bean.getFileId());
                                        model.setSendType(bean.getSendType());
                                        model.setLockingStatus(bean.getLockingStatus());
                                        model.setVideoTag(bean.getVideoTag());
                                        model.setVoteLogListTotalSize(bean.getVoteLogListTotalSize());
                                        model.setCurrentUserIsLike(bean.isCurrentUserIsLike());
                                        mList.add(model);
                                    }
                                }
                                // An empty pageSet keeps the previous value, so the next hasMore
                                // check reads the older string.
                                String pageSet = data.getPageSet();
                                if (!TextUtils.isEmpty(pageSet)) {
                                    mPageSet = pageSet;
                                }
                                // The adapter here is the one this request started with. A
                                // response arriving after refreshData replaced it is dropped
                                // above.
                                personalLogAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });

    }

    /**
     * Loads the first page; items append to mList, which refreshData has just cleared, and a new
     * adapter is created only when the list ends non-empty.
     */
    private void getData() {//获取成长记录
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getVlogVideoForUrl("growAlong/v1/api/video/getVlogVideo", "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<NetPersonalModel>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<NetPersonalModel>() {
                    @Override
                    public void onSuccess(NetPersonalModel netPersonalModel) {
                        if (netPersonalModel != null) {
                            NetPersonalModel.Result data = netPersonalModel.data;
                            if (data != null) {
                                List<NetUserVideoListModel> list = data.getUserVideoList();
                                if (list != null) {
                                    for (NetUserVideoListModel bean : list) {
                                        NetUserVideoListModel model = new NetUserVideoListModel(1);
                                        model.setId(bean.getId());
                                        model.setUserId(bean.getUserId());
                                        model.setVideoImg(bean.getVideoImg());
                                        model.setVideoSize(bean.getVideoSize());
                                        model.setVideoUrl(bean.getVideoUrl());
                                        model.setVideoUpTime(bean.getVideoUpTime());
                                        model.setVideoCheckStatus(bean.getVideoCheckStatus());
                                        model.setVideoCheckStatusMsg(bean.getVideoCheckStatusMsg());
                                        model.setVideoType(bean.getVideoType());
                                        model.setVideoDes(bean.getVideoDes());
                                        model.setDurating(bean.getDurating());
                                        model.setStatus(bean.getStatus());
                                        model.setFileId(bean.getFileId());
                                        model.setSendType(bean.getSendType());
                                        model.setLockingStatus(bean.getLockingStatus());
                                        model.setVideoTag(bean.getVideoTag());
                                        model.setVoteLogListTotalSize(bean.getVoteLogListTotalSize());
                                        model.setCurrentUserIsLike(bean.isCurrentUserIsLike());
                                        mList.add(model);
                                    }
                                }
                                String pageSet = data.getPageSet();
                                if (!TextUtils.isEmpty(pageSet)) {
                                    mPageSet = pageSet;
                                }
                                // Judged on the whole list after the append, so an empty first
                                // page marks the error state.
                                if (mList.size() <= 0) {
                                    isError = true;
                                } else {
                                    isError = false;
                                }
                                if (isError) {
                                    // On error the list is always hidden, but the error text only
                                    // appears while the story tab is selected.
                                    if (isSelLog) {
                                        tv_error.setVisibility(View.VISIBLE);
                                    }
                                    recyclerview.setVisibility(View.GONE);
                                } else {
                                    tv_error.setVisibility(View.GONE);
                                    if (isSelLog) {
                                        recyclerview.setVisibility(View.VISIBLE);
                                    }
                                    // The new adapter replaces any old one; the scroll listener
                                    // and LoadMore use this reference from now on.
                                    personalLogAdapter = new PersonLogAdapter(mActivity, mList);
                                    recyclerview.setAdapter(personalLogAdapter);
                                }
                            }
                        }
                        // Called even when the response or its data is null, so the refresh
                        // spinner always stops.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        // Stops the spinner on failure as well; mList and the adapter stay as they
                        // were.
                        refreshLayout.finishRefresh();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headview:
                PersonActivity.startThis(mActivity);
                break;
            case R.id.frame_img:
                playLocalHelpVideo();
                break;
            // 编辑小星
            case R.id.tv_bj:
                PersonActivity.startThis(mActivity);
                break;
            // 我的摇一摇
            case R.id.tv_person_yyq:
                MyYYQActivity.startThis(mActivity);
                break;
            case R.id.tv_person_gift:
                MyGiftActivity.startThis(mActivity);
                break;
            case R.id.tv_story://成长故事
                isSelLog = true;
                // Leaving the self tab pauses the intro video; the self tab resumes it.
                mVideoPlayLayout.onPause();
                tvStory.setBackgroundResource(R.mipmap.icon_story_seled);
                tvSelf.setBackgroundResource(R.mipmap.icon_self);
                if (isSelLog) {
                    recyclerview.setVisibility(View.VISIBLE);
                }
                frameVideo.setVisibility(View.GONE);
                // Restores the error text from isError, because the self tab hides it
                // unconditionally.
                if (isError) {
                    if (isSelLog) {
                        tv_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_error.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_self://成长动态
                isSelLog = false;
                mVideoPlayLayout.onResume();
                tvStory.setBackgroundResource(R.mipmap.icon_story);
                tvSelf.setBackgroundResource(R.mipmap.icon_self_seled);
                // The self tab hides the list and error text and shows the video frame.
                recyclerview.setVisibility(View.GONE);
                if (!isSelLog) {
                    frameVideo.setVisibility(View.VISIBLE);
                }
                tv_error.setVisibility(View.GONE);
                break;
            case R.id.tv_go_record:
                // Both record buttons open RecordSelfIntroActivity with the same "setChannel"
                // argument.
                RecordSelfIntroActivity.startThis(mActivity, "setChannel");
                break;
            case R.id.tv_return_record:
                RecordSelfIntroActivity.startThis(mActivity, "setChannel");
                break;
        }
    }
}
