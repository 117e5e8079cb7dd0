/*
 * Turns a URI string into a router navigation: the authority and path pick an "/act/" route, and
 * every query parameter becomes a string extra. When the route is backed by an ActionProvider2,
 * the returned provider is then asked to open with the same extras.
 */
package com.zallavo.im.route;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Set;

public class UriRouter {
    public static void routeUri(String uriString) {
        // For example, authority message, path /open_message and query id=7 route to
        // /act/message/open_message with the extra id set to "7".
        Uri uri = Uri.parse(uriString);
        Set<String> params = uri.getQueryParameterNames();
        Bundle bundle = new Bundle();
        for (String param : params) {
            bundle.putString(param, uri.getQueryParameter(param));
        }
        // authority and path of the uri form the route path, query parameters become string extras
        navigate("/act/" + uri.getEncodedAuthority() + uri.getEncodedPath(), bundle);
    }

    public static void navigate(String routerUri, Bundle params) {
        // Only a result that implements ActionProvider2 gets open called; other targets are left
        // to the router's own navigation.
        Object instance = ARouter.getInstance().build(routerUri).with(params).navigation();
        if (instance instanceof ActionProvider2) {
            ((ActionProvider2) instance).open(params);
        }
    }
}
