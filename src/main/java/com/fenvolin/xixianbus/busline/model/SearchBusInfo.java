/*
 * Serializable result of a bus search, holding a bus number, a line name and a realLineId, each
 * read and written through a getter and setter.
 */
package com.fenvolin.xixianbus.busline.model;

import java.io.Serializable;

public class SearchBusInfo
  implements Serializable
{
  public String busNo;
  public String lineName;
  public String realLineId;
  
  public SearchBusInfo() {}
  
  public String getBusNo()
  {
    return this.busNo;
  }
  
  public String getLineName()
  {
    return this.lineName;
  }
  
  public String getRealLineId()
  {
    return this.realLineId;
  }
  
  public void setBusNo(String busNo)
  {
    this.busNo = busNo;
  }
  
  public void setLineName(String lineName)
  {
    this.lineName = lineName;
  }
  
  public void setRealLineId(String realLineId)
  {
    this.realLineId = realLineId;
  }
}
