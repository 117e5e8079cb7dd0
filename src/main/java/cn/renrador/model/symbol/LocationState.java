/*
 * Two-valued result of testing a point against the writing area.
 */
package cn.renrador.model.symbol;

/**
 * Where a located point lies relative to the writing area.
 */
public enum LocationState {
    INSIDE,
    OUTSIDE
}
