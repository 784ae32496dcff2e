/*
 * Holds a user id and that user's agent channel, as parsed from JSON; the getters turn a missing
 * value into an empty string, so callers never see null.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

/** Body row of a ride-code / account server answer. */
public class AccountInfoBody {
    private String userId;
    private String agentChannel;

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAgentChannel() {
        return agentChannel == null ? "" : agentChannel;
    }

    public void setAgentChannel(String agentChannel) {
        this.agentChannel = agentChannel;
    }
}
