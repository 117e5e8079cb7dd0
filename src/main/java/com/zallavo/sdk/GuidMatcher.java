/*
 * Accepts a response only when its getGuid equals the id given to the constructor, which must not
 * be null.
 */
package com.zallavo.sdk;

public class GuidMatcher implements TransFilter {
    private String sTransId;

    public GuidMatcher(String sTransId) {
        this.sTransId = sTransId;
    }

    @Override
    public String getGuid() {
        return sTransId;
    }

    @Override
    public boolean accept(MsgResponse response) {
        return sTransId.equals(response.getGuid());
    }
}
