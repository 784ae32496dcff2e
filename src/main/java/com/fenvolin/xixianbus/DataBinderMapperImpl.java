/*
 * Connects the app module's ten layout resources to their generated data-binding classes.
 * getDataBinder first turns a layout resource id into a local index from 1 to 10 through
 * layoutIds. It then requires the root view's tag to equal the one expected string before it
 * builds the binding. getLayoutId runs the reverse lookup, from tag to resource id, through
 * TagToLayoutMap. collectDependencies returns the mappers of the libraries and feature modules the
 * app builds on. Both static tables are filled once at class load and must list the same layouts.
 */
package com.fenvolin.xixianbus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding2.BannerItemBinding;
import app.binding2.FunButtonBinding;
import app.binding2.HomeBannerBinding;
import app.binding2.HomeBinding2;
import app.binding2.HomeTabBinding;
import app.binding2.MoreFuncBinding;
import app.binding2.NewsFragmentBinding;
import app.binding2.NotificationFragmentBinding;
import app.binding2.NoticeBinding;
import app.binding2.NoticeItemBinding;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  // Layout resource id -> local index used by getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // treats 0 as "not an app layout", so no entry may use 0.
    layoutIds.put(R.layout.activity_launcher, 1);
    layoutIds.put(R.layout.activity_main, 2);
    layoutIds.put(R.layout.activity_more_func, 3);
    layoutIds.put(R.layout.activity_news, 4);
    layoutIds.put(R.layout.activity_notification, 5);
    layoutIds.put(R.layout.fragment_home, 6);
    layoutIds.put(R.layout.item_home_fun_area, 7);
    layoutIds.put(R.layout.item_home_news, 8);
    layoutIds.put(R.layout.item_notice, 9);
    layoutIds.put(R.layout.item_notification_cell, 10);
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 7 equals the number of mappers added: two libraries and the five feature modules
    // busline, code, common, pay and user.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.xixianbus.busline.DataBinderMapperImpl());
    result.add(new com.fenvolin.xixianbus.code.DataBinderMapperImpl());
    result.add(new com.fenvolin.xixianbus.common.DataBinderMapperImpl());
    result.add(new com.fenvolin.xixianbus.pay.DataBinderMapperImpl());
    result.add(new com.fenvolin.xixianbus.user.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // An id from another module gives 0 here, so the method returns null without reading the
    // view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails here with RuntimeException, before any case
        // is chosen.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: R.layout.activity_launcher maps to 1, so a root tagged
        // "layout/activity_launcher_0" yields a HomeBannerBinding; any other tag throws
        // IllegalArgumentException naming the received value rather than returning null.
        case  1: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new HomeBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_main_0".equals(tag)) {
            return new HomeTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_more_func_0".equals(tag)) {
            return new MoreFuncBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_func is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_news_0".equals(tag)) {
            return new NewsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new NotificationFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_home_fun_area_0".equals(tag)) {
            return new FunButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_fun_area is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_home_news_0".equals(tag)) {
            return new BannerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_news is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_notice_0".equals(tag)) {
            return new NoticeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_notification_cell_0".equals(tag)) {
            return new NoticeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_cell is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from layoutIds, since each of the ten cases either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout this only insists that views[0] has a tag; no case builds a multi-root
    // binding, so null comes back either way.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagToLayoutMap.tagToLayoutId.get(tag);
    // HashMap.get returns null for an unknown tag, and the ternary turns that into 0; returning
    // tmpVal directly would throw NullPointerException on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class TagToLayoutMap {

    /**
     * Capacity 10 rounds up to a 16-slot table with threshold 12 at the default 0.75 load factor,
     * enough for the ten entries without a resize.
     */
    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(10);

    static {
      // Each key must equal the string its case in getDataBinder compares with; adding a layout
      // means an entry here, an index in layoutIds and a new case.
      tagToLayoutId.put("layout/activity_launcher_0", R.layout.activity_launcher);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_more_func_0", R.layout.activity_more_func);
      tagToLayoutId.put("layout/activity_news_0", R.layout.activity_news);
      tagToLayoutId.put("layout/activity_notification_0", R.layout.activity_notification);
      tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
      tagToLayoutId.put("layout/item_home_fun_area_0", R.layout.item_home_fun_area);
      tagToLayoutId.put("layout/item_home_news_0", R.layout.item_home_news);
      tagToLayoutId.put("layout/item_notice_0", R.layout.item_notice);
      tagToLayoutId.put("layout/item_notification_cell_0", R.layout.item_notification_cell);
    }
  }
}
