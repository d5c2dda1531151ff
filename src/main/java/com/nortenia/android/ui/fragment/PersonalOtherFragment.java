/*
 * Shows another user's profile: their details, a friend-relationship button, an intro video and a
 * two-column grid of their posted videos, with pull-to-refresh and paging on scroll. initView
 * reads the arguments, wires the views and posts refreshData after DEFAULT_TIME. refreshData
 * clears mList, drops the adapter and starts getFriendUser and getData, whose completion order is
 * not fixed. getData builds a new PersonLogAdapter over mList only when items arrive; the
 * bottom-scroll check then posts loadMoreAction, and LoadMore appends to the same mList using the
 * mPageSet string from the last response. All callbacks run on the main thread, where they share
 * the flags and fields below.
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
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.AttentionModel;
import com.nortenia.android.model.UserInfoModel;
import com.nortenia.android.model.personal.NetPersonalModel;
import com.nortenia.android.model.personal.NetUserVideoListModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.PersonalOtherInfoActivity;
import com.nortenia.android.ui.adapter.PersonLogAdapter;
import com.nortenia.android.ui.adapter.SpacesItemDecoration;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.ui.widget.VideoPlayLayout;
import com.nortenia.util.util.bean.MessageEvent;
import com.nortenia.util.util.bean.RefreshPositonStatusModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click listener, so onClick tells the intro-video cover, avatar, both tab buttons
 * and the friend button apart by view id.
 */
