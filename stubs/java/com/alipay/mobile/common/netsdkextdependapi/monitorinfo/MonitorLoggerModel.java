/*
 * Stand-in for mPaaS network SDK's MonitorLoggerModel (a monitoring record of the mini-app host's
 * network library, not served by Maven Central; the host is not rebuilt here). The getters this
 * project reads, and setters for whoever builds a record.
 */
package com.alipay.mobile.common.netsdkextdependapi.monitorinfo;

import java.util.HashMap;
import java.util.Map;

public class MonitorLoggerModel {
    private String subType;
    private String param3;
    private String loggerLevel;
    private final Map<String, String> extParams = new HashMap<>();

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getLoggerLevel() {
        return loggerLevel;
    }

    public void setLoggerLevel(String loggerLevel) {
        this.loggerLevel = loggerLevel;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }
}
