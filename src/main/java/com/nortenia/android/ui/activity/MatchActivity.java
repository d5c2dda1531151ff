/*
 * Shows a MatchFragment in the common single-container page, starting at a play position and
 * optional channel taken from the launch intent, and binds a CheerPresenter with its model to that
 * fragment. A fragment already present in the container, as after recreation, is reused instead of
 * adding another.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.home.DataDetail;
import com.nortenia.android.presenter.CheerPresenter;
import com.nortenia.android.presenter.modle.CheerModle;
import com.nortenia.android.ui.fragment.MatchFragment;
import com.nortenia.android.util.ActivityUtils;

import java.io.Serializable;
import java.util.List;

public class MatchActivity extends BaseActivity {
    private MatchFragment foundFragment;

    /**
     * The list is put in as a Serializable extra, so the List passed must implement Serializable
     * or the cast throws.
     */
    public static void startThis(BaseActivity context, int position, List<DataDetail> list) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("playPosition", position);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    public static void startThis(BaseActivity context, int position) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("playPosition", position);
        context.startActivity(intent);
    }

    public static void startThis(BaseActivity context, int position, String channel) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("playPosition", position);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View v) {
    }


    @Override
    protected void initData() {
        // Position defaults to 0 and channel to null when the extras are absent.
        int playPosition = getIntent().getIntExtra("playPosition", 0);
        String channel = getIntent().getStringExtra("channel");
        foundFragment =
                (MatchFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (foundFragment == null) {
            foundFragment = MatchFragment.newInstance(playPosition,channel);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    foundFragment, R.id.contentFrame);
        }
        // This runs on every initData, so a reused fragment also gets a new presenter.
        new CheerPresenter(foundFragment, new CheerModle());
    }
}
