/*
 * Room entity for the transfer_history_table. Each row is one start-to-end transfer query holding
 * the names, coordinates and type codes of both ends, plus a time in lastQueryTimes. The unique
 * index on startPosition and endPosition permits at most one row per pair. A repeat of the same
 * trip must therefore update the existing row or use a conflict strategy, or the insert fails.
 */
package com.fenvolin.xixianbus.busline.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(indices={@Index(unique=true, value={"startPosition", "endPosition"})}, tableName="transfer_history_table")
public class TransferHistoryEntity
{
  public double endLat;
  public double endLng;
  public String endPosition;
  public int endType;
  // autoGenerate lets Room assign the id when a row is inserted with id 0, which is the value a
  // new instance holds.
  @PrimaryKey(autoGenerate=true)
  public int id;
  // A long set only by the caller, so its unit and meaning depend on what the writer stores.
  public long lastQueryTimes;
  public double startLat;
  public double startLng;
  // startPosition must not be null; endPosition has no such annotation, yet it still forms part of
  // the unique pair.
  @NonNull
  public String startPosition;
  public int startType;
  
  public TransferHistoryEntity() {}
  
  public double getEndLat()
  {
    return this.endLat;
  }
  
  public double getEndLng()
  {
    return this.endLng;
  }
  
  public String getEndPosition()
  {
    return this.endPosition;
  }
  
  public int getEndType()
  {
    return this.endType;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public long getLastQueryTimes()
  {
    return this.lastQueryTimes;
  }
  
  public double getStartLat()
  {
    return this.startLat;
  }
  
  public double getStartLng()
  {
    return this.startLng;
  }
  
  @NonNull
  public String getStartPosition()
  {
    return this.startPosition;
  }
  
  public int getStartType()
  {
    return this.startType;
  }
  
  public void setEndLat(double endLat)
  {
    this.endLat = endLat;
  }
  
  public void setEndLng(double endLng)
  {
    this.endLng = endLng;
  }
  
  public void setEndPosition(String endPosition)
  {
    this.endPosition = endPosition;
  }
  
  public void setEndType(int endType)
  {
    this.endType = endType;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public void setLastQueryTimes(long lastQueryTimes)
  {
    this.lastQueryTimes = lastQueryTimes;
  }
  
  public void setStartLat(double startLat)
  {
    this.startLat = startLat;
  }
  
  public void setStartLng(double startLng)
  {
    this.startLng = startLng;
  }
  
  // The NonNull annotation marks the contract only; nothing here checks it at run time.
  public void setStartPosition(@NonNull String startPosition)
  {
    this.startPosition = startPosition;
  }
  
  public void setStartType(int startType)
  {
    this.startType = startType;
  }
}
