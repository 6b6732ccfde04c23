/*
 * Summarizes one recorded trip: identifiers, a track image URL, start and end times and addresses,
 * duration, distance, average speed, fuel, a score, a grade and counts of harsh driving events.
 * Fields are public with plain accessors that store values unchecked; the setters for the four
 * event counters come first but behave like the rest. Distance and average speed are strings while
 * the other figures are numbers, so display code mixes parsing with direct use.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import java.io.Serializable;

public class CarTracksEntityItem implements Serializable
{
    public static final long serialVersionUID = 1L;
    public int id;
    public String sn;
    public String trackUrl;// 轨迹小图URL
    public String beginTime;//开始时间（时间）
    public String endTime;// 结束时间
    /**
     * Whole seconds as an int; for example 5400 is 90 minutes, found by dividing by 60.
     */
    public int totalTime;// 行驶时间（秒）
    /**
     * mileage and averageSpeed default to the string "0", so they read as zero rather than null
     * when never set, though a setter can still store null; as an example, parsing "12500" and
     * dividing by 1000 gives 12.5 km.
     */
    public String mileage = "0";// 行程里程（米）
    public String averageSpeed = "0";// 平均车速（公里/小时）
    /**
     * oil and driveScore are primitive doubles defaulting to 0.0, so an unset value cannot be told
     * apart from a real zero.
     */
    public double oil;// 油量（升）
    public double driveScore;// 星级
    /**
     * The default 0 is none of the three grades, so code that maps grades to colors needs a
     * fallback for 0 or any other value.
     */
    public int driveGrade;// 驾驶评级 1 ：绿   2：黄    3：红

    /**
     * The four event counters default to 0 and nothing here keeps them non-negative.
     */
    public int rushUpNO = 0;// 急加速

    public int rushSlowNO = 0;// 急减速

    public int rushTurnNO = 0;//急转弯

    public int overSpeedNO = 0;//超速

    public String startAddress;// 开始地点（地址）
    public String endAddress;// 结束地点（地址）


    public void setRushUpNO(int rushUpNO)
    {
        this.rushUpNO = rushUpNO;
    }
    public void setRushSlowNO(int rushSlowNO)
    {
        this.rushSlowNO = rushSlowNO;
    }
    public void setRushTurnNO(int rushTurnNO)
    {
        this.rushTurnNO = rushTurnNO;
    }
    public void setOverSpeedNO(int overSpeedNO)
    {
        this.overSpeedNO = overSpeedNO;
    }
    public String getAverageSpeed()
    {
        return averageSpeed;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public int getDriveGrade()
    {
        return driveGrade;
    }

    public double getDriveScore()
    {
        return driveScore;
    }

    public String getEndAddress()
    {
        return endAddress;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public int getId()
    {
        return id;
    }

    public String getMileage()
    {
        return mileage;
    }

    public double getOil()
    {
        return oil;
    }

    public int getOverSpeedNO()
    {
        return overSpeedNO;
    }

    public int getRushSlowNO()
    {
        return rushSlowNO;
    }

    public int getRushTurnNO()
    {
        return rushTurnNO;
    }

    public int getRushUpNO()
    {
        return rushUpNO;
    }

    public String getSn()
    {
        return sn;
    }

    public String getStartAddress()
    {
        return startAddress;
    }


    public int getTotalTime()
    {
        return totalTime;
    }


    public String getTrackUrl()
    {
        return trackUrl;
    }


    public void setAverageSpeed(String averageSpeed)
    {
        this.averageSpeed = averageSpeed;
    }


    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public void setDriveGrade(int driveGrade)
    {
        this.driveGrade = driveGrade;
    }


    public void setDriveScore(double driveScore)
    {
        this.driveScore = driveScore;
    }


    public void setEndAddress(String endAddress)
    {
        this.endAddress = endAddress;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }


    public void setId(int id)
    {
        this.id = id;
    }


    public void setMileage(String mileage)
    {
        this.mileage = mileage;
    }

    public void setOil(double oil)
    {
        this.oil = oil;
    }


    public void setSn(String sn)
    {
        this.sn = sn;
    }


    public void setStartAddress(String startAddress)
    {
        this.startAddress = startAddress;
    }


    public void setTotalTime(int totalTime)
    {
        this.totalTime = totalTime;
    }


    public void setTrackUrl(String trackUrl)
    {
        this.trackUrl = trackUrl;
    }

}
