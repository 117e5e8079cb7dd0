/*
 * Looks up a color resource by id through the application context.
 */
package com.drabefen.manager.util;

import com.drabefen.manager.application.BaseApplication;

public class ResourceUtil {

    public static int getColor(int id) {
        return BaseApplication.getContext().getResources().getColor(id);
    }
}
