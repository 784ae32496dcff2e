/*
 * Stand-in for AMap's RidePath (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). A bicycle ride: its length, time and steps.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Parcelable here, unlike AMap's RidePath.
 */
public class RidePath extends Path {
    private List<RideStep> steps = new ArrayList<>();

    public List<RideStep> getSteps() {
        return steps;
    }

    public void setSteps(List<RideStep> steps) {
        this.steps = steps;
    }
}
