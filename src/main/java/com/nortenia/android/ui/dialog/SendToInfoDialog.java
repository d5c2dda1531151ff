/*
 * Full-screen picker that lists friends from the server with pull-to-refresh paging, collects the
 * friends the user ticks into a horizontal strip, and lets the user choose one of three send
 * modes. The caller's click listener is attached to the send button and reads the choice from two
 * tags on that button: the live mSelectData list and the friend_type integer. refreshData loads
 * the first page when the view is created and on pull-down, and loadMoreData appends the next page
 * using the pageSet cursor. setAdapter creates the list adapter once and later only notifies it.
 */
package com.nortenia.android.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.FriendUserBean;
import com.nortenia.android.model.FriendUserModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.adapter.SendToUserListAdapter;
import com.nortenia.android.ui.adapter.SendToUserSelectAdapter;
import com.nortenia.android.ui.widget.VCToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.RecycleViewLoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SendToInfoDialog extends DialogFragment {

    private String pageSet;
    private SendToUserListAdapter userListAdapter;
    private PullToRefreshScrollView pull_refresh_scroll;
    private ListView listView;
    private List<FriendUserBean> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private SendToUserSelectAdapter selectAdapter;
    /**
     * Created in onViewCreated and stored as a tag on the send button. Because the tag holds this
     * same list, later additions and removals are visible to the send listener without retagging.
     */
    private List<FriendUserBean> mSelectData;
    private ImageView send;
    /**
     * 0 while the story row is selected, 1 while the self row is selected, 2 when neither is.
     */
    private int friend_type = 0;
    private View linear_sel_story;
    private View linear_sel_self;
    /**
     * These two flags are never both true. The initial state, story selected, matches friend_type
     * 0.
     */
    private boolean isSelStory = true;
    private boolean isSelSelf = false;
    private FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity. This reference is handed to both adapters.
        activity = (FragmentActivity) context;
    }

    /**
     * A negative position stores no selectIndex argument. The listener is kept in a field rather
     * than in the arguments.
     */
    public static SendToInfoDialog newInstance(int position,View.OnClickListener onclickListener) {
        final SendToInfoDialog sendToDialog = new SendToInfoDialog();

        Bundle args = new Bundle();
        if(position>=0){
            args.putInt("selectIndex", position);
        }

        sendToDialog.onclickListener = onclickListener;
        sendToDialog.setArguments(args);

        return sendToDialog;
    }

    private View.OnClickListener onclickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sendto_info_en,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, which puts the content view into
        // the dialog. Requesting a window feature after content has been added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background and MATCH_PARENT in both directions make the layout fill the
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VCToolbar toolbar = (VCToolbar)view.findViewById(R.id.toolbar);
        toolbar.getLine().setVisibility(View.GONE);
        toolbar.setTitleTextColor(R.color.white);
        mSelectData = new ArrayList<>();
        send = (ImageView)view.findViewById(R.id.send);
        send.setOnClickListener(onclickListener);
        send.setTag(R.id.sel_friend_data_tag,mSelectData);
        // friend_type is boxed into an Integer when tagged, so it is a snapshot. Each change must
        // be retagged, which both row handlers do at their end.
        send.setTag(R.id.sel_friend_type_tag,friend_type);
        final RadioButton checkbox_story = (RadioButton)view.findViewById(R.id.checkbox_story);
        final RadioButton checkbox_self = (RadioButton)view.findViewById(R.id.checkbox_self);
        // Tapping the story row toggles it. If it is selected, both options clear and the type
        // becomes 2. Otherwise story is selected, self is cleared and the type becomes 0. Example:
        // starting at 0, one tap gives 2 and a second tap gives 0 again.
        view.findViewById(R.id.linear_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelStory) {
                    isSelStory = false;
                    isSelSelf = false;
                    checkbox_story.setChecked(false);
                    checkbox_self.setChecked(false);
                    //无视频精选
                    friend_type = 2;
                    // linear_sel_story and linear_sel_self are assigned after these listeners are
                    // registered. This works because the handlers only run on a later tap.
                    linear_sel_story.setVisibility(View.GONE);
                    linear_sel_self.setVisibility(View.GONE);
                }else{
                    isSelStory = true;
                    isSelSelf = false;
                    checkbox_story.setChecked(true);
                    checkbox_self.setChecked(false);
                    //故事
                    friend_type = 0;
                    linear_sel_story.setVisibility(View.VISIBLE);
                    linear_sel_self.setVisibility(View.GONE);
                }
                send.setTag(R.id.sel_friend_type_tag,friend_type);
            }
        });
        // Mirrors the story row. Selecting self gives type 1 and shows its panel, and tapping it
        // again clears both options and gives type 2.
        view.findViewById(R.id.linear_self).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isSelSelf) {
                    isSelStory = false;
                    isSelSelf = false;
                    checkbox_story.setChecked(false);
                    checkbox_self.setChecked(false);
                    //无视频精选
                    friend_type = 2;
                    linear_sel_story.setVisibility(View.GONE);
                    linear_sel_self.setVisibility(View.GONE);
                }else{
                    isSelStory = false;
                    isSelSelf = true;
                    checkbox_story.setChecked(false);
                    checkbox_self.setChecked(true);
                    //主页写入
                    friend_type = 1;
                    linear_sel_story.setVisibility(View.GONE);
                    linear_sel_self.setVisibility(View.VISIBLE);
                }
                send.setTag(R.id.sel_friend_type_tag,friend_type);
            }
        });
        linear_sel_story = view.findViewById(R.id.linear_sel_story);
        linear_sel_self = view.findViewById(R.id.linear_sel_self);

        pull_refresh_scroll = (PullToRefreshScrollView)view.findViewById(R.id.pull_refresh_scroll);
        // BOTH turns on pull-down, handled by refreshData, and pull-up, handled by loadMoreData.
        pull_refresh_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_scroll.setHeaderLayout(new RecycleViewLoadingLayout(MyApplication.getContext()));
        listView = (ListView)view.findViewById(R.id.listview);

        // The strip adapter is backed by mSelectData itself, so the checkbox callback only has to
        // notify it after changing the list.
        selectAdapter = new SendToUserSelectAdapter(mSelectData,activity);

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectAdapter);


        pull_refresh_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
                // The pull indicator is stopped by a one-second timer started here, not by the
                // response, so it stops whether the request has finished or not.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMoreData();
                refreshComplete();
            }
        });

        // The first page loads as soon as the views exist. Until it arrives, pageSet is null and
        // pull-up loads nothing.
        refreshData();

    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, where mData and the
     * adapters can be changed.
     */
    public void refreshData(){
        // The list is cleared when the response arrives. If the request fails, the current list
        // stays as it is.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getFriendUserList("growAlong/v1/api/user/getFriendUserList")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<FriendUserModel>() {
                    @Override
                    public void onSuccess(FriendUserModel friendUserModel) {
                        FriendUserModel.Result result = friendUserModel.data;
                        mData.clear();
                        mData.addAll(result.getFriendUserList());
                        setAdapter();
                        // The page cursor from the response is appended as the query string by
                        // loadMoreData. Until the first success it is null, and loadMoreData sends
                        // no request.
                        pageSet = result.getPageSet();
                    }
                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }


    /**
     * Unlike refreshData, it keeps the existing rows, adds the new page after them, and stores the
     * returned cursor for the next pull-up.
     */
    public void loadMoreData(){
        if(pageSet==null){
            return;
        }
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getFriendUserList("norteNia/v1/api/user/getFriendUserList?"+pageSet)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<FriendUserModel>() {
                    @Override
                    public void onSuccess(FriendUserModel friendUserModel) {
                        FriendUserModel.Result result = friendUserModel.data;
                        mData.addAll(result.getFriendUserList());
                        setAdapter();
                        pageSet = result.getPageSet();
                    }
                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * The first call creates the adapter over mData and wires the checkbox callback. Later calls
     * only notify, because the adapter already holds the mData list that refresh clears and
     * refills in place.
     */
    public void setAdapter(){
        if(userListAdapter==null){
            userListAdapter = new SendToUserListAdapter(activity,mData);
            listView.setAdapter(userListAdapter);
            userListAdapter.setCheckBoxListener(new SwitchCheckBox() {
                @Override
                public void click(boolean check, FriendUserBean friendUserBean) {
                    if(check){
                        // A newly checked friend is inserted at index 0, so the strip shows the
                        // latest pick first. Unchecking removes the first entry equal to the bean.
                        mSelectData.add(0,friendUserBean);
                    }else{
                        mSelectData.remove(friendUserBean);
                    }
                    selectAdapter.notifyDataSetChanged();
                }
            });
        }else{
            userListAdapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete(){
        // The Handler binds to the calling thread's looper, which here is the main thread because
        // the refresh callbacks run on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopPulling();
            }
        },1000);
    }

    public void stopPulling(){
        // The guard covers a timer that fires before the view has been set up.
        if(pull_refresh_scroll!=null) {
            pull_refresh_scroll.onRefreshComplete();
        }
    }

    /**
     * The user list adapter reports each checkbox change through this interface, passing the new
     * state and the friend it belongs to.
     */
    public static interface SwitchCheckBox{
        public void click(boolean check,FriendUserBean friendUserBean);
    }
}
