/*
 * Search result row pairing a category code (one of TYPE_LINE, TYPE_STATION or TYPE_POI) with a
 * display title. Both fields can change after construction.
 */
package com.fenvolin.xixianbus.busline.model;

public class BusSearchMoreItem
{
  public static final int TYPE_LINE = 1;
  public static final int TYPE_POI = 3;
  public static final int TYPE_STATION = 2;
  private int categoryType;
  private String title;
  
  public BusSearchMoreItem(int categoryType, String title)
  {
    this.categoryType = categoryType;
    this.title = title;
  }
  
  public int getCategoryType()
  {
    return this.categoryType;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setCategoryType(int categoryType)
  {
    this.categoryType = categoryType;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  /**
   * Always returns 6, whatever categoryType holds.
   */
  public int getItemType()
  {
    return 6;
  }
}
