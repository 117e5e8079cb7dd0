package com.zallavo.sdk;

/**
 * A reply routed to the ResponseWaiter whose filter accepts it, by transaction guid (GuidMatcher).
 * endFlag marks the last reply of a request; data is the reply itself (a message holder).
 */
public class MsgResponse {
    private final String guid;
    private final int errCode;
    private final boolean endFlag;
    private final Object data;

    public MsgResponse(String guid, int errCode, boolean endFlag, Object data) {
        this.guid = guid;
        this.errCode = errCode;
        this.endFlag = endFlag;
        this.data = data;
    }

    public String getGuid() {
        return guid;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public Object getData() {
        return data;
    }
}
