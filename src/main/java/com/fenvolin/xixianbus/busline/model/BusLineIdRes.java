/*
 * Serializable holder for a single realLineId string, read and written through a getter and
 * setter.
 */
package com.fenvolin.xixianbus.busline.model;

import java.io.Serializable;

public class BusLineIdRes
  implements Serializable
{
  public String realLineId;
  
  public BusLineIdRes() {}
  
  public String getRealLineId()
  {
    return this.realLineId;
  }
  
  public void setRealLineId(String realLineId)
  {
    this.realLineId = realLineId;
  }
}
