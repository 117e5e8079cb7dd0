/*
 * Registers JS-API page names against activity classes and launches them. startActivity looks up
 * the class for a name and passes it, the title and a JSON param string to ActivityLauncher.
 * ActivityLauncher decodes the param and opens either the user detail page by uid or the user list
 * page with the title and users.
 */
package com.zallavo.im.jsapi.biz.util;

import android.content.Context;

import com.google.gson.Gson;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.jsapi.JsApiLaunchListener;
import com.zallavo.im.ui.jsapi.UserListActivity;

import java.util.HashMap;

/**
 * <p>
 * 注册页面跳转接口
 */

public class OpenNativeConfig {

    static String CUSTOM_USER_LIST  = "customUserList";
    static String USER_PROFILE      = "userProfile";

    /**
     * Registry keyed by the page names above and filled once in the static block.
     */
    static HashMap<String, Class> hashMap = new HashMap<>();

    static {
        hashMap.put(CUSTOM_USER_LIST, UserListActivity.class);
        hashMap.put(USER_PROFILE, UserDetailActivity.class);

    }

    private static Class getActivityClass(String key){
        return hashMap.get(key);


    }

    /**
     * A name that is not registered yields a null class, which the launcher treats like the user
     * list.
     */
    public static void startActivity(Context context, String name, String title,String param) {
        new ActivityLauncher().launcher(context,getActivityClass(name),title,param);
    }

    public static class ActivityLauncher implements JsApiLaunchListener{

        @Override
        public void launcher(Context context, Class c, String title, String param) {
            // Both targets share one param shape: the detail page reads only uid and the list page
            // reads only users.
            UserListDao userListDao = new Gson().fromJson(param,UserListDao.class);
            // Any other class, including null, falls through to the user list.
            if (c == UserDetailActivity.class) {
                UserDetailActivity.start(context, userListDao.uid);
                return;
            }
            UserListActivity.launch(context,title,userListDao.users);

        }

        class UserListDao{
            String users;
            long uid;
        }
    }
}
