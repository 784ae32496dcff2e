/*
 * Room entity for the search_history_table, one row per past search holding its keyword, title,
 * description, coordinates, time and type code.
 */
package com.fenvolin.xixianbus.busline.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName="search_history_table")
public class SearchHistory
{
  public static final int TYPE_LINE = 1;
  public static final int TYPE_POI = 3;
  public static final int TYPE_STATION = 2;
  public String appKey;
  public String desc;
  /**
   * id is the non-null primary key, so a second search saved with the same id targets the existing
   * row.
   */
  @PrimaryKey
  @NonNull
  public String id;
  public String keyWord;
  public double latitude;
  public double longitude;
  public long searchTime;
  public String title;
  public int type;
  
  public SearchHistory() {}
  
  /**
   * Always returns 10, whatever type holds.
   */
  public int getItemType()
  {
    return 10;
  }
}
