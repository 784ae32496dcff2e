/*
 * Stand-in for AMap's WalkPath (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). A walk: its length, time and steps.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath extends Path {
    private List<WalkStep> steps = new ArrayList<>();

    public List<WalkStep> getSteps() {
        return steps;
    }

    public void setSteps(List<WalkStep> steps) {
        this.steps = steps;
    }
}
