/*
 * Resolves the busline module's layouts to their generated data-binding classes, using the same
 * two-step scheme as the app-level mapper. getDataBinder turns a layout resource id into a local
 * index from 1 to 23 via layoutIds, checks that the root view's tag equals the single expected
 * string for that layout, and only then constructs the binding. getLayoutId answers the reverse
 * question, tag to resource id, from TagToLayoutMap. collectDependencies names the mappers this
 * module builds on. Both static tables are filled once at class load and must list the same 23
 * layouts.
 */
package com.fenvolin.xixianbus.busline;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.busline.databinding.BusTripSearchBindingImpl;
import app.busline.databinding.BusNoLayoutBinding;
import app.busline.databinding.CollectedLineItemBinding;
import app.busline.databinding.HistoryLineItemBinding;
import app.busline.databinding.LabelBinding;
import app.busline.databinding.LabelItemBinding;
import app.busline.databinding.LinearLayoutBinding;
import app.busline.databinding.LineCollectionBinding2;
import app.busline.databinding.LineIndicatorBindingImpl;
import app.busline.databinding.LineMapBindingImpl;
import app.busline.databinding.LineNameItemBinding;
import app.busline.databinding.NearStationItemBinding;
import app.busline.databinding.SearchHistoryListBinding;
import app.busline.databinding.StationDetailBindingImpl;
import app.busline.databinding.StationLineDetailBinding;
import app.busline.databinding.StationLineItemBinding;
import app.busline.databinding.StationListBindingImpl;
import app.busline.databinding.StationNameItemBinding;
import app.busline.databinding.StationRowBinding;
import app.busline.databinding.TabBusBindingImpl;
import app.busline.databinding.TabLineBindingImpl;
import app.busline.databinding.ViewOnlyBinding;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  // Layout resource id -> local index used by getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(23);

  static {
    // Indices run 1 to 23 with no gaps and none is 0, because SparseIntArray.get returns 0 for an
    // absent key and getDataBinder reads 0 as "not a busline layout". Each index must match a case
    // label below; an index without a case would fall out of the switch and return null.
    layoutIds.put(R.layout.activity_bus_trip_search, 1);
    layoutIds.put(R.layout.activity_line_detail, 2);
    layoutIds.put(R.layout.activity_line_map, 3);
    layoutIds.put(R.layout.activity_station_detail, 4);
    // Entries 5 to 11 are the bustrip_item_* row layouts; the order follows the layout names, and
    // an index only has to be unique, positive and matched by a case.
    layoutIds.put(R.layout.bustrip_item_clear_history, 5);
    layoutIds.put(R.layout.bustrip_item_divider, 6);
    layoutIds.put(R.layout.bustrip_item_search_fold, 7);
    layoutIds.put(R.layout.bustrip_item_search_history_label, 8);
    layoutIds.put(R.layout.bustrip_item_search_history_result, 9);
    layoutIds.put(R.layout.bustrip_item_search_result, 10);
    layoutIds.put(R.layout.bustrip_item_search_result_label, 11);
    layoutIds.put(R.layout.fragment_bus_search_history, 12);
    layoutIds.put(R.layout.fragment_line_collection, 13);
    layoutIds.put(R.layout.fragment_near_by_station, 14);
    layoutIds.put(R.layout.fragment_on_time_bus, 15);
    layoutIds.put(R.layout.fragment_tab_bus, 16);
    layoutIds.put(R.layout.fragment_tab_line, 17);
    layoutIds.put(R.layout.item_bus_no, 18);
    layoutIds.put(R.layout.item_collected_line, 19);
    layoutIds.put(R.layout.item_history_line, 20);
    layoutIds.put(R.layout.item_nearby_station, 21);
    layoutIds.put(R.layout.item_nearby_station_line, 22);
    layoutIds.put(R.layout.item_station_detail, 23);
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; the app-level mapper lists busline and
    // common separately, so common appears in both lists.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.xixianbus.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // A layout from another module, or any id not in the table, yields 0 and skips straight to the
    // final return null without touching the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a known layout whose root view has no tag fails with
      // RuntimeException whichever case would have applied.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case follows one pattern: the tag must equal "layout/<layout name>_0" exactly
        // (String.equals, so a non-String tag never matches), and a mismatch throws
        // IllegalArgumentException quoting the received tag instead of returning null.
        case  1: {
          if ("layout/activity_bus_trip_search_0".equals(tag)) {
            return new BusTripSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bus_trip_search is invalid. Received: " + tag);
        }
        // Example: R.layout.activity_line_detail maps to index 2; a root tagged
        // "layout/activity_line_detail_0" gets a LineDetailBinding2, while a tag such as
        // "layout/activity_line_detail_1" throws.
        case  2: {
          if ("layout/activity_line_detail_0".equals(tag)) {
            return new app.busline.databinding.LineDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_line_map_0".equals(tag)) {
            return new LineMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_map is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_station_detail_0".equals(tag)) {
            return new StationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_station_detail is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/bustrip_item_clear_history_0".equals(tag)) {
            return new LinearLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bustrip_item_clear_history is invalid. Received: " + tag);
        }
        // The binding class name need not echo the layout name: index 6, bustrip_item_divider,
        // builds a ViewOnlyBinding, and only this switch records the pairing.
        case  6: {
          if ("layout/bustrip_item_divider_0".equals(tag)) {
            return new ViewOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bustrip_item_divider is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/bustrip_item_search_fold_0".equals(tag)) {
            return new StationRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bustrip_item_search_fold is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/bustrip_item_search_history_label_0".equals(tag)) {
            return new LabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bustrip_item_search_history_label is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/bustrip_item_search_history_result_0".equals(tag)) {
            return new LineNameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bustrip_item_search_history_result is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/bustrip_item_search_result_0".equals(tag)) {
            return new StationNameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bustrip_item_search_result is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/bustrip_item_search_result_label_0".equals(tag)) {
            return new LabelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bustrip_item_search_result_label is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_bus_search_history_0".equals(tag)) {
            return new SearchHistoryListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bus_search_history is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_line_collection_0".equals(tag)) {
            return new LineCollectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_collection is invalid. Received: " + tag);
        }
        // Index 14, fragment_near_by_station, maps to StationListBindingImpl; swapping two case
        // bodies would attach the wrong binding class to a view whose tag still passes the check.
        case  14: {
          if ("layout/fragment_near_by_station_0".equals(tag)) {
            return new StationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_near_by_station is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_on_time_bus_0".equals(tag)) {
            return new LineIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_time_bus is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_tab_bus_0".equals(tag)) {
            return new TabBusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bus is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_tab_line_0".equals(tag)) {
            return new TabLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_line is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_bus_no_0".equals(tag)) {
            return new BusNoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bus_no is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_collected_line_0".equals(tag)) {
            return new CollectedLineItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collected_line is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_history_line_0".equals(tag)) {
            return new HistoryLineItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_line is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_nearby_station_0".equals(tag)) {
            return new NearStationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nearby_station is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_nearby_station_line_0".equals(tag)) {
            return new StationLineItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nearby_station_line is invalid. Received: " + tag);
        }
        // Last index; a new layout needs a put in layoutIds with index 24, a case 24 here and a
        // tag entry in TagToLayoutMap, or the lookups fall back to null and 0.
        case  23: {
          if ("layout/item_station_detail_0".equals(tag)) {
            return new StationLineDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_station_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from layoutIds, because each of the 23 cases either returns or
    // throws; null tells the caller this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // Variant taking several root views: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only views[0] is checked, and only for a null tag; no case builds a
    // multi-root binding, so the method returns null even when the tag is present.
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
    // A null tag returns 0, the same value as an unknown tag, so callers see a single "not found"
    // result.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagToLayoutMap.tagToLayoutId.get(tag);
    // HashMap.get gives null for an unknown tag; the ternary maps it to 0, whereas returning
    // tmpVal directly would throw NullPointerException on auto-unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class TagToLayoutMap {

    /**
     * Initial capacity 23 becomes a 32-slot table with a resize threshold of 24 under the default
     * 0.75 load factor, so the 23 entries below fit without rehashing.
     */
    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(23);

    static {
      // Keys are the exact strings getDataBinder compares against; a key that differs from its
      // case string would let getLayoutId find a layout whose view getDataBinder then rejects.
      tagToLayoutId.put("layout/activity_bus_trip_search_0", R.layout.activity_bus_trip_search);
      tagToLayoutId.put("layout/activity_line_detail_0", R.layout.activity_line_detail);
      tagToLayoutId.put("layout/activity_line_map_0", R.layout.activity_line_map);
      tagToLayoutId.put("layout/activity_station_detail_0", R.layout.activity_station_detail);
      tagToLayoutId.put("layout/bustrip_item_clear_history_0", R.layout.bustrip_item_clear_history);
      tagToLayoutId.put("layout/bustrip_item_divider_0", R.layout.bustrip_item_divider);
      tagToLayoutId.put("layout/bustrip_item_search_fold_0", R.layout.bustrip_item_search_fold);
      tagToLayoutId.put("layout/bustrip_item_search_history_label_0", R.layout.bustrip_item_search_history_label);
      tagToLayoutId.put("layout/bustrip_item_search_history_result_0", R.layout.bustrip_item_search_history_result);
      tagToLayoutId.put("layout/bustrip_item_search_result_0", R.layout.bustrip_item_search_result);
      tagToLayoutId.put("layout/bustrip_item_search_result_label_0", R.layout.bustrip_item_search_result_label);
      tagToLayoutId.put("layout/fragment_bus_search_history_0", R.layout.fragment_bus_search_history);
      tagToLayoutId.put("layout/fragment_line_collection_0", R.layout.fragment_line_collection);
      tagToLayoutId.put("layout/fragment_near_by_station_0", R.layout.fragment_near_by_station);
      tagToLayoutId.put("layout/fragment_on_time_bus_0", R.layout.fragment_on_time_bus);
      tagToLayoutId.put("layout/fragment_tab_bus_0", R.layout.fragment_tab_bus);
      tagToLayoutId.put("layout/fragment_tab_line_0", R.layout.fragment_tab_line);
      tagToLayoutId.put("layout/item_bus_no_0", R.layout.item_bus_no);
      tagToLayoutId.put("layout/item_collected_line_0", R.layout.item_collected_line);
      tagToLayoutId.put("layout/item_history_line_0", R.layout.item_history_line);
      tagToLayoutId.put("layout/item_nearby_station_0", R.layout.item_nearby_station);
      tagToLayoutId.put("layout/item_nearby_station_line_0", R.layout.item_nearby_station_line);
      tagToLayoutId.put("layout/item_station_detail_0", R.layout.item_station_detail);
    }
  }
}
