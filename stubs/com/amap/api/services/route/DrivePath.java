// Stand-in for AMap search SDK's com.amap.api.services.route.DrivePath: a planned driving route.
package com.amap.api.services.route;

import java.util.List;

/**
 * Has no strategy or toll figures, unlike AMap's DrivePath.
 */
public class DrivePath {

    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
