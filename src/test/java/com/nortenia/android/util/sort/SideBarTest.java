package com.nortenia.android.util.sort;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend list's letter index: where a finger lands picks the letter the list jumps to.
 */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    private SideBar sideBar;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        sideBar = new SideBar(RuntimeEnvironment.getApplication());
        // 27 cells (A-Z, #) of 20 px each
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 40, 540);
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                picked.add(index + selectStr);
            }
        });
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        sideBar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void touchingAndSlidingPicksEachLetterOnce() {
        touch(MotionEvent.ACTION_DOWN, 5);    // A
        touch(MotionEvent.ACTION_MOVE, 15);   // still A: not reported again
        touch(MotionEvent.ACTION_MOVE, 45);   // C
        touch(MotionEvent.ACTION_MOVE, 530);  // the last cell, #
        touch(MotionEvent.ACTION_MOVE, 900);  // below the bar: stays on #
        touch(MotionEvent.ACTION_UP, 900);
        touch(MotionEvent.ACTION_DOWN, -30);  // above the bar: A, reported again after a lift
        assertEquals("[0A, 2C, 26#, 0A]", picked.toString());
    }
}
