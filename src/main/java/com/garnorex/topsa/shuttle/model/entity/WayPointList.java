/*
 * Keeps one shared static list of WayPoint objects that any code can set and read back. It is null
 * until set, and the setter stores the reference without copying it.
 */
package com.garnorex.topsa.shuttle.model.entity;

import java.util.List;

public class WayPointList{
    public static List<WayPoint> mWayPoint;

    public static List<WayPoint> getmWayPoint() {
        return mWayPoint;
    }

    public static void setmWayPoint(List<WayPoint> mWayPoint) {
        WayPointList.mWayPoint = mWayPoint;
    }
}
