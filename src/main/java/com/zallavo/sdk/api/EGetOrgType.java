/*
 * Three constants: FROMCACHE, FROMSRV and FROMCACHEANDSRV, with ordinals 0 to 2.
 */
package com.zallavo.sdk.api;

public enum EGetOrgType {
    EGETORGTYPEFROMCACHE,               // 仅走缓存
    EGETORGTYPEFROMSRV,                 // 同步联系人，走服务器
    EGETORGTYPEFROMCACHEANDSRV,         // 既走缓存并且同步走服务器
}
