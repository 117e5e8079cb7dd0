/*
 * Looks up resource ids by name and type through Resources.getIdentifier, using the application
 * instance from AppContext, which must be available before any call. Names are searched in the
 * app's own package unless a package is given. A null or unknown name yields 0.
 */
package com.quaralia.core.util.reflect;

import android.content.Context;

import com.quaralia.core.application.AppContext;

/**
 * 按名称查找资源id（资源都在应用包名下），找不到时返回0
 */
public class ResManager {

    public static int getResourseIdByName(String name, String type) {
        Context context = AppContext.getAppInstance();
        return getResourseIdByName(name, type, context.getPackageName());
    }

    public static int getResourseIdByName(String name, String type, String packageName) {
        if (name == null) {
            return 0;
        }
        return AppContext.getAppInstance().getResources().getIdentifier(name, type, packageName);
    }

    public static int getStringInt(String name) {
        return getResourseIdByName(name, "string");
    }

    public static int getColorInt(String name) {
        return getResourseIdByName(name, "color");
    }

    public static int getDrawableInt(String name) {
        // The drawable type is tried first, then mipmap, so an image kept only under mipmap is
        // still found. The result is 0 when neither type has the name.
        int id = getResourseIdByName(name, "drawable");
        return id != 0 ? id : getResourseIdByName(name, "mipmap");
    }

    public static int getIdInt(String name) {
        return getResourseIdByName(name, "id");
    }
}
