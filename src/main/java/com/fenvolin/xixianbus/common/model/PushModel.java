/*
 * Holds one push message payload, which PushReceiver fills by parsing the notification's extra
 * JSON with Gson and can pass on inside an Intent, hence Serializable. Every field is a String, so
 * flags and types are compared as text against the constants below, not as numbers. Gson leaves a
 * field null when its key is missing from the JSON, so any getter may return null.
 */
package com.fenvolin.xixianbus.common.model;

import java.io.Serializable;

public class PushModel implements Serializable {

    /**
     * Fixed value so serialized instances stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 7890431491562537468L;
    private String status;
    private String subwayTag;
    private String isNeedLogin;
    /**
     * Text values for isNeedLogin; compare them with equals on the constant, since the field is a
     * String that may be null.
     */
    public static final String NEED_LOGIN = "1";
    public static final String NO_NEED_LOGIN = "0";
    /**
     * PushReceiver acts on an arriving notification only when this is "9" and messageId is not
     * empty.
     */
    private String messageType;
    private String messageId;
    private String createTime;
    private String detailUrl;
    private String content;
    private String title;
    private String jumpType;
    /**
     * Text values for jumpType; a missing or unknown jumpType matches none of them.
     */
    public static final String JUMP_TYPE_WEB = "1";
    public static final String JUMP_TYPE_MINI_APP = "2";
    public static final String JUMP_TYPE_NATIVE = "3";
    public static final String JUMP_TYPE_FLUTTER = "4";

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    private String titleType;

    /**
     * Passed along with messageId by PushReceiver to the review and login pages.
     */
    private String lineNo;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getSubwayTag() {
        return subwayTag;
    }

    public void setSubwayTag(String subwayTag) {
        this.subwayTag = subwayTag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }
}
