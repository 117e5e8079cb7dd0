/*
 * Two outcomes of an operation: finished or canceled.
 */
package cn.renrador.model.symbol;

/**
 * How an operation that reports through Callbacks.ResultListener ended.
 */
public enum ResultState {
    SUCCESS,
    CANCELED
}
