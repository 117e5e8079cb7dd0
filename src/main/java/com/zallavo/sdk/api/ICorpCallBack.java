/*
 * Declares four listener methods for company data, each receiving a request id, a success flag and
 * either a single result object or a list.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class ICorpCallBack {
    public abstract void OnGetCorpInfo(String requestId, boolean success, CorpInfo corpInfo);

    public abstract void OnGetCorpRole(String requestId, boolean success, ArrayList<CorpRole> roles);

    public abstract void OnGetCorpCfg(String requestId, boolean success, CorpCfg corpCfg);

    public abstract void OnGetCorpPos(String requestId, boolean success, ArrayList<CorpPos> roles);
}
