/*
 * Shows an introduction video fragment in the common-page layout. A cover image URL and a video
 * URL are carried from the launching intent into the fragment.
 */
package com.nortenia.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.VideoPlayIntroduceFragment;
import com.nortenia.android.util.ActivityUtils;

public class VideoPlayIntroduceActivity extends BaseActivity{

    /**
     * Java picks this more specific overload when the argument is a BaseActivity. No task flag is
     * needed here, because the caller is an activity.
     */
    public static void startThis(BaseActivity context, String videoImgUrl,String videoUrl) {
        Intent intent = new Intent(context, VideoPlayIntroduceActivity.class);
        intent.putExtra("videoImgUrl", videoImgUrl);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    /**
     * Runs for any other Context, such as the application context. The extra keys are the same as
     * in the other overload, so initView reads both the same way.
     */
    public static void startThis(Context context, String videoImgUrl,String videoUrl) {
        Intent intent = new Intent(context, VideoPlayIntroduceActivity.class);
        intent.putExtra("videoImgUrl", videoImgUrl);
        intent.putExtra("videoUrl", videoUrl);
        // Push messages open it from the application context, which needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Filled in initView from the extras and read in initData, so initView has to run first. A
     * missing extra leaves the value null.
     */
    private String videoImgUrl;
    private String videoUrl;

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View rootView) {

        Intent intent = getIntent();
        videoImgUrl = intent.getStringExtra("videoImgUrl");
        videoUrl = intent.getStringExtra("videoUrl");
    }

    @Override
    protected void initData() {
        VideoPlayIntroduceFragment fragment = (VideoPlayIntroduceFragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        // Only a newly created fragment gets the URLs. A fragment already in the container, for
        // example after recreation, is kept unchanged.
        if (fragment == null) {
            fragment = VideoPlayIntroduceFragment.newInstance(videoImgUrl,videoUrl);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),fragment,R.id.contentFrame);
        }
    }
}
