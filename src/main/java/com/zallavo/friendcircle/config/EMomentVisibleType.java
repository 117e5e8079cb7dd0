/*
 * Visibility choices for a moment. Reordering or inserting constants changes the numbers sent as
 * visible_type.
 */
package com.zallavo.friendcircle.config;

/**
 * Who may see a moment. The ordinal is sent as visible_type: 0 everyone, 1 only the author, 2 the
 * chosen departments and people.
 */
public enum EMomentVisibleType {
    PUBLIC_TYPE, PRIVATE_TYPE, VISIBLE_RANGE_TYPE
}
