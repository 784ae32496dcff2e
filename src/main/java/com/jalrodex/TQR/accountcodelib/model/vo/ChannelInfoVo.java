/*
 * Wraps a channel query result with the same shape as the other result types here: three text
 * fields and a list, this time of ChannelInfoBody. Null strings read back as empty.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody;

import java.util.List;

/**
 * 渠道信息
 */

public class ChannelInfoVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<ChannelInfoBody> body;

    public List<ChannelInfoBody> getBody() {
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    /**
     * The count is stored as text and never compared with the body list, so the two can disagree;
     * check the list itself before indexing.
     */
    public String getResultCount() {
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<ChannelInfoBody> body) {
        this.body = body;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
