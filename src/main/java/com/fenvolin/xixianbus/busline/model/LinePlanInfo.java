/*
 * Parcelable model of one public transit route plan built from an AMap BusPath. setOriginalData
 * stores the BusPath and copies its cost, night flag, duration and distances into flat fields.
 * steps holds the per-segment LinePlanStepInfo objects, each built the same way from a BusStep.
 * writeToParcel and the Parcel constructors write and read fields in one fixed order, so the two
 * must always change together.
 */
package com.fenvolin.xixianbus.busline.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.RouteBusWalkItem;

import java.util.List;

public class LinePlanInfo
  implements Parcelable
{
  /**
   * Android uses this creator to rebuild plans, and arrays of plans, from a Parcel, for example
   * when passed in an Intent.
   */
  public static final Parcelable.Creator<LinePlanInfo> CREATOR = new Parcelable.Creator<LinePlanInfo>()
  {
    @Override
    public LinePlanInfo createFromParcel(Parcel parcel)
    {
      return new LinePlanInfo(parcel);
    }
    
    @Override
    public LinePlanInfo[] newArray(int size)
    {
      return new LinePlanInfo[size];
    }
  };
  /**
   * Not used by Parcelable itself, which relies on the field order in writeToParcel.
   */
  private static final long serialVersionUID = 176775274335882497L;
  private float busDistance;
  private float cost;
  private long duration;
  private boolean isFastest;
  private boolean isNightBus;
  private BusPath originalData;
  private List<LinePlanStepInfo> steps;
  private int totalBusStopCount;
  private float walkDistance;
  
  /**
   * Reads in exactly the order writeToParcel writes: duration, cost, busDistance, walkDistance,
   * night flag, steps, BusPath, stop count, fastest flag. Swapping any two reads shifts every
   * later value onto the wrong field.
   */
  public LinePlanInfo(Parcel parcel)
  {
    this.duration = parcel.readLong();
    this.cost = parcel.readFloat();
    this.busDistance = parcel.readFloat();
    this.walkDistance = parcel.readFloat();
    // Booleans travel as one byte; any non-zero byte reads back as true.
    this.isNightBus = parcel.readByte() != 0;
    // Steps are rebuilt through LinePlanStepInfo.CREATOR, matching writeTypedList on the write
    // side.
    this.steps = parcel.createTypedArrayList(LinePlanStepInfo.CREATOR);
    this.originalData = ((BusPath)parcel.readParcelable(BusPath.class.getClassLoader()));
    this.totalBusStopCount = parcel.readInt();
    this.isFastest = parcel.readByte() != 0;
  }
  
  /**
   * Leaves every field at its default, with steps and originalData null, until the setters run.
   */
  public LinePlanInfo() {}
  
  public int describeContents()
  {
    return 0;
  }
  
  public float getBusDistance()
  {
    return this.busDistance;
  }
  
  public float getCost()
  {
    return this.cost;
  }
  
  public long getDuration()
  {
    return this.duration;
  }
  
  public BusPath getOriginalData()
  {
    return this.originalData;
  }
  
  public List<LinePlanStepInfo> getSteps()
  {
    return this.steps;
  }
  
  public int getTotalBusStopCount()
  {
    return this.totalBusStopCount;
  }
  
  public float getWalkDistance()
  {
    return this.walkDistance;
  }
  
  public boolean isFastest()
  {
    return this.isFastest;
  }
  
  public boolean isNightBus()
  {
    return this.isNightBus;
  }
  
  public void setBusDistance(float busDistance)
  {
    this.busDistance = busDistance;
  }
  
  public void setCost(float cost)
  {
    this.cost = cost;
  }
  
  public void setDuration(long duration)
  {
    this.duration = duration;
  }
  
  public void setFastest(boolean isFastest)
  {
    this.isFastest = isFastest;
  }
  
  public void setNightBus(boolean isNightBus)
  {
    this.isNightBus = isNightBus;
  }
  
  /**
   * Keeps the BusPath and copies its summary values into the flat fields, so the getters match it.
   * Steps, totalBusStopCount and isFastest are not derived here and must be set apart. Passing
   * null throws a NullPointerException at the first getter call.
   */
  public void setOriginalData(@NonNull BusPath originalData)
  {
    this.originalData = originalData;
    setCost(originalData.getCost());
    setNightBus(originalData.isNightBus());
    setDuration(originalData.getDuration());
    setBusDistance(originalData.getBusDistance());
    setWalkDistance(originalData.getWalkDistance());
  }
  
  public void setSteps(List<LinePlanStepInfo> steps)
  {
    this.steps = steps;
  }
  
  public void setTotalBusStopCount(int totalBusStopCount)
  {
    this.totalBusStopCount = totalBusStopCount;
  }
  
  public void setWalkDistance(float walkDistance)
  {
    this.walkDistance = walkDistance;
  }
  
  /**
   * The write order here is the contract for the Parcel constructor above; any field added must be
   * added at the same position in both.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeLong(this.duration);
    parcel.writeFloat(this.cost);
    parcel.writeFloat(this.busDistance);
    parcel.writeFloat(this.walkDistance);
    parcel.writeByte((byte)(this.isNightBus ? 1 : 0));
    parcel.writeTypedList(this.steps);
    parcel.writeParcelable(this.originalData, flags);
    parcel.writeInt(this.totalBusStopCount);
    parcel.writeByte((byte)(this.isFastest ? 1 : 0));
  }
  
  /**
   * Parcelable model of one segment of a plan. stepType holds one of BUS, SUBWAY, RAILWAY, TAXI or
   * WALK, and isFirst and isLast mark the ends of the step list.
   */
  public static class LinePlanStepInfo
    implements Parcelable
  {
    public static final int BUS = 1;
    public static final Parcelable.Creator<LinePlanStepInfo> CREATOR = new Parcelable.Creator<LinePlanStepInfo>()
    {
      @Override
      public LinePlanInfo.LinePlanStepInfo createFromParcel(Parcel parcel)
      {
        return new LinePlanInfo.LinePlanStepInfo(parcel);
      }
      
      @Override
      public LinePlanInfo.LinePlanStepInfo[] newArray(int size)
      {
        return new LinePlanInfo.LinePlanStepInfo[size];
      }
    };
    public static final int RAILWAY = 3;
    public static final int SUBWAY = 2;
    public static final int TAXI = 4;
    public static final int WALK = 5;
    private String arrName;
    private String depName;
    private Doorway entrance;
    private Doorway exit;
    private boolean isFirst;
    private boolean isLast;
    private BusStep originalData;
    private int stepType;
    private String stepName;
    private RouteBusWalkItem walk;
    
    /**
     * Reads in the order writeToParcel writes: BusStep, type, name, entrance, exit, departure and
     * arrival names, first and last flags, walk item.
     */
    public LinePlanStepInfo(Parcel parcel)
    {
      this.originalData = ((BusStep)parcel.readParcelable(BusStep.class.getClassLoader()));
      this.stepType = parcel.readInt();
      this.stepName = parcel.readString();
      this.entrance = ((Doorway)parcel.readParcelable(Doorway.class.getClassLoader()));
      this.exit = ((Doorway)parcel.readParcelable(Doorway.class.getClassLoader()));
      this.depName = parcel.readString();
      this.arrName = parcel.readString();
      this.isFirst = parcel.readByte() != 0;
      this.isLast = parcel.readByte() != 0;
      this.walk = ((RouteBusWalkItem)parcel.readParcelable(RouteBusWalkItem.class.getClassLoader()));
    }
    
    public LinePlanStepInfo() {}
    
    public int describeContents()
    {
      return 0;
    }
    
    public String getArrName()
    {
      return this.arrName;
    }
    
    public String getDepName()
    {
      return this.depName;
    }
    
    public Doorway getEntrance()
    {
      return this.entrance;
    }
    
    public Doorway getExit()
    {
      return this.exit;
    }
    
    public BusStep getOriginalData()
    {
      return this.originalData;
    }
    
    public String getStepName()
    {
      return this.stepName;
    }
    
    public int getStepType()
    {
      return this.stepType;
    }
    
    public RouteBusWalkItem getWalk()
    {
      return this.walk;
    }
    
    public boolean isFirst()
    {
      return this.isFirst;
    }
    
    public boolean isLast()
    {
      return this.isLast;
    }
    
    public void setArrName(String arrName)
    {
      this.arrName = arrName;
    }
    
    public void setDepName(String depName)
    {
      this.depName = depName;
    }
    
    public void setEntrance(Doorway entrance)
    {
      this.entrance = entrance;
    }
    
    public void setExit(Doorway exit)
    {
      this.exit = exit;
    }
    
    public void setFirst(boolean isFirst)
    {
      this.isFirst = isFirst;
    }
    
    public void setLast(boolean isLast)
    {
      this.isLast = isLast;
    }
    
    /**
     * Copies only the entrance, exit and walk item from the BusStep. stepType, stepName, depName,
     * arrName and the first and last flags are left for the caller to set.
     */
    public void setOriginalData(@NonNull BusStep originalData)
    {
      this.originalData = originalData;
      setEntrance(originalData.getEntrance());
      setExit(originalData.getExit());
      setWalk(originalData.getWalk());
    }
    
    public void setStepName(String stepName)
    {
      this.stepName = stepName;
    }
    
    public void setStepType(int stepType)
    {
      this.stepType = stepType;
    }
    
    public void setWalk(RouteBusWalkItem walk)
    {
      this.walk = walk;
    }
    
    /**
     * Must stay in step with the Parcel constructor; the ten fields are written in the same
     * sequence they are read.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
      parcel.writeParcelable(this.originalData, flags);
      parcel.writeInt(this.stepType);
      parcel.writeString(this.stepName);
      parcel.writeParcelable(this.entrance, flags);
      parcel.writeParcelable(this.exit, flags);
      parcel.writeString(this.depName);
      parcel.writeString(this.arrName);
      parcel.writeByte((byte)(this.isFirst ? 1 : 0));
      parcel.writeByte((byte)(this.isLast ? 1 : 0));
      parcel.writeParcelable(this.walk, flags);
    }
  }
}
