/*
 * Stand-in for AMap's CustomMapStyleOptions (AMap map SDK, not served by Maven Central; the map is
 * a renderer that is not rebuilt here). The custom style files a screen asks for; the stand-in
 * map keeps them and draws nothing.
 */
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private String styleDataPath;
    private String styleExtraPath;
    private String styleId;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getStyleDataPath() {
        return styleDataPath;
    }

    public void setStyleDataPath(String styleDataPath) {
        this.styleDataPath = styleDataPath;
    }

    public String getStyleExtraPath() {
        return styleExtraPath;
    }

    public void setStyleExtraPath(String styleExtraPath) {
        this.styleExtraPath = styleExtraPath;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
