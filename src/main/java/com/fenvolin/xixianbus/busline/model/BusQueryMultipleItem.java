/*
 * Shared item-type codes for the mixed bus search list, each a distinct int from 1 to 12, with the
 * accessor that each list item uses to report its code.
 */
package com.fenvolin.xixianbus.busline.model;

public abstract interface BusQueryMultipleItem
{
  public static final int BUS_LINE = 1;
  public static final int BUS_STATION = 2;
  public static final int CLEAR_HISTORY = 9;
  public static final int HISTORY_BUS_LINE = 10;
  public static final int HISTORY_BUS_STATION = 11;
  public static final int HISTORY_POI = 12;
  public static final int LABEL = 7;
  public static final int LAST_BUS_LINE = 4;
  public static final int LAST_BUS_STATION = 5;
  public static final int LAST_POI = 6;
  public static final int POI = 3;
  public static final int SHOW_ALL = 8;
  
  /**
   * Implementations return one of the constants above so a list can choose a layout per row.
   */
  public abstract int getItemType();
}
