/*
 * Gson target for a reply carrying CmdId, Result and a CalloutList of CallOutItem entries. The
 * accessors return stored values unchanged, so callOutList is null when that key is absent.
 */
package com.drabefen.onlinecall.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallOutResponse {

    @SerializedName("CmdId")
    private int cmdId;

    @SerializedName("Result")
    private int result;

    @SerializedName("CalloutList")
    private List<CallOutItem> callOutList;

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<CallOutItem> getCallOutList() {
        return callOutList;
    }

    public void setCallOutList(List<CallOutItem> callOutList) {
        this.callOutList = callOutList;
    }
}
