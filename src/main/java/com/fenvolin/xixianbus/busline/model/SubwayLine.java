/*
 * Fixed set of subway lines, each carrying a hex colour string, a match keyword and two drawable
 * ids. matchSubLine maps a free-text line name onto one of these constants.
 */
package com.fenvolin.xixianbus.busline.model;

import com.fenvolin.xixianbus.busline.R;

public enum SubwayLine
{
  LINE1("#008CD3", "1", R.drawable.icon_subway, R.drawable.icon_round_subway),
  LINE2("#CB1732", "2", R.drawable.icon_subway2, R.drawable.icon_round_subway2),
  LINE3("#C265A4", "3", R.drawable.icon_subway3, R.drawable.icon_round_subway3),
  LINE4("#38B09E", "4", R.drawable.icon_subway4, R.drawable.icon_round_subway4),
  LINE5("#C4D700", "5", R.drawable.icon_subway5, R.drawable.icon_round_subway5),
  LINE6("#757CBB", "6", R.drawable.icon_subway6, R.drawable.icon_round_subway6),
  LINE9("#FFA512", "9", R.drawable.icon_subway9, R.drawable.icon_round_subway9),
  LINE_AIRPORT("#00C6DD", "机场", R.drawable.icon_subway_airport, R.drawable.icon_round_subway_airport);
  
  public String color;
  public String keyword;
  public int imgRes;
  public int roundImgRes;
  
  /**
   * No constant uses this constructor, and if one did, imgRes and roundImgRes would stay 0.
   */
  private SubwayLine(String color, String keyword)
  {
    this.color = color;
    this.keyword = keyword;
  }
  
  /**
   * Checks the substrings in a fixed order, and the first match wins. So "12号线" contains "1" and
   * returns LINE1, and "9号线" returns LINE9 only after the checks for 1 to 6 fail. A name with none
   * of the digits and without "机场" falls back to LINE1. A null lineName throws a
   * NullPointerException.
   */
  public static SubwayLine matchSubLine(String lineName)
  {
    if (lineName.contains("1")) {
      return LINE1;
    }
    if (lineName.contains("2")) {
      return LINE2;
    }
    if (lineName.contains("3")) {
      return LINE3;
    }
    if (lineName.contains("4")) {
      return LINE4;
    }
    if (lineName.contains("5")) {
      return LINE5;
    }
    if (lineName.contains("6")) {
      return LINE6;
    }
    if (lineName.contains("9")) {
      return LINE9;
    }
    if (lineName.contains("机场")) {
      return LINE_AIRPORT;
    }
    return LINE1;
  }
  
  /**
   * Leaves roundImgRes at 0; every constant above uses the four-argument form instead.
   */
  private SubwayLine(String color, String keyword, int imgRes)
  {
    this.color = color;
    this.keyword = keyword;
    this.imgRes = imgRes;
  }
  
  private SubwayLine(String color, String keyword, int imgRes, int roundImgRes)
  {
    this.color = color;
    this.keyword = keyword;
    this.imgRes = imgRes;
    this.roundImgRes = roundImgRes;
  }
}
