/*
 * Stand-in for Youku's PlayerConfig (the Youku player service the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.youku.playerservice;

import com.youku.playerservice.util.Callable;

public class PlayerConfig {
    private String cCode;
    private String verName;
    private String userAgent;
    private String osVersion;
    private Callable<String> dynamicProperties;
    private boolean useHardwareDecode;

    public PlayerConfig setCCode(String cCode) { this.cCode = cCode; return this; }
    public PlayerConfig setVerName(String verName) { this.verName = verName; return this; }
    public PlayerConfig setUserAgent(String userAgent) { this.userAgent = userAgent; return this; }
    public String getUserAgent() { return userAgent; }
    public PlayerConfig setOsVersion(String osVersion) { this.osVersion = osVersion; return this; }
    public PlayerConfig setDynamicProperties(Callable<String> properties) { this.dynamicProperties = properties; return this; }
    public void setUseHardwareDecode(boolean useHardwareDecode) { this.useHardwareDecode = useHardwareDecode; }
    public boolean isUseHardwareDecode() { return useHardwareDecode; }
}
