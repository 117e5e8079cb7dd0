/*
 * Stands in for WCDB's DatabaseErrorHandler (com.tencent.wcdb), with the platform's callback.
 */
package com.tencent.wcdb;

public interface DatabaseErrorHandler extends android.database.DatabaseErrorHandler {
}
