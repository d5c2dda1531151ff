/*
 * Shows a leaderboard whose type is chosen from a radio group with four buttons. Each button sets
 * queryType and a hint text, then asks the presenter for that board again. initView makes the
 * first request with "totalBoard", so setPresenter must be called before the view is built.
 * Results replace the contents of a list that is shared with one adapter, and the adapter is then
 * notified.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.LeaderBoardModel;
import com.nortenia.android.presenter.LeaderBoardPresenter;
import com.nortenia.android.presenter.contract.LeaderBoardContract;
import com.nortenia.android.ui.activity.RankingActivity;
import com.nortenia.android.ui.adapter.RankAdapter;
import com.nortenia.android.ui.widget.VCToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜的fragment
 */
public class RankingFragment extends BaseFragment implements LeaderBoardContract.View {

    private RankingActivity rankingActivity;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager lManager;
    private LeaderBoardPresenter presenter;
    /**
     * The same instance is handed to rankAdapter and refilled in place, so the adapter always sees
     * current data.
     */
    private List<LeaderBoardModel.Result> leaderBoardList = new ArrayList<>();
    private RankAdapter rankAdapter;

    private RadioGroup rgRank;   //排行类型切换按钮
    private TextView tvContent;   //  切换排行榜类型提示的文字

    /**
     * This is the board requested by initView before any radio button changes.
     */
    private String queryType = "totalBoard";

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a RankingActivity, or this cast throws. It is kept to build
        // the adapter.
        rankingActivity = (RankingActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_ranking;
    }

    @Override
    protected void initView(View rootView) {

        VCToolbar vcToolbar = (VCToolbar) rootView.findViewById(R.id.title);
        vcToolbar.getLine().setVisibility(View.GONE);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);

        rgRank = (RadioGroup) rootView.findViewById(R.id.rg_rank);
        rgRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group instead of checkedId. An id outside the four
                // cases keeps the previous queryType and text, but still triggers a refresh.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_rank_01:
                        queryType = "totalBoard";
                        tvContent.setText(getResources().getString(R.string.ranks01));
                        break;
                    case R.id.rb_rank_02:
                        queryType = "giftBoard";
                        tvContent.setText(getResources().getString(R.string.ranks02));
                        break;
                    case R.id.rb_rank_03:
                        queryType = "postBoard";
                        tvContent.setText(getResources().getString(R.string.ranks03));
                        break;
                    case R.id.rb_rank_04:
                        queryType = "likeBoard";
                        tvContent.setText(getResources().getString(R.string.ranks04));
                        break;
                }
                refreshData();
            }
        });

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        lManager = new LinearLayoutManager(MyApplication.getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(lManager);
        // The adapter is created only once. Later loads just notify it of changes.
        rankAdapter = new RankAdapter(rankingActivity, leaderBoardList);
        mRecyclerView.setAdapter(rankAdapter);
        // This is the initial load. presenter is dereferenced without a check, so it must already
        // be set.
        refreshData();

    }

    /**
     * 数据刷新
     */
    public void refreshData() {
        // The presenter replies through getLeaderboardListSuccess or getLeaderboardListError.
        presenter.getLeaderboardList(queryType);
    }

    @Override
    public void getLeaderboardListSuccess(List<LeaderBoardModel.Result> results) {

        if (leaderBoardList != null) {
            // Clearing and then adding replaces the list's contents. results must not be null,
            // because addAll is called on it without a check.
            leaderBoardList.clear();
        }
        leaderBoardList.addAll(results);

        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLeaderboardListError() {

    }

    @Override
    public void setPresenter(LeaderBoardContract.Presenter presenter) {
        this.presenter = (LeaderBoardPresenter) presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
