/*
 * Shows a four-page image guide in a ViewPager with an indicator and a button, then leaves it for
 * the next screen. canJump tracks whether the last page is selected, and onClick does nothing
 * until it is. It then records that the guide has been seen and goes to MainActivity for a
 * logged-in user or MatchingBeforeActivity otherwise, finishing the guide activity either way. The
 * pager is set up in lazyLoadData, using the views found in initView.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.ui.activity.GuideActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchingBeforeActivity;
import com.nortenia.android.ui.adapter.GuideViewPagerAdapter;
import com.nortenia.android.ui.widget.BannerIndicator;
import com.nortenia.android.util.OnPageChangeListenerUtils;
import com.nortenia.android.util.SharedPreferencesUtils;

public class GuideFragment extends BaseFragment implements View.OnClickListener{

    private ViewPager mGuideViewPager;

    private BannerIndicator viewpagerIndicator;

    private Button btnGuide;

    private GuideActivity guideActivity;

    /**
     * False until onPageSelected reports the last page, and reset to false when the user swipes
     * away from it.
     */
    private boolean canJump;

    /**
     * Its length decides which page is last: with four images, index 3.
     */
    private int[] mImages_zh = {
            R.mipmap.guide_1_zh,
            R.mipmap.guide_2_zh,
            R.mipmap.guide_3_zh,
            R.mipmap.guide_4_zh
    };


    public static GuideFragment newInstance(@Nullable String param1) {
        Bundle args = new Bundle();
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for starting the next activity and finishing the guide; a host of any other type
        // throws ClassCastException.
        guideActivity = ((GuideActivity) getActivity());
    }

    @Override
    protected int getRootView() {
        return R.layout.guide_fragment;
    }


    @Override
    protected void initView(View view) {
        mGuideViewPager = (ViewPager) view.findViewById(R.id.guide_view_pager);
        viewpagerIndicator = (BannerIndicator) view.findViewById(R.id.viewpager_indicator);
        btnGuide = (Button) view.findViewById(R.id.btn_guide);

        btnGuide.setOnClickListener(this);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();

        // The fragment is passed to the adapter as well; whatever reaches onClick meets the same
        // canJump check.
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(MyApplication.getContext(), mImages_zh, this);
        mGuideViewPager.setAdapter(adapter);
        viewpagerIndicator.setUpWidthViewPager(mGuideViewPager);

        // The guide can only be left from its last page
        mGuideViewPager.addOnPageChangeListener(new OnPageChangeListenerUtils() {
            @Override
            public void onPageSelected(int position) {
                // With four images, position 3 gives 3 == 4 - 1 and sets canJump true; positions 0
                // to 2 set it false.
                if (position == mImages_zh.length - 1)
                    canJump = true;
                else
                    canJump = false;
            }
        });

    }

    @Override
    public void onClick(View v) {

        if (canJump) {

            // Written before navigating, so the flag is stored whichever branch runs.
            SharedPreferencesUtils.putBoolean("is_no_show_guide", true);

            if (MyApplication.getInstance().isUserLogin()) {//已登录  去主页
                // Finishing after starting the next screen takes the guide off the back stack, so
                // pressing back does not return to it.
                MainActivity.startThis(guideActivity, 0);
                guideActivity.finish();
            } else {  //未登录
                MatchingBeforeActivity.startThis(guideActivity);
                guideActivity.finish();

            }

        }

    }
}
