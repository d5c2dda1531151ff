/*
 * Shows CommonAffirmDialog in a bare FragmentActivity and checks that its buttons call back and
 * close it. Builder(2) gives a message dialog whose edit field is gone; Builder(5) gives one whose
 * edit field shows preset text. Each callback is recorded as a string in calls, so the order and
 * number of answers across two dialogs are asserted at once. Dialogs are shown under the empty tag
 * and looked up by it to prove they closed.
 */
package com.nortenia.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nortenia.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog behind delete, log out and the self-intro prompts (type 2), and the input
 * dialog behind the profile's name and location rows (type 5).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAffirmDialogTest {

    private FragmentActivity activity;
    /**
     * Both click() and the input listener write here; JUnit builds a new test instance per method,
     * so each test starts with it empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Each call returns a new listener, but they all append to the same calls list.
     */
    private CommonAffirmDialog.IAffirmDialogClick click() {
        return new CommonAffirmDialog.IAffirmDialogClick() {
            @Override
            public void onOkClick() {
                calls.add("ok");
            }

            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }
        };
    }

    /**
     * show() only queues a transaction; executing it now makes getView() return the inflated
     * layout instead of null.
     */
    private View show(CommonAffirmDialog dialog) {
        dialog.show(activity.getSupportFragmentManager(), "");
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog.getView();
    }

    /**
     * Dismissal is also a fragment transaction; it must run before the lookup, so an absent
     * fragment under "" means the dialog really closed.
     */
    private void assertClosed() {
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void confirmShowsTheMessageAndEachButtonAnswersAndCloses() {
        View view = show(CommonAffirmDialog.Builder(2).setContent("Delete this video?").setIAffirmDialogClick(click()));
        assertEquals("Delete this video?", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.edit).getVisibility());
        // After this tap, calls must hold exactly "ok" and the dialog must be gone.
        view.findViewById(R.id.ok).performClick();
        assertClosed();

        view = show(CommonAffirmDialog.Builder(2).setContent("Log out?").setIAffirmDialogClick(click()));
        view.findViewById(R.id.cancel).performClick();
        assertClosed();
        // One entry per dialog, in the order they were shown; a button firing both callbacks or
        // none would change this string.
        assertEquals("[ok, cancel]", calls.toString());
    }

    @Test
    public void inputHandsOverTheEditedTextOnOkOnly() {
        CommonAffirmDialog.IAffirmDialogInput input = new CommonAffirmDialog.IAffirmDialogInput() {
            @Override
            public void input(String str) {
                calls.add("input " + str);
            }
        };
        View view = show(CommonAffirmDialog.Builder(5).setEditTextContent("Beijing").setIAffirmDialogInput(input));
        TextView edit = view.findViewById(R.id.edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("Beijing", edit.getText().toString());
        // The text is edited before ok, so the callback must get the current field text, not the
        // preset.
        edit.setText("Shanghai");
        view.findViewById(R.id.ok).performClick();
        assertClosed();

        view = show(CommonAffirmDialog.Builder(5).setEditTextContent("Beijing").setIAffirmDialogInput(input));
        // Cancel on an input dialog passes nothing on, so calls still holds only the single input
        // entry.
        view.findViewById(R.id.cancel).performClick();
        assertClosed();
        assertEquals("[input Shanghai]", calls.toString());
    }
}
