/*
 * Inflates layouts through DataBindingUtil, the route the screens use, with a bare
 * AppCompatActivity built by Robolectric as the Context. One test checks that the settings layout
 * yields FragmentSetNewBindingImpl, with each field pointing at the view findViewById finds. The
 * other walks every XML file in src/main/res/layout and gathers a message for each layout that
 * throws, or that carries a "layout/" tag with no mapped binding. It then fails once, listing all
 * of them. setUp runs before each test, so every test gets its own activity and inflater.
 */
package com.nortenia.android.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nortenia.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Layouts inflated the way the screens inflate them: through DataBindingUtil, which finds the app's
 * bindings through the hand-written android.databinding.DataBinderMapperImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    private AppCompatActivity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Only create() is run: the activity serves as the themed Context for inflation and is
        // never shown.
        activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        inflater = LayoutInflater.from(activity);
    }

    /** SettingFragment's layout: its binding holds the rows the fragment sets listeners on. */
    @Test
    public void settingsLayoutInflatesIntoItsBindingWithTheBoundViews() {
        // The field is typed as AbstractPrivacySettingsBinding while the layout is
        // fragment_set_new; the next assertion pins the concrete class.
        AbstractPrivacySettingsBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_set_new, null, false);
        View root = binding.getRoot();

        assertTrue(binding instanceof FragmentSetNewBindingImpl);
        assertSame(root.findViewById(R.id.toolbar), binding.toolbar);
        assertSame(root.findViewById(R.id.ll_feedbook), binding.feedbookRow);
        assertSame(root.findViewById(R.id.ll_privacy1), binding.privacy1Row);
        assertSame(root.findViewById(R.id.ll_privacy2), binding.privacy2Row);
        assertSame(root.findViewById(R.id.log_out), binding.logOutRow);
        // getBinding on the root returning this same object shows that the binding was attached to
        // its root view.
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    /**
     * Every file under res/layout inflates; one whose root carries a data-binding tag
     * ("layout/<name>_0") also yields its binding. The failure names each layout that doesn't.
     */
    @Test
    public void everyLayoutInflates() {
        // The path is relative to the working directory, so the test must run from the module
        // folder; otherwise list() returns null and the sort throws.
        String[] files = new File("src/main/res/layout").list();
        // File.list gives no order; sorting makes the failure message list layouts by name.
        Arrays.sort(files);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            // For example, "fragment_set_new.xml" becomes "fragment_set_new", the resource name
            // getIdentifier looks up; an unknown name gives id 0.
            String name = file.replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            // A new parent for each file, so any child found below came from this file alone.
            FrameLayout parent = new FrameLayout(activity);
            try {
                // Attached to a parent so that <merge> layouts inflate too.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, true);
                // An empty parent gives a null tag rather than an index error.
                Object tag = parent.getChildCount() == 0 ? null : parent.getChildAt(0).getTag();
                // A null binding alone is not a failure; only a root tagged like a data-binding
                // layout, such as "layout/fragment_set_new_0", must have one.
                if (binding == null && tag instanceof String && ((String) tag).startsWith("layout/")) {
                    failures.add(name + ": tagged " + tag + " but no binding is mapped");
                }
            } catch (Throwable t) {
                // Walks to the innermost cause, since inflation errors arrive wrapped, for example
                // an InflateException around the error thrown by a view's constructor.
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        // A single assertion after the loop, so one run reports every failing layout with the
        // count, for example "2 of 40 layouts fail:" followed by one line each.
        assertTrue(failures.size() + " of " + files.length + " layouts fail:\n"
                + String.join("\n", failures), failures.isEmpty());
    }
}
