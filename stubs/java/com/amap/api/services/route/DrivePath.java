/*
 * Stand-in for AMap's DrivePath (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). A drive: its length, time and steps.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Parcelable here, unlike AMap's DrivePath.
 */
public class DrivePath extends Path {
    private List<DriveStep> steps = new ArrayList<>();

    public List<DriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<DriveStep> steps) {
        this.steps = steps;
    }
}
