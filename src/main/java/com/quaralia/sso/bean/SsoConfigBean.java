/*
 * The client id, secret and scope become the client_id, client_secret and scope form fields.
 */
package com.quaralia.sso.bean;

/**
 * 单点登录（OAuth2）配置：认证服务地址与客户端凭据
 */
public class SsoConfigBean {
    public String oauthresturl;
    public String oauthclientid;
    public String oauthclientsecret;
    public String oauthscope;
}
