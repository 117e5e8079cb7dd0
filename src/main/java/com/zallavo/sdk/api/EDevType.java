package com.zallavo.sdk.api;

/**
 * Client platform kinds. UNKNOWN is first, so the default ordinal is 0.
 */
public enum EDevType {
    EDEVTYPEUNKNOWN,
    EDEVTYPEWINPC,       ///< win平台
    EDEVTYPEMAC,         ///< mac平台
    EDEVTYPEANDROID,     ///< Android平台
    EDEVTYPEIOS,         ///< IOS平台
    EDEVTYPEWEB,         ///< Web平台
}
