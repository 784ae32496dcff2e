/*
 * Holds one payment channel from the channel list: its id, display name, icon address and
 * agentFlg. Every getter returns an empty string for a missing field, so a row with only an id
 * still gives four non-null strings.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/** Body row of a ride-code / account server answer. */
public class ChannelInfoBody {
    private String channelId;
    private String channelName;
    private String payIconUrl;
    /**
     * agentFlg is kept as text, and its values aren't checked here.
     */
    private String agentFlg;

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPayIconUrl() {
        return payIconUrl == null ? "" : payIconUrl;
    }

    public void setPayIconUrl(String payIconUrl) {
        this.payIconUrl = payIconUrl;
    }

    public String getAgentFlg() {
        return agentFlg == null ? "" : agentFlg;
    }

    public void setAgentFlg(String agentFlg) {
        this.agentFlg = agentFlg;
    }
}