public class PersonalOtherFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Delay in milliseconds for the first refresh, for the footer wait before paging is checked,
	 * and for the load-more post that follows it.
	 */
	private static final int DEFAULT_TIME = 1000;
	private FrameLayout frameVideo;
	private FrameLayout frameImg;
	/**
	 * Set by getData to whether mList ended up empty; the story-tab click reads it to decide
	 * whether to show tv_error again.
	 */
	private boolean isError = false;
	/**
	 * True while the video-list tab (tv_story) is chosen and false for the intro-video tab
	 * (tv_self); getData checks it so a reload does not reveal the list or error text under the
	 * intro tab.
	 */
	private boolean isSelLog = true;
	private TextView tv_friend_sex;
	private TextView tv_friend_age;
	private TextView tv_friend_location;
	private TextView tv_error;
	private RecyclerView recyclerview;
	private ImageView headview;
	/**
	 * Single list backing every PersonLogAdapter built here: getData and LoadMore append to it,
	 * refreshData clears it, and the adapter is created over this same instance.
	 */
	private List<NetUserVideoListModel> mList = new ArrayList<>();
	private PersonLogAdapter personalLogAdapter;

	private String friendUserId;
	private String headImgUrl;
	private NestedScrollView netscroll;
	private boolean isLoadFinish;
	/**
	 * Set when a bottom scroll starts paging; cleared by refreshData and by LoadMore's callbacks,
	 * and blocks a second page request while one is pending.
	 */
	private boolean isLoading;
	private VideoPlayLayout mVideoPlayLayout;
	private ImageView scaleVideo;
	private String videoImg;
	private String videoUrl;
	private TextView tv_turn_msg;
	private TextView tv_turn_event;
	/**
	 * Relationship code from the server; "0", "1" and "3" each pick their own icons, and any other
	 * value, null included, falls to the last branch.
	 */
	private String addFriendStatus;
	private TextView img_no_js;
	private TextView tvCnName;
	private LinearLayout tvStory;
	private LinearLayout tvSelf;
	private String cName;
	private String eName;

	/**
	 * Both runnables are built once in initView, so the same instances are posted each time.
	 */
	private Runnable refreshAction;
	private Runnable loadMoreAction;
	/**
	 * Read from the arguments; when false the avatar gets no click listener, so onClick never sees
	 * R.id.headview.
	 */
	private boolean canClickHeadView;

	/**
	 * Cast in onCreate, so the fragment has to be hosted by PersonalOtherActivity or the cast
	 * throws ClassCastException.
	 */
	private PersonalOtherActivity mActivity;

	SmartRefreshLayout refreshLayout;

	/**
	 * Stores both values under the "userId" and "canClickHeadView" keys that initView reads back;
	 * initView needs these arguments, so the fragment has to be created here.
	 */
	public static PersonalOtherFragment newInstance(@Nullable String userId, @Nullable boolean canClickHeadView) {
		PersonalOtherFragment fragment = new PersonalOtherFragment();

		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		bundle.putBoolean("canClickHeadView", canClickHeadView);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (PersonalOtherActivity) getActivity();
	}

	@Override
	protected int getRootView() {
		return R.layout.fragment_personal_other;
	}

	/**
	 * 下拉刷新和下拉加载更多的页面
	 */
	private String mPageSet;

	@Override
	protected void initView(View view) {

		// getArguments() returns null unless arguments were set, as newInstance does, and this
		// line would then throw.
		friendUserId = getArguments().getString("userId");
		canClickHeadView = getArguments().getBoolean("canClickHeadView");

		VCToolbar title = (VCToolbar) view.findViewById(R.id.title);
		title.getLine().setVisibility(View.GONE);

		refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
		// Pull-to-refresh reloads directly; getData's callbacks call finishRefresh to end the
		// spinner.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				refreshData();
			}
		});

		netscroll = (NestedScrollView) view.findViewById(R.id.temp_netscroll);
		netscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
		    @Override
		    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		        // Fires only when scrolled past the content's bottom edge: with a child 2000 px
		        // tall in an 800 px view, scrollY has to exceed 1200.
		        if (scrollY > v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
		            if (!isLoading) {
		                // An empty list also means getData has not built the adapter, so
		                // personalLogAdapter is null then; only the else branch is taken, and it
		                // skips the footer when there is no adapter.
		                if (!isLoadFinish && mList.size() != 0) {
		                    isLoading = true;
		                    // The footer goes to state 1 while waiting here, and to state 2 when
		                    // no more pages are to be fetched.
		                    personalLogAdapter.changeState(1);//0 1 2
		                    // After one DEFAULT_TIME mPageSet is checked, and if more pages exist
		                    // LoadMore is posted after a second one, so about two seconds pass
		                    // from scroll to request.
		                    MyApplication.runOnUIThread(new Runnable() {
		                        @Override
		                        public void run() {
		                            // When mPageSet is empty, or hasMore is not "true", isLoading
		                            // stays true, so further scrolls do nothing until refreshData
		                            // clears it.
		                            if (!TextUtils.isEmpty(mPageSet)) {
		                                // Takes the text after the marker: "page=2&hasMore=true"
		                                // gives "true", but "&hasMore=true&x=1" gives "true&x=1",
		                                // which is not equal. With no marker, index 1 is out of
		                                // bounds and split throws.
		                                String hasMore = mPageSet.split("&hasMore=")[1];
		                                if ("true".equals(hasMore)) {
		                                    recyclerview.postDelayed(loadMoreAction, DEFAULT_TIME);
		                                } else {
		                                    personalLogAdapter.changeState(2);
		                                }
		                            }
		                        }
		                    }, DEFAULT_TIME);

		                } else if (personalLogAdapter != null) {
		                    personalLogAdapter.changeState(2);
		                }
		            }
		        }
		    }
		});
		frameVideo = (FrameLayout) view.findViewById(R.id.frame_video);
		frameImg = (FrameLayout) view.findViewById(R.id.frame_img);
		frameImg.setOnClickListener(this);
		mVideoPlayLayout = (VideoPlayLayout) view.findViewById(R.id.videoPlayLayout);
		// The shared video layout's seek bar is hidden for this screen.
		view.findViewById(R.id.seekbar).setVisibility(View.GONE);
		scaleVideo = (ImageView) view.findViewById(R.id.scale_video);
		tvCnName = (TextView) view.findViewById(R.id.tv_cn_name);
		headview = (ImageView) view.findViewById(R.id.headview);
		// The listener is attached only when the caller allowed it, so an avatar tap does nothing
		// otherwise.
		if (canClickHeadView) {
			headview.setOnClickListener(this);
		}

		tvStory = (LinearLayout) view.findViewById(R.id.tv_story);
		tvStory.setOnClickListener(this);
		tv_turn_event = (TextView) view.findViewById(R.id.tv_turn_event);
		tv_turn_event.setOnClickListener(this);
		tv_turn_msg = (TextView) view.findViewById(R.id.tv_turn_msg);
		tvSelf = (LinearLayout) view.findViewById(R.id.tv_self);
		tvSelf.setOnClickListener(this);
		tv_friend_sex = (TextView) view.findViewById(R.id.tv_friend_sex);
		tv_friend_age = (TextView) view.findViewById(R.id.tv_friend_age);
		tv_friend_location = (TextView) view.findViewById(R.id.tv_friend_location);
		tv_error = (TextView) view.findViewById(R.id.tv_error);
		img_no_js = (TextView) view.findViewById(R.id.img_no_js);
		recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
		// With nested scrolling off, the outer NestedScrollView does the scrolling, and its
		// listener above drives paging.
		recyclerview.setNestedScrollingEnabled(false);
		GridLayoutManager manager = new GridLayoutManager(mActivity, 2); //第二个参数是个正整数，代表要显示的行数或者列数（如果方向是水平，相应的就是列数）。
		recyclerview.setLayoutManager(manager);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Items of view type -2 take one of the two columns and sit side by side; every
				// other type takes the whole row of span 2. The list's own adapter is asked:
				// refreshData drops personalLogAdapter before the next layout.
				return recyclerview.getAdapter().getItemViewType(position) == -2 ? 1 : 2;
			}
		});
		// Adds spacing between grid cells, built with the host activity and the value 10.
		recyclerview.addItemDecoration(new SpacesItemDecoration(mActivity, 10));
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
		// The first load runs one DEFAULT_TIME after the views are set up, posted through the
		// recycler view.
		recyclerview.postDelayed(refreshAction, DEFAULT_TIME);
	}

	/**
	 * Fetches friendUserId's profile as seen by the signed-in account; server and transport errors
	 * are mapped by ServerExceptionMap and ModelExceptionMap into onFailure. Success fills the
	 * fields that onClick and playLocalHelpVideo later read (names, avatar and video URLs,
	 * addFriendStatus).
	 */
	private void getFriendUser() {
		BaseRetrofitClient.getInstance().create(ApiServices.class)
			.getFriendUser(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
			.subscribeOn(Schedulers.io())
			.map(new ServerExceptionMap<UserInfoModel>())
			.onErrorResumeNext(new ModelExceptionMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ModelResultObserver<UserInfoModel>() {
				@Override
				public void onSuccess(UserInfoModel userInfoModel) {
					UserInfoModel.Result data = userInfoModel.data;
					eName = data.geteName();
					headImgUrl = data.getHeadImgUrl();
					videoImg = data.getVcrImgUrl();
					videoUrl = data.getVcrUrl();
					cName = data.getcName();
					String locationTranslate = data.getLocationTranslate();
					String location = data.getLocation();
					int gender = data.getGender();//取用户的性别   1:男
					int age = data.getAge();//取用户的年龄
					addFriendStatus = data.getAddFriendStatus();//跟此用户的好友关系

					// Shows cName, falling back to eName when cName is empty.
					tvCnName.setText(TextUtils.isEmpty(cName) ? eName : cName);
					tv_friend_age.setText(getResources().getString(R.string.age) + " " + age);
					tv_friend_location.setText(!TextUtils.isEmpty(locationTranslate) ? locationTranslate : location);
					tv_friend_sex.setText(gender == 1 ? getResources().getString(R.string.boy) : getResources().getString(R.string.girl));
					// A string made from an int is never empty, so this background is set on every
					// success; the gender check below behaves the same way.
					if (!TextUtils.isEmpty("" + age)) {
						tv_friend_age.setBackgroundResource(R.drawable.background_view_175ac4);
					}
					if (!TextUtils.isEmpty(locationTranslate) || !TextUtils.isEmpty(location)) {
						tv_friend_location.setBackgroundResource(R.drawable.background_view_175ac4);
					}
					if (!TextUtils.isEmpty("" + gender)) {
						tv_friend_sex.setBackgroundResource(R.drawable.background_view_175ac4);
					}
					// "0" and "1" hide the second button and show the add or accept icon; "3" and
					// any other status show both buttons with different icon pairs. onClick relies
					// on the same codes.
					if ("0".equals(addFriendStatus)) {
						tv_turn_msg.setVisibility(View.GONE);
						tv_turn_event.setBackgroundResource(R.mipmap.icon_other_add);
					} else if ("1".equals(addFriendStatus)) {
						tv_turn_msg.setVisibility(View.GONE);
						tv_turn_event.setBackgroundResource(R.mipmap.icon_other_accept);
					} else if ("3".equals(addFriendStatus)) {
						tv_turn_msg.setVisibility(View.VISIBLE);
						tv_turn_msg.setBackgroundResource(R.mipmap.icon_other_dui);
						tv_turn_event.setBackgroundResource(R.mipmap.icon_other_msg);
					} else {
						tv_turn_msg.setVisibility(View.VISIBLE);
						tv_turn_msg.setBackgroundResource(R.mipmap.icon_other_xin);
						tv_turn_event.setBackgroundResource(R.mipmap.icon_other_msg_fri);
					}
					// Without a cover URL the tappable cover frame is hidden and img_no_js shown
					// instead, so the intro video cannot be started from here.
					if (!TextUtils.isEmpty(videoImg)) {
						Glide.with(mActivity).load(videoImg).apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg).error(R.mipmap.icon_video_allbg)).into(scaleVideo);
						frameImg.setVisibility(View.VISIBLE);
						img_no_js.setVisibility(View.GONE);
					} else {
						frameImg.setVisibility(View.GONE);
						img_no_js.setVisibility(View.VISIBLE);
					}
					// Loads the avatar from the response itself rather than from headImgUrl, with
					// the default head icon while loading or on error.
					Glide.with(mActivity).load(data.getHeadImgUrl()).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(headview);
				}

				@Override
				public void onFailure(ModelException exception) {
					super.onFailure(exception);
				}

			});
	}

	/**
	 * 播放用户的介绍视频
	 */
	private void playLocalHelpVideo() {
		// Swaps the cover frame for the player, and the playEnd listener swaps them back once
		// playback ends.
		mVideoPlayLayout.setVisibility(View.VISIBLE);
		frameImg.setVisibility(View.GONE);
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

	/**
	 * Fetches the next page for the current mPageSet and appends it to mList. The adapter is
	 * captured now so a reply that arrives after refreshData built a new one is ignored.
	 */
	private void LoadMore() {
		List<NetUserVideoListModel> asList = new ArrayList<>();
		final PersonLogAdapter adapter = personalLogAdapter;
		BaseRetrofitClient.getInstance().create(ApiServices.class)
			.getVlogVideoForUrl("norteNia/v1/api/video/getVlogVideo?" + mPageSet,friendUserId)
			.subscribeOn(Schedulers.io())
			.map(new ServerExceptionMap<NetPersonalModel>())
			.onErrorResumeNext(new ModelExceptionMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ModelResultObserver<NetPersonalModel>() {
				@Override
				public void onSuccess(NetPersonalModel netPersonalModel) {
					// isLoading is cleared before the null checks, so a null response still allows
					// the next scroll to trigger a load. A response arriving after refreshData
					// replaced the adapter is dropped.
					isLoading = false;
					if (netPersonalModel == null || adapter == null || adapter != personalLogAdapter) {
						return;
					}
					NetPersonalModel.Result resultData = netPersonalModel.data;
					if (resultData == null) {
						return;
					}
					List<NetUserVideoListModel> userVideoList = resultData.getUserVideoList();
					if (userVideoList != null) {
						Iterator<NetUserVideoListModel> iterator = userVideoList.iterator();
						while (iterator.hasNext()) {
							NetUserVideoListModel data = iterator.next();
							// Each server item is copied field by field into a new model built
							// with 1, just as getData does, so first and later pages hold the same
							// kind of item.
							NetUserVideoListModel personalNetUserVideo = new NetUserVideoListModel(1);
							personalNetUserVideo.setId(data.getId());
							personalNetUserVideo.setUserId(data.getUserId());//用户id
							personalNetUserVideo.setVideoImg(data.getVideoImg());//视频封面
							personalNetUserVideo.setVideoSize(data.getVideoSize());//视频文件字节
							personalNetUserVideo.setVideoUrl(data.getVideoUrl());//视频播放地址
							personalNetUserVideo.setVideoUpTime(data.getVideoUpTime());//视频上传时间
							personalNetUserVideo.setVideoCheckStatus(data.getVideoCheckStatus());//审批状态
							personalNetUserVideo.setVideoCheckStatusMsg(data.getVideoCheckStatusMsg());//审批内容
							personalNetUserVideo.setVideoType(data.getVideoType());//视频类型
							personalNetUserVideo.setVideoDes(data.getVideoDes());//视频描述
							personalNetUserVideo.setDurating(data.getDurating());//视频时长
							personalNetUserVideo.setStatus(data.getStatus());//此视频秀的状态
							personalNetUserVideo.setFileId(data.getFileId());//视频的fileId
							personalNetUserVideo.setSendType(data.getSendType());//视频的发送状态
							personalNetUserVideo.setLockingStatus(data.getLockingStatus());
							personalNetUserVideo.setVideoTag(data.getVideoTag());//用户视频秀标签
							personalNetUserVideo.setVoteLogListTotalSize(data.getVoteLogListTotalSize());//爱过的总人数
							personalNetUserVideo.setCurrentUserIsLike(data.isCurrentUserIsLike());//这条视频是否已经被我爱过了
							mList.add(personalNetUserVideo);
						}
					}
					// An empty pageSet keeps the previous value, so the next scroll reads the
					// earlier hasMore.
					String pageSet = resultData.getPageSet();
					if (!TextUtils.isEmpty(pageSet)) {
						mPageSet = pageSet;
					}

					// The whole list is redrawn, not just the appended range.
					personalLogAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(ModelException exception) {
					super.onFailure(exception);
					// Only isLoading is reset on failure; the footer stays in state 1 until the
					// next scroll changes it.
					isLoading = false;
				}
			});

	}

	/**
	 * Public entry shared by pull-to-refresh and refreshAction; the profile and the first page
	 * load independently.
	 */
	public void refreshData() {
		// The list is cleared and the attached adapter is told before the adapter is dropped.
		// getData creates a new one only if the reload returns items, so until then the scroll
		// handler sees null.
		mList.clear();
		if (personalLogAdapter != null) {
			personalLogAdapter.notifyDataSetChanged();
		}
		personalLogAdapter = null;
		// Clearing isLoading here lets a scroll page again after a load that was left pending or
		// stuck.
		isLoading = false;
		getFriendUser();
		getData();
	}

	/**
	 * Loads the first page into mList and decides between the grid and the error text; this is the
	 * only place a PersonLogAdapter is created.
	 */
	private void getData() {
		BaseRetrofitClient.getInstance().create(ApiServices.class)
			.getVlogVideoForUrl("growAlong/v1/api/video/getVlogVideo",friendUserId)
			.subscribeOn(Schedulers.io())
			.map(new ServerExceptionMap<NetPersonalModel>())
			.onErrorResumeNext(new ModelExceptionMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ModelResultObserver<NetPersonalModel>() {
				@Override
				public void onSuccess(NetPersonalModel netPersonalModel) {
					if (netPersonalModel == null) {
						return;
					}
					NetPersonalModel.Result resultData = netPersonalModel.data;
					if (resultData == null) {
						refreshLayout.finishRefresh();
						return;
					}
					List<NetUserVideoListModel> userVideoList = resultData.getUserVideoList();
					if (userVideoList != null) {
						Iterator<NetUserVideoListModel> iterator = userVideoList.iterator();
						while (iterator.hasNext()) {
							NetUserVideoListModel data = iterator.next();
							NetUserVideoListModel personalNetUserVideo = new NetUserVideoListModel(1);
							personalNetUserVideo.setId(data.getId());
							personalNetUserVideo.setUserId(data.getUserId());//用户id
							personalNetUserVideo.setVideoImg(data.getVideoImg());//视频封面
							personalNetUserVideo.setVideoSize(data.getVideoSize());//视频文件字节
							personalNetUserVideo.setVideoUrl(data.getVideoUrl());//视频播放地址
							personalNetUserVideo.setVideoUpTime(data.getVideoUpTime());//视频上传时间
							personalNetUserVideo.setVideoCheckStatus(data.getVideoCheckStatus());//审批状态
							personalNetUserVideo.setVideoCheckStatusMsg(data.getVideoCheckStatusMsg());//审批内容
							personalNetUserVideo.setVideoType(data.getVideoType());//视频类型
							personalNetUserVideo.setVideoDes(data.getVideoDes());//视频描述
							personalNetUserVideo.setDurating(data.getDurating());//视频时长
							personalNetUserVideo.setStatus(data.getStatus());//此视频秀的状态
							personalNetUserVideo.setFileId(data.getFileId());//视频的fileId
							personalNetUserVideo.setSendType(data.getSendType());//视频的发送状态
							personalNetUserVideo.setLockingStatus(data.getLockingStatus());
							personalNetUserVideo.setVideoTag(data.getVideoTag());//用户视频秀标签
							personalNetUserVideo.setVoteLogListTotalSize(data.getVoteLogListTotalSize());//爱过的总人数
							personalNetUserVideo.setCurrentUserIsLike(data.isCurrentUserIsLike());//这条视频是否已经被我爱过了
							mList.add(personalNetUserVideo);
						}
					}
					String pageSet = resultData.getPageSet();
					if (!TextUtils.isEmpty(pageSet)) {
						mPageSet = pageSet;
					}

					// An empty first page, or one whose list is null, marks the error state.
					if (mList.size() <= 0) {
						isError = true;
					} else {
						isError = false;
					}
					// The error text appears only under the list tab, while the grid is hidden
					// under either tab.
					if (isError) {
						if (isSelLog) tv_error.setVisibility(View.VISIBLE);
						recyclerview.setVisibility(View.GONE);
					} else {
						tv_error.setVisibility(View.GONE);
						if (isSelLog) recyclerview.setVisibility(View.VISIBLE);
						// A fresh adapter is made over mList on each non-empty load; LoadMore
						// calls that captured the old one are then discarded.
						personalLogAdapter = new PersonLogAdapter(mActivity, mList);
						recyclerview.setAdapter(personalLogAdapter);
					}
					// Called on both outcomes and on a null data block, so the pull-to-refresh
					// spinner is released.
					refreshLayout.finishRefresh();
				}

				@Override
				public void onFailure(ModelException exception) {
					super.onFailure(exception);
					refreshLayout.finishRefresh();
				}
			});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.frame_img:
				playLocalHelpVideo();
				break;
			case R.id.headview:
				// Only reachable when canClickHeadView was true, since the listener is attached
				// only then.
				PersonalOtherInfoActivity.startThis(mActivity, friendUserId);
				break;
			case R.id.tv_story:
				isSelLog = true;
				// Switching to the list tab pauses the intro player and hides its frame; the
				// isSelLog checks that follow are true, as it was just set.
				mVideoPlayLayout.onPause();
				tvStory.setBackgroundResource(R.mipmap.icon_story_seled);
				tvSelf.setBackgroundResource(R.mipmap.icon_self);
				if (isSelLog) recyclerview.setVisibility(View.VISIBLE);
				frameVideo.setVisibility(View.GONE);
				if (isError) {
					if (isSelLog) tv_error.setVisibility(View.VISIBLE);
				} else {
					tv_error.setVisibility(View.GONE);
				}
				break;
			case R.id.tv_self:
				// Switching to the intro tab resumes the player layout and hides both the grid and
				// the error text, whatever isError holds.
				isSelLog = false;
				mVideoPlayLayout.onResume();
				tvSelf.setBackgroundResource(R.mipmap.icon_self_seled);
				tvStory.setBackgroundResource(R.mipmap.icon_story);
				recyclerview.setVisibility(View.GONE);
				if (!isSelLog) frameVideo.setVisibility(View.VISIBLE);
				tv_error.setVisibility(View.GONE);
				break;
			case R.id.tv_turn_event:
				// Statuses "0" and "1" send attention_return and show the returned status; any
				// other status opens FriendLogActivity with the avatar URL and the display name
				// chosen as in getFriendUser.
				if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
					BaseRetrofitClient.getInstance().create(ApiServices.class)
						.attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
						.subscribeOn(Schedulers.io())
						.map(new ServerExceptionMap<AttentionModel>())
						.onErrorResumeNext(new ModelExceptionMap())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new ModelResultObserver<AttentionModel>() {

							@Override
							public void onSuccess(AttentionModel attentionModel) {
								// Only a state code of 0 applies the returned status; any other
								// code leaves the buttons unchanged.
								if (attentionModel.state.code == 0) {
									AttentionModel.Result data = attentionModel.data;
									addFriendStatus = data.getAddFriendStatus();
									if ("0".equals(addFriendStatus)) {
										tv_turn_msg.setVisibility(View.GONE);
										tv_turn_event.setBackgroundResource(R.mipmap.icon_other_add);
									} else if ("1".equals(addFriendStatus)) {
										tv_turn_msg.setVisibility(View.GONE);
										tv_turn_event.setBackgroundResource(R.mipmap.icon_other_accept);
									} else if ("3".equals(addFriendStatus)){
										tv_turn_msg.setVisibility(View.VISIBLE);
										tv_turn_msg.setBackgroundResource(R.mipmap.icon_other_dui);
										tv_turn_event.setBackgroundResource(R.mipmap.icon_other_msg);
									} else {
										tv_turn_msg.setVisibility(View.VISIBLE);
										tv_turn_msg.setBackgroundResource(R.mipmap.icon_other_xin);
										tv_turn_event.setBackgroundResource(R.mipmap.icon_other_msg_fri);
									}
									// Unless the shared position in Constants is -2, a
									// MessageEvent of type 9 carrying that position and the new
									// status is posted on the default EventBus for subscribers to
									// act on.
									if (Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS != -2) {
										RefreshPositonStatusModel refreshPositonStatusModel =
											new RefreshPositonStatusModel();
										refreshPositonStatusModel
											.setPosition(Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS);
										refreshPositonStatusModel.setAddFriendStatus(addFriendStatus);
										EventBus.getDefault().post(new MessageEvent(9, refreshPositonStatusModel));
									}
								}
							}

							@Override
							public void onFailure(ModelException exception) {
								super.onFailure(exception);
							}
						});
				} else {
					// The name passed is cName, or eName when cName is empty, the same rule used
					// for the title text.
					FriendLogActivity.startThis(mActivity, friendUserId, headImgUrl,
						TextUtils.isEmpty(cName) ? eName : cName);
				}
				break;
			default:
				break;
		}
	}
}
