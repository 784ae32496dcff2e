/*
 * Resolves Android data-binding objects for the user module's seventeen layouts. The single-view
 * getDataBinder translates a layout resource id into an index from 1 to 17 through layoutIds. It
 * then switches on that index, checks that the root view's tag equals the expected
 * "layout/<name>_0" string, and constructs the matching binding class. getLayoutId runs the
 * reverse path, turning such a tag string back into a resource id through LayoutTagMap. Layouts
 * declared by other modules are resolved by the mappers that collectDependencies returns, not
 * here.
 */
package com.fenvolin.xixianbus.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding2.ActivityAboutBinding;
import app.databinding2.ActivityEditUserInfoBinding;
import app.databinding2.ActivityLoginBinding;
import app.databinding2.CardPackBinding;
import app.databinding2.ItemReviewAgainBinding;
import app.databinding2.ItemReviewAgainDetailBinding;
import app.databinding2.ItemReviewSubmitBinding;
import app.databinding2.ItemReviewWaitBinding;
import app.databinding2.RegisterBinding;
import app.databinding2.ReviewContentBinding;
import app.databinding2.ReviewDialogBinding;
import app.databinding2.ReviewPagerBinding;
import app.databinding2.StationListBinding;
import app.databinding2.UserCenterBindingImpl;
import app.databinding2.UserInfoBinding;
import app.databinding2.UserSettingsBinding;
import app.databinding2.WaitListBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the internal index used by the binder switch
    public static final SparseIntArray layoutIds = new SparseIntArray(17);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, which keeps 0
        // free to mean "not this module's layout". Each index must match a case in the single-view
        // getDataBinder switch, so adding a layout needs an entry here, a case there, and a tag in
        // LayoutTagMap.
        layoutIds.put(R.layout.activity_about, 1);
        layoutIds.put(R.layout.activity_edit_user_info, 2);
        layoutIds.put(R.layout.activity_login, 3);
        layoutIds.put(R.layout.activity_my_review, 4);
        layoutIds.put(R.layout.activity_my_review_submit, 5);
        layoutIds.put(R.layout.activity_push_review_submit, 6);
        layoutIds.put(R.layout.activity_setting, 7);
        layoutIds.put(R.layout.activity_third_auth_bind_phone, 8);
        layoutIds.put(R.layout.activity_user_card_pack, 9);
        layoutIds.put(R.layout.activity_user_info, 10);
        layoutIds.put(R.layout.fragment_review_again, 11);
        layoutIds.put(R.layout.fragment_review_wait, 12);
        layoutIds.put(R.layout.fragment_user_center, 13);
        layoutIds.put(R.layout.item_review_again, 14);
        layoutIds.put(R.layout.item_review_again_detail, 15);
        layoutIds.put(R.layout.item_review_submit, 16);
        layoutIds.put(R.layout.item_review_wait, 17);
    }

    public static class LayoutTagMap {

        /**
         * Keys are the tags found on each layout's root view: the layout name with a "layout/"
         * prefix and an "_0" suffix. The same strings are compared literally in getDataBinder, so
         * a key changed here must be changed there too, or lookups and binding will disagree.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(17);

        static {
            tagToLayoutId.put("layout/activity_about_0", R.layout.activity_about);
            tagToLayoutId.put("layout/activity_edit_user_info_0", R.layout.activity_edit_user_info);
            tagToLayoutId.put("layout/activity_login_0", R.layout.activity_login);
            tagToLayoutId.put("layout/activity_my_review_0", R.layout.activity_my_review);
            tagToLayoutId.put("layout/activity_my_review_submit_0", R.layout.activity_my_review_submit);
            tagToLayoutId.put("layout/activity_push_review_submit_0", R.layout.activity_push_review_submit);
            tagToLayoutId.put("layout/activity_setting_0", R.layout.activity_setting);
            tagToLayoutId.put("layout/activity_third_auth_bind_phone_0", R.layout.activity_third_auth_bind_phone);
            tagToLayoutId.put("layout/activity_user_card_pack_0", R.layout.activity_user_card_pack);
            tagToLayoutId.put("layout/activity_user_info_0", R.layout.activity_user_info);
            tagToLayoutId.put("layout/fragment_review_again_0", R.layout.fragment_review_again);
            tagToLayoutId.put("layout/fragment_review_wait_0", R.layout.fragment_review_wait);
            tagToLayoutId.put("layout/fragment_user_center_0", R.layout.fragment_user_center);
            tagToLayoutId.put("layout/item_review_again_0", R.layout.item_review_again);
            tagToLayoutId.put("layout/item_review_again_detail_0", R.layout.item_review_again_detail);
            tagToLayoutId.put("layout/item_review_submit_0", R.layout.item_review_submit);
            tagToLayoutId.put("layout/item_review_wait_0", R.layout.item_review_wait);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns three dependent mappers, one per add, so bindings declared in the base adapters
        // library, com.chad.library and the common module are found alongside this module's; the
        // capacity of 3 matches the adds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.fenvolin.xixianbus.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id absent from layoutIds gives 0, skips the whole block and returns null. For
        // example, R.layout.activity_setting gives 7, so case 7 runs and builds
        // UserSettingsBinding if the tag matches.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // A registered layout whose root view has no tag fails here with a RuntimeException, a
            // message distinct from the per-case IllegalArgumentException thrown for a wrong tag.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string and otherwise throws, naming the layout. A
            // view inflated from another layout, or carrying a tag such as
            // "layout/activity_setting_1", is therefore rejected rather than bound with the wrong
            // class. Indices outside 1 to 17 never reach the switch, because layoutIds holds only
            // those values.
            switch (localizedLayoutId) {
                case 1: {
                    // The literal is the receiver of equals, so a tag of any type is compared
                    // without a cast, and a non-matching tag simply falls through to the throw.
                    if ("layout/activity_about_0".equals(tag)) {
                        return new ActivityAboutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_edit_user_info_0".equals(tag)) {
                        return new ActivityEditUserInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_user_info is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_my_review_0".equals(tag)) {
                        // From this case on, the class built does not follow from the layout name
                        // (activity_my_review gives ReviewPagerBinding), so each case has to be
                        // read on its own before it is changed.
                        return new ReviewPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_review is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_my_review_submit_0".equals(tag)) {
                        return new ReviewContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_review_submit is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_push_review_submit_0".equals(tag)) {
                        return new ReviewDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_push_review_submit is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new UserSettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_third_auth_bind_phone_0".equals(tag)) {
                        return new RegisterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_third_auth_bind_phone is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/activity_user_card_pack_0".equals(tag)) {
                        return new CardPackBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_card_pack is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/activity_user_info_0".equals(tag)) {
                        return new UserInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/fragment_review_again_0".equals(tag)) {
                        return new StationListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_review_again is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/fragment_review_wait_0".equals(tag)) {
                        return new WaitListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_review_wait is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/fragment_user_center_0".equals(tag)) {
                        return new UserCenterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/item_review_again_0".equals(tag)) {
                        return new ItemReviewAgainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_review_again is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/item_review_again_detail_0".equals(tag)) {
                        return new ItemReviewAgainDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_review_again_detail is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/item_review_submit_0".equals(tag)) {
                        return new ItemReviewSubmitBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_review_submit is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/item_review_wait_0".equals(tag)) {
                        return new ItemReviewWaitBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_review_wait is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from layoutIds; null marks the layout as not handled
        // by this mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read.
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only the first view's tag is checked. This overload has no per-layout cases, so a
        // registered layout with a tag still returns null, and an unregistered layout returns null
        // directly.
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse of the tag check: "layout/activity_login_0" gives
        // R.layout.activity_login, while a null or unknown tag gives 0, the same sentinel that
        // layoutIds uses for missing entries.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
