/*
 * Pairs a cid with an opaque cfg string; the constructor stores both, getters return them, and
 * toString prints them without parsing cfg.
 */
package com.zallavo.sdk.api;

public final class CorpCfg {
    public CorpCfg(
        long cid,         // 组织cid
        String cfg        // 客户端配置
    ) {
        mCid = cid;
        mCfg = cfg;
    }

    public long getCid() {
        return mCid;
    }

    public String getCfg() {
        return mCfg;
    }

    @Override
    public String toString() {
        return "CorpCfg{mCid=" + mCid +
            ",mCfg=" + mCfg +
            "}";
    }

    final long mCid;         // 组织cid
    final String mCfg;       // 客户端配置
}
