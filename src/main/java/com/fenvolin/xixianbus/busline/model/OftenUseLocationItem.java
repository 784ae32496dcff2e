/*
 * Serializable record of a saved place, typed as HOME, COMPANY or FAVORITE, with its name, detail,
 * city and coordinates. Only the type is set at construction; every other field starts at null or
 * 0 until a setter runs.
 */
package com.fenvolin.xixianbus.busline.model;

import java.io.Serializable;

public class OftenUseLocationItem
  implements Serializable
{
  /**
   * Type codes stored in locationType; the constructor and setLocationType take any int without
   * checking it against these.
   */
  public static final int COMPANY = 2;
  public static final int FAVORITE = 3;
  public static final int HOME = 1;
  /**
   * Fixed serial version so saved instances stay readable while the field set is unchanged.
   */
  private static final long serialVersionUID = 1848273768244592561L;
  private String cityCode;
  private String cityName;
  private int id;
  /**
   * Latitude and longitude are held as strings, so callers parse them before building map
   * coordinates.
   */
  private String latitudeInfo;
  private String locationDetail;
  private String locationName;
  private int locationType;
  private String longitudeInfo;
  
  /**
   * Sets only the type; id stays 0 and the text fields stay null until set.
   */
  public OftenUseLocationItem(int locationType)
  {
    this.locationType = locationType;
  }
  
  public String getCityCode()
  {
    return this.cityCode;
  }
  
  public String getCityName()
  {
    return this.cityName;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public String getLatitudeInfo()
  {
    return this.latitudeInfo;
  }
  
  public String getLocationDetail()
  {
    return this.locationDetail;
  }
  
  public String getLocationName()
  {
    return this.locationName;
  }
  
  public int getLocationType()
  {
    return this.locationType;
  }
  
  public String getLongitudeInfo()
  {
    return this.longitudeInfo;
  }
  
  public void setCityCode(String cityCode)
  {
    this.cityCode = cityCode;
  }
  
  public void setCityName(String cityName)
  {
    this.cityName = cityName;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public void setLatitudeInfo(String latitudeInfo)
  {
    this.latitudeInfo = latitudeInfo;
  }
  
  public void setLocationDetail(String locationDetail)
  {
    this.locationDetail = locationDetail;
  }
  
  public void setLocationName(String locationName)
  {
    this.locationName = locationName;
  }
  
  public void setLocationType(int locationType)
  {
    this.locationType = locationType;
  }
  
  public void setLongitudeInfo(String longitudeInfo)
  {
    this.longitudeInfo = longitudeInfo;
  }
}
