/*
 * Serializable pair of a route-planning strategy name and its int value.
 */
package com.fenvolin.xixianbus.busline.model;

import java.io.Serializable;

public class LinePlanStrategy
  implements Serializable
{
  private static final long serialVersionUID = -7707950897101338704L;
  /**
   * Defaults to an empty string, so the no-arg constructor never leaves the name null.
   */
  private String strategyName = "";
  private int stategyValue;
  
  public LinePlanStrategy() {}
  
  public int getStategyValue()
  {
    return this.stategyValue;
  }
  
  public String getStrategyName()
  {
    return this.strategyName;
  }
  
  public void setStategyValue(int stategyValue)
  {
    this.stategyValue = stategyValue;
  }
  
  public void setStrategyName(String strategyName)
  {
    this.strategyName = strategyName;
  }
  
  /**
   * Sets both fields at once; a null strategyName here replaces the empty default.
   */
  public LinePlanStrategy(String strategyName, int stategyValue)
  {
    this.strategyName = strategyName;
    this.stategyValue = stategyValue;
  }
}
