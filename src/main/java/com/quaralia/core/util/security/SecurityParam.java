/*
 * Holds an encryption type and the key parameters for that type, and cannot be changed after
 * construction. The shorter constructors fill in TYPE_NONE and a null parameter array.
 * isSecurityEnable checks only the type, never whether the parameters are present.
 */
package com.quaralia.core.util.security;

/**
 * 请求参数加密配置：加密类型（见 SecurityHelper.TYPE_*）及其密钥参数
 * AES(1)：{key, vector}；SM2(2)：{publicKey}；0 为不加密
 */
public class SecurityParam {

    private int securityType;
    /**
     * How many entries this holds depends on the type, and it may be null.
     */
    private String[] securityParams;

    public SecurityParam() {
        this(SecurityHelper.TYPE_NONE);
    }

    public SecurityParam(int securityType) {
        this(securityType, null);
    }

    public SecurityParam(int securityType, String[] securityParams) {
        this.securityType = securityType;
        this.securityParams = securityParams;
    }

    public int getSecurityType() {
        return securityType;
    }

    public String[] getSecurityParams() {
        return securityParams;
    }

    /**
     * 是否启用加密：AES 或 SM2
     */
    public boolean isSecurityEnable() {
        return securityType == SecurityHelper.TYPE_AES || securityType == SecurityHelper.TYPE_SM2;
    }
}
