package com.zallavo.sdk.api;

/**
 * Network kinds. NONETWORK is listed last, after the connected types.
 */
public enum ENetType {
    ENETTYPEUNKNOWN,      ///< 未知网络
    ENETTYPEWIFI,         ///< wifi网络
    ENETTYPEGPRS,         ///< GPRS网络
    ENETTYPE3G4G,         ///< 3G+网络
    ENETTYPENONETWORK,    ///< 没有网络
}
