/*
 * Callback pair for creating and upgrading an Android SQLiteDatabase between versions.
 */
package com.quaralia.core.storage;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseCallback {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
