/*
 * Builds a TagListView from three tags, the first already checked, and checks single-choice
 * tapping and the checkable switch. setTags creates one TagView child per tag in list order, which
 * view(index) reads back. The listener records each (view, tag) pair, so the test can check it
 * received the tapped view and the caller's own Tag object.
 */
package com.nortenia.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nortenia.android.ui.widget.tag.Tag;
import com.nortenia.android.ui.widget.tag.TagListView;
import com.nortenia.android.ui.widget.tag.TagView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic chooser: tapping a tag checks it alone and hands it to the record screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TagListViewTest {

    private TagListView tagListView;
    private final List<Tag> tags = new ArrayList<>();
    /**
     * Holds one Object[]{TagView, Tag} per listener call.
     */
    private final List<Object[]> checked = new ArrayList<>();

    @Before
    public void setUp() {
        tagListView = new TagListView(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 3; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTagName("topic" + i);
            // Only tag 1 starts checked, so tapping another tag must also clear this one.
            tag.setChecked(i == 1);
            tags.add(tag);
        }
        tagListView.setOnTagCheckedChangedListener(new TagListView.OnTagCheckedChangedListener() {
            @Override
            public void onTagCheckedChanged(TagView tagView, Tag tag) {
                checked.add(new Object[]{tagView, tag});
            }
        });
    }

    private TagView view(int index) {
        return (TagView) tagListView.getChildAt(index);
    }

    @Test
    public void tappingATagChecksItAloneAndReportsIt() {
        // true makes the tags checkable; the not-checkable case is in the second test.
        tagListView.setTags(tags, true);
        assertEquals(3, tagListView.getChildCount());
        assertEquals("topic2", view(1).getText().toString());
        assertTrue(view(0).isChecked());

        view(1).performClick();

        assertEquals(1, checked.size());
        // assertSame requires the listener to get the very view and Tag object, not copies.
        assertSame(view(1), checked.get(0)[0]);
        assertSame(tags.get(1), checked.get(0)[1]);
        assertTrue(tags.get(1).isChecked() && view(1).isChecked());
        // Checking the second tag clears the first in both the model and the view, while the third
        // stays unchecked.
        assertFalse(tags.get(0).isChecked() || view(0).isChecked());
        assertFalse(tags.get(2).isChecked() || view(2).isChecked());
    }

    @Test
    public void tagsThatAreNotCheckableIgnoreTaps() {
        // With false, a tap must neither call the listener nor change any Tag's checked state.
        tagListView.setTags(tags, false);
        view(2).performClick();
        assertTrue(checked.isEmpty());
        assertFalse(tags.get(2).isChecked());
    }
}
