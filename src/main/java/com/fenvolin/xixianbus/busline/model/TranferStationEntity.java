/*
 * One end of a transfer query, either the device's own position (MY_LOCATION) or another chosen
 * place (OTHER), with an address name and coordinates.
 */
package com.fenvolin.xixianbus.busline.model;

import com.amap.api.maps.model.LatLng;

public class TranferStationEntity
{
  public static final int MY_LOCATION = 1;
  public static final int OTHER = 2;
  private String addressName;
  private LatLng latLng;
  private int type;
  
  /**
   * For MY_LOCATION the address name is filled with the fixed label at once. For any other type it
   * stays null until setAddressName, and latLng is null in both cases.
   */
  public TranferStationEntity(int type)
  {
    this.type = type;
    if (type == MY_LOCATION) {
      this.addressName = "我的位置";
    }
  }
  
  public String getAddressName()
  {
    return this.addressName;
  }
  
  public LatLng getLatLng()
  {
    return this.latLng;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setAddressName(String addressName)
  {
    this.addressName = addressName;
  }
  
  public void setLatLng(LatLng latLng)
  {
    this.latLng = latLng;
  }
  
  /**
   * Changing the type later does not update addressName; the label is applied only in the
   * constructor.
   */
  public void setType(int type)
  {
    this.type = type;
  }
}
