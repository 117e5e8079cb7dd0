/*
 * Two constants: ELOGINTYPEONLINE has ordinal 0, ELOGINTYPEOFFLINE ordinal 1.
 */
package com.zallavo.sdk.api;

public enum ELoginType {
    ELOGINTYPEONLINE,
    ELOGINTYPEOFFLINE,
}
