/*
 * Serializable record of one forecast bus: its identity, position, distance, predicted time and
 * state. Every field except state is a String, so callers must parse numbers, such as latitude and
 * longitude, themselves.
 */
package com.fenvolin.xixianbus.busline.model;

import java.io.Serializable;

public class ForecastBusInfo
  implements Serializable
{
  /**
   * Fixed serial version, so serialized instances stay readable while the field set is unchanged.
   */
  private static final long serialVersionUID = 6866468742717199426L;
  private String arrived;
  private String busId;
  private String busOrder;
  private String busType;
  private String distance;
  /**
   * Coordinates are kept as text, not parsed, so a malformed value is only found when a caller
   * converts it.
   */
  private String latitude;
  private String longitude;
  private String preTime;
  private String rate;
  /**
   * A boxed Integer, so it can be null when no state was set; unboxing a null throws a
   * NullPointerException.
   */
  private Integer state;
  
  public ForecastBusInfo() {}
  
  public String getArrived()
  {
    return this.arrived;
  }
  
  public String getBusId()
  {
    return this.busId;
  }
  
  public String getBusOrder()
  {
    return this.busOrder;
  }
  
  public String getBusType()
  {
    return this.busType;
  }
  
  public String getDistance()
  {
    return this.distance;
  }
  
  public String getLatitude()
  {
    return this.latitude;
  }
  
  public String getLongitude()
  {
    return this.longitude;
  }
  
  public String getPreTime()
  {
    return this.preTime;
  }
  
  public String getRate()
  {
    return this.rate;
  }
  
  public Integer getState()
  {
    return this.state;
  }
  
  public void setArrived(String arrived)
  {
    this.arrived = arrived;
  }
  
  public void setBusId(String busId)
  {
    this.busId = busId;
  }
  
  public void setBusOrder(String busOrder)
  {
    this.busOrder = busOrder;
  }
  
  public void setBusType(String busType)
  {
    this.busType = busType;
  }
  
  public void setDistance(String distance)
  {
    this.distance = distance;
  }
  
  public void setLatitude(String latitude)
  {
    this.latitude = latitude;
  }
  
  public void setLongitude(String longitude)
  {
    this.longitude = longitude;
  }
  
  public void setPreTime(String preTime)
  {
    this.preTime = preTime;
  }
  
  public void setRate(String rate)
  {
    this.rate = rate;
  }
  
  public void setState(Integer state)
  {
    this.state = state;
  }
}
