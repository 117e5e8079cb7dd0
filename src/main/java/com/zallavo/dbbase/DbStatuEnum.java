/*
 * Lifecycle states of a db helper, where the having_ values mark an open or close in progress.
 */
package com.zallavo.dbbase;

public enum DbStatuEnum {
    none, having_open, open, having_close, close
}
