/*
 * Stand-in for Youku's PlayVideoInfo (the Youku player service the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.youku.playerservice;

public class PlayVideoInfo {
    private int requestQuality;
    private String vid;
    private boolean playDirectly;
    private boolean wrapUrlToM3U8;
    private String url;
    private int point;
    private int duration;
    private String upsRawData;

    public void setRequestQuality(int q) { requestQuality = q; }
    public void setVid(String vid) { this.vid = vid; }
    public String getVid() { return vid; }
    public void setPlayDirectly(boolean b) { playDirectly = b; }
    public boolean isPlayDirectly() { return playDirectly; }
    public void setWrapUrlToM3U8(boolean b) { wrapUrlToM3U8 = b; }
    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }
    public void setPoint(int point) { this.point = point; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getDuration() { return duration; }
    public String getUpsRawData() { return upsRawData; }
}
