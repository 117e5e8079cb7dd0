/*
 * Two constants: EBEFORE has ordinal 0, EAFTER ordinal 1.
 */
package com.zallavo.sdk.api;

public enum EMsgLoadDirection {
    EBEFORE,
    EAFTER,
}
