/*
 * Maps this app's data-binding layouts to their generated binding classes. A layout resource id is
 * first turned into an index from 1 to 15 through sparseLayoutIds. The view's tag string is then
 * checked against the expected "layout/<name>_0" value before the matching BindingImpl is built.
 * getLayoutId goes the other way, from tag to resource id, through the lazily built LayoutTags
 * map. collectDependencies adds the library's mapper beside this one, and the two tables must list
 * the same 15 layouts for both directions to agree.
 */
package com.nortenia.android;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are the case numbers of the switch in getDataBinder;
     * SparseIntArray.get returns 0 for a missing key, which is why the numbering starts at 1.
     */
    private static final SparseIntArray sparseLayoutIds = new SparseIntArray(15);

    static {
        // Capacity 15 matches the entry count; adding a layout means a put here, a case in the
        // switch, and a tag entry in LayoutTags.
        sparseLayoutIds.put(R.layout.fragment_course_package, 1);
        sparseLayoutIds.put(R.layout.fragment_course_useinfo, 2);
        sparseLayoutIds.put(R.layout.fragment_friend_center, 3);
        sparseLayoutIds.put(R.layout.fragment_friend_center_info, 4);
        sparseLayoutIds.put(R.layout.fragment_password_login_layout_en, 5);
        sparseLayoutIds.put(R.layout.fragment_person, 6);
        sparseLayoutIds.put(R.layout.fragment_personal_other_info, 7);
        sparseLayoutIds.put(R.layout.fragment_set_new, 8);
        sparseLayoutIds.put(R.layout.fragment_setting_en_editorials, 9);
        sparseLayoutIds.put(R.layout.item_chat_video_intro, 10);
        sparseLayoutIds.put(R.layout.item_chat_video_intro_en, 11);
        sparseLayoutIds.put(R.layout.item_friend_center_head, 12);
        sparseLayoutIds.put(R.layout.item_personal_center_bottom, 13);
        sparseLayoutIds.put(R.layout.item_personal_center_head, 14);
        sparseLayoutIds.put(R.layout.register_byemail_en_fragment, 15);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.fragment_person gives 6, while an id not in the table gives 0, skips
        // the block and ends in return null.
        int localizedLayoutId = sparseLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A binding view is found by its tag, so an untagged view for a known layout fails
            // here, before any case is tried.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its "_0" tag; any other tag for a known layout throws
            // IllegalArgumentException naming the layout and the tag received.
            switch (localizedLayoutId) {
                case 1:
                    // equals is called on the literal, so a tag that is not a String, or not this
                    // exact text, fails the match and reaches the throw instead of a
                    // NullPointerException or ClassCastException.
                    if ("layout/fragment_course_package_0".equals(tag)) {
                        // The class built here does not follow the layout's name, unlike most
                        // cases; each case fixes which class its layout maps to.
                        return new com.nortenia.android.databinding.CourseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_package is invalid. Received: " + tag);
                case 2:
                    if ("layout/fragment_course_useinfo_0".equals(tag)) {
                        return new com.nortenia.android.databinding.DocInfoToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_useinfo is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_friend_center_0".equals(tag)) {
                        return new com.nortenia.android.databinding.FragmentFriendCenterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_friend_center is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_friend_center_info_0".equals(tag)) {
                        return new com.nortenia.android.databinding.FragmentFriendCenterInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_friend_center_info is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_password_login_layout_en_0".equals(tag)) {
                        return new com.nortenia.android.databinding.FragmentPasswordLoginLayoutEnBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_password_login_layout_en is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_person_0".equals(tag)) {
                        return new com.nortenia.android.databinding.FragmentPersonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_person is invalid. Received: " + tag);
                case 7:
                    if ("layout/fragment_personal_other_info_0".equals(tag)) {
                        return new com.nortenia.android.databinding.FragmentPersonalOtherInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal_other_info is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_set_new_0".equals(tag)) {
                        return new com.nortenia.android.databinding.FragmentSetNewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_new is invalid. Received: " + tag);
                case 9:
                    if ("layout/fragment_setting_en_editorials_0".equals(tag)) {
                        return new com.nortenia.android.databinding.FragmentSettingEnEditorialsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting_en_editorials is invalid. Received: " + tag);
                case 10:
                    if ("layout/item_chat_video_intro_0".equals(tag)) {
                        return new com.nortenia.android.databinding.ItemChatVideoIntroBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_video_intro is invalid. Received: " + tag);
                case 11:
                    if ("layout/item_chat_video_intro_en_0".equals(tag)) {
                        return new com.nortenia.android.databinding.ItemChatVideoIntroEnBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_video_intro_en is invalid. Received: " + tag);
                case 12:
                    if ("layout/item_friend_center_head_0".equals(tag)) {
                        return new com.nortenia.android.databinding.ItemFriendCenterHeadBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_friend_center_head is invalid. Received: " + tag);
                case 13:
                    if ("layout/item_personal_center_bottom_0".equals(tag)) {
                        return new com.nortenia.android.databinding.ItemPersonalCenterBottomBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_personal_center_bottom is invalid. Received: " + tag);
                case 14:
                    if ("layout/item_personal_center_head_0".equals(tag)) {
                        return new com.nortenia.android.databinding.ItemPersonalCenterHeadBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_personal_center_head is invalid. Received: " + tag);
                case 15:
                    if ("layout/register_byemail_en_fragment_0".equals(tag)) {
                        return new com.nortenia.android.databinding.RegisterByemailEnFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for register_byemail_en_fragment is invalid. Received: " + tag);
            }
        }
        // null tells the caller this mapper has no binding for the given layout id.
        return null;
    }

    /**
     * Multi-view variant: none of the 15 layouts gets a binding here, so even a valid tag ends in
     * null; the only effect is the check that the first view of a known layout has a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Check views, in case there's no tag.
        if (views == null || views.length == 0) {
            // Returning before views[0] is read keeps an empty array from throwing
            // ArrayIndexOutOfBoundsException.
            return null;
        }
        int localizedLayoutId = sparseLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is consulted; a known layout whose first view is untagged
            // throws the same RuntimeException as the single-view method.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // Returning here means a null tag never touches LayoutTags, so it does not trigger
            // that class's initialization.
            return 0;
        }
        Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
        // An unknown tag also gives 0, the same as null; for example "layout/fragment_person_0"
        // gives R.layout.fragment_person, while "layout/fragment_person_1" gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The app's layouts declare no variables, so it has no BR ids of its own; null lets the merged
     * mapper ask the library mapper (which names BR._all).
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency; each call builds a new list and a new library
        // mapper.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The library mapper is listed so ids it knows can be resolved through it alongside this
        // mapper's own layouts.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder: Java builds its map only when getLayoutId(String) first uses it, not when the outer
     * class loads.
     */
    private static class LayoutTags {
        /**
         * Keys are the exact tag strings the switch compares against and values are R.layout ids,
         * so this map reverses sparseLayoutIds combined with the switch.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(15);

        static {
            // Each tag here must match its case in getDataBinder character for character, or a tag
            // accepted by getLayoutId would be rejected when its binding is built.
            layoutIdsByTag.put("layout/fragment_course_package_0", R.layout.fragment_course_package);
            layoutIdsByTag.put("layout/fragment_course_useinfo_0", R.layout.fragment_course_useinfo);
            layoutIdsByTag.put("layout/fragment_friend_center_0", R.layout.fragment_friend_center);
            layoutIdsByTag.put("layout/fragment_friend_center_info_0", R.layout.fragment_friend_center_info);
            layoutIdsByTag.put("layout/fragment_password_login_layout_en_0", R.layout.fragment_password_login_layout_en);
            layoutIdsByTag.put("layout/fragment_person_0", R.layout.fragment_person);
            layoutIdsByTag.put("layout/fragment_personal_other_info_0", R.layout.fragment_personal_other_info);
            layoutIdsByTag.put("layout/fragment_set_new_0", R.layout.fragment_set_new);
            layoutIdsByTag.put("layout/fragment_setting_en_editorials_0", R.layout.fragment_setting_en_editorials);
            layoutIdsByTag.put("layout/item_chat_video_intro_0", R.layout.item_chat_video_intro);
            layoutIdsByTag.put("layout/item_chat_video_intro_en_0", R.layout.item_chat_video_intro_en);
            layoutIdsByTag.put("layout/item_friend_center_head_0", R.layout.item_friend_center_head);
            layoutIdsByTag.put("layout/item_personal_center_bottom_0", R.layout.item_personal_center_bottom);
            layoutIdsByTag.put("layout/item_personal_center_head_0", R.layout.item_personal_center_head);
            layoutIdsByTag.put("layout/register_byemail_en_fragment_0", R.layout.register_byemail_en_fragment);
        }
    }
}
