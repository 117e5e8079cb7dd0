/*
 * Chooses which one of isMomentAdded, isMomentUpdated or isMomentDeleted answers true.
 */
package com.zallavo.friendcircle.model;

/**
 * What happened to a moment in a MomentUpdateInfo.
 */
public enum EUpdate {
    ADD, UPDATE, DELETE
}
