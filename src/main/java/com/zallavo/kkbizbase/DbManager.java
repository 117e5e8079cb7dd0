/*
 * Opens the shared default database lazily: getDatabase uses double-checked locking on
 * DbManager.class so that concurrent first callers do not both call openDefault, and init simply
 * forces that open early.
 */
package com.zallavo.kkbizbase;

import com.zallavo.dbbase.CommonDbHelper;
import com.zallavo.libs.utils.AppContext;

public class DbManager {


    public static void init() {
        getDatabase();
    }

    public static CommonDbHelper getDatabase() {

        if (!CommonDbHelper.getInstance().isDefaultOpen()) {
            synchronized (DbManager.class) {
                if (!CommonDbHelper.getInstance().isDefaultOpen()) {
                    CommonDbHelper.getInstance().openDefault(AppContext.context);
                }
            }
        }
        return CommonDbHelper.getInstance();
    }

}
