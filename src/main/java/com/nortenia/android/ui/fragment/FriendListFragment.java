/*
 * Shows the signed-in user's friends as a list with a letter header above the first row of each
 * first letter, and a side bar for jumping to a letter. Loading starts from lazyLoadData or a
 * pull-to-refresh. Both post refreshAction on the RecyclerView after DEFAULT_TIME milliseconds,
 * and refreshAction asks the presenter for the friend list by the account's user id. The presenter
 * answers through getFriendListSuccess or getFriendListError, and both end in refreshComplete,
 * which stops the spinner a further DEFAULT_TIME later. The fragment and its inner adapter share
 * the list field: the fragment replaces it, and the adapter reads it for counts, rows and section
 * lookups.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.UserModel;
import com.nortenia.android.presenter.FriendListPresenter;
import com.nortenia.android.presenter.contract.FriendListContract;
import com.nortenia.android.ui.activity.FriendListActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.sort.SideBar;

import java.util.List;

public class FriendListFragment extends BaseFragment implements FriendListContract.View {

    private static final String TAG = FriendListFragment.class.getSimpleName();

    /**
     * Milliseconds, used both before fetching and again before hiding the spinner, so a pull shows
     * the spinner for at least two such delays plus the request time.
     */
    private static final int DEFAULT_TIME = 1000;

    private SwipeRefreshLayout swipe;
    private RecyclerView mRecyclerView;
    private FriendListActivity friendListActivity;
    private FriendsListAdapter friendListAdapter;
    private FriendListPresenter presenter;
    private Runnable refreshAction;
    private SideBar sideBar;
    private VCToolbar toolbar;

    /**
     * Package-private and null until the first non-empty result arrives; the side bar callback and
     * getItemCount guard against null, and row binding only runs once it holds rows.
     */
    List<UserModel> list;


    public static FriendListFragment newInstance(@Nullable String param1) {
        Bundle args = new Bundle();
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter uses this activity for inflating, image loading and starting
        // PersonalOtherActivity; hosting this fragment in any other activity throws
        // ClassCastException here.
        friendListActivity = ((FriendListActivity) getActivity());

    }

    @Override
    protected int getRootView() {
        return R.layout.friend_list_fragment;
    }


    @Override
    protected void initView(View view) {
        toolbar = (VCToolbar) view.findViewById(R.id.title);
        toolbar.getLine().setVisibility(View.GONE);
        toolbar.getTvBack().setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // No rows have arrived yet, so there is nothing to scroll to.
                if (list == null) {
                    return;
                }
                // Scrolls to the first row whose first letter matches, ignoring case: with letters
                // A, A, B, tapping "b" scrolls to row 2, and a letter with no rows leaves the list
                // where it is.
                for (int i = 0; i < list.size(); i++) {
                    if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        mRecyclerView.scrollToPosition(i);
                        return;
                    }
                }
            }
        });

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.color_7e24b9);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch is deferred by DEFAULT_TIME instead of calling the presenter at once;
                // the spinner stays on until refreshComplete runs.
                mRecyclerView.postDelayed(refreshAction, DEFAULT_TIME);

            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // Built before any data exists; it reports zero rows while list is null and is redrawn by
        // notifyDataSetChanged once getFriendListSuccess stores a list.
        friendListAdapter = new FriendsListAdapter();
        mRecyclerView.setAdapter(friendListAdapter);
        // Shared by the pull-to-refresh listener and lazyLoadData; presenter is dereferenced
        // without a check, so setPresenter must have been called before this runs, and the user id
        // is read at run time.
        refreshAction = new Runnable() {
            @Override
            public void run() {
                presenter.getFriendList(AccountManager.getUserId(MyApplication.getContext()));
            }
        };
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();

        mRecyclerView.postDelayed(refreshAction, DEFAULT_TIME);
    }

    public void refreshComplete() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, such as the main thread; the spinner stops DEFAULT_TIME later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                stopPulling();
            }
        }, DEFAULT_TIME);
    }

    public void stopPulling() {
        swipe.setRefreshing(false);
    }

    @Override
    public void setPresenter(FriendListContract.Presenter presenter) {
        // Cast to the concrete presenter; any other FriendListContract.Presenter implementation
        // throws ClassCastException.
        this.presenter = (FriendListPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void getFriendListSuccess(List<UserModel> list) {
        // Only a non-empty result replaces list; a null or empty one keeps whatever rows were
        // shown before and calls emptyAnderrorView instead.
        if (list != null && list.size() > 0) {
            this.list = list;
            friendListAdapter.notifyDataSetChanged();
        } else {
            emptyAnderrorView();
        }
        // Runs on both branches, so the spinner is released after every successful response.
        refreshComplete();
    }

    public void emptyAnderrorView() {
    }


    @Override
    public void getFriendListError() {
        refreshComplete();
        emptyAnderrorView();
    }


    /**
     * Reads the enclosing fragment's list rather than holding its own, so the fragment must call
     * notifyDataSetChanged after replacing it.
     */
    public class FriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        /**
         * Linear scan for the first index whose first letter equals section, ignoring case, or -1
         * if there is none; it reads list without a null check, so callers need list to be
         * non-null, as it is whenever onBindViewHolder runs.
         */
        public int getPositionForSection(String section) {
            for (int i = 0; i < list.size(); i++) {
                if (section.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                    return i;
                }
            }
            return -1;
        }

        public FriendsListAdapter() {
            // Uses friendListActivity, so the adapter must be built after onCreate has set it.
            inflater = LayoutInflater.from(friendListActivity);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new mViewHolder(inflater.inflate(R.layout.friend_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
            mViewHolder viewHolder = (mViewHolder) holder;
            UserModel contactMode = list.get(i);
            if (contactMode != null) {

                final String FirstLetter = contactMode.getFirstLetter();
                final String friendUserId = contactMode.getFriendUserId();
                String name = contactMode.getName();

                Glide.with(friendListActivity)
                        .load(contactMode.getHeadImgUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default))
                        .into(viewHolder.headview);

                // Only the first row of each letter shows a header: with letters A, A, B, rows 0
                // and 2 match their section index and show A and B, while row 1 gets section 0 and
                // hides it. Both branches set visibility because recycled holders keep the
                // previous row's state.
                int section = getPositionForSection(FirstLetter);
                if (i == section) {
                    viewHolder.mTvNotifyTitle.setVisibility(View.VISIBLE);
                    viewHolder.mTvNotifyTitle.setText(contactMode.getFirstLetter().toUpperCase());
                } else {
                    viewHolder.mTvNotifyTitle.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind, so a recycled row opens the profile of
                // the user it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonalOtherActivity.startThis(friendListActivity, friendUserId, true);
                    }
                });

                viewHolder.mTvNotifyDescribe.setText(name);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the first non-empty result, which keeps onBindViewHolder and
            // getPositionForSection from running against a null list.
            return list == null ? 0 : list.size();
        }

        private class mViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvNotifyTitle;
            private ImageView headview;
            private TextView mTvNotifyDescribe;

            public mViewHolder(View itemView) {
                super(itemView);
                mTvNotifyTitle = itemView.findViewById(R.id.tv_notify_title);
                headview = itemView.findViewById(R.id.headview);
                mTvNotifyDescribe = itemView.findViewById(R.id.tv_notify_describe);

            }
        }


    }


}
