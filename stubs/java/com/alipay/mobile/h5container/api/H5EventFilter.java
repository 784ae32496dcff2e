/*
 * Stand-in for mPaaS Nebula's H5EventFilter (the mini-app host's H5 container, not served by Maven
 * Central; the host is not rebuilt here). Keeps the list of action names a plugin handles.
 */
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class H5EventFilter {
    private final List<String> events = new ArrayList<>();

    public void setEventsList(Collection<String> actions) {
        events.clear();
        if (actions != null) {
            for (String action : actions) {
                addAction(action);
            }
        }
    }

    public void addAction(String action) {
        if (action != null && !events.contains(action)) {
            events.add(action);
        }
    }

    public List<String> getEventsList() {
        return new ArrayList<>(events);
    }
}
