/*
 * Lists four image size variants: three sizes and a preview.
 */
package com.zallavo.config;

public enum EImageType {
    SMALL,
    MEDIUM,
    LARGE,
    PREVIEW;
}
