/*
 * Room entity for the history_line_table, one row per viewed bus line with its stations, times,
 * price and viewTime.
 */
package com.fenvolin.xixianbus.busline.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName="history_line_table")
public class HistoryLine
{
  public String appKey;
  public String endStation;
  public String endTime;
  /**
   * lineId is the non-null primary key, so saving a line whose id already exists targets the same
   * row.
   */
  @NonNull
  @PrimaryKey
  public String lineId;
  public String lineName;
  public String price;
  public String startStation;
  public String startTime;
  public long viewTime;
  
  public HistoryLine() {}
}
