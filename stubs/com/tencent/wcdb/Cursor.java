/*
 * Stands in for WCDB's Cursor (com.tencent.wcdb): WCDB ships only Android native libraries, which do not
 * load on the app's host (Robolectric on the JVM). Rows come from the platform's SQLite cursor.
 */
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
