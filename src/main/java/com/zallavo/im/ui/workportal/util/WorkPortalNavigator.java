/*
 * Opens a portal entry from a URL after normalizing it through the auth service. Http and https go
 * to the web activity and ccwork goes to the URI router. For any other scheme, open asks the
 * sign-in API for a target URL and its parameters, bound to the view's lifecycle and limited to
 * one result. The original URL is then appended to that target as an encoded url parameter.
 */
package com.zallavo.im.ui.workportal.util;

import android.net.Uri;
import android.text.TextUtils;

import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.net.http.api.SingleSignInApi;
import com.zallavo.im.net.http.response.workportal.SingleSignInResponse;
import com.zallavo.im.route.UriRouter;
import com.zallavo.im.ui.ChatUiView;
import com.zallavo.im.ui.FragmentObserver;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.HashMap;

public class WorkPortalNavigator {
    /**
     * Returns after handleUrl when the URL was opened directly; otherwise the sign-in response
     * decides the final target.
     */
    public static void open(ChatUiView chatUiView, long orgId, final String url, String appIdentify){
        boolean isSearched=handleUrl(url);
        if (!isSearched){
            requestSignInUrl(chatUiView,orgId,url,appIdentify);
        }
    }

    /**
     * Returns true only when the processed URL has an http, https or ccwork scheme and was
     * dispatched; an empty URL has no scheme, so it returns false.
     */
    public static boolean handleUrl(String url){
        url = preProcessUrl(url);
        Uri uri = Uri.EMPTY;
        // A parse failure is logged and leaves Uri.EMPTY, which has no scheme and so falls through
        // to false.
        try {
            uri = Uri.parse(url);
        }catch (Exception e){Logger.errorWithStack("onCardClick: ",e);}
        final String scheme = uri.getScheme();
        boolean isSearched=false;
        if (isHttpScheme(scheme)) {
            openWebPage(uri.toString());
            isSearched=true;
        }else if (isAppScheme(scheme)) {
            openAppLink(uri.toString());
            isSearched=true;
        }
        return isSearched;
    }
    private static boolean isHttpScheme(String scheme){
        return TextUtils.equals(scheme,"http") || TextUtils.equals(scheme,"https");
    }

    private static boolean isAppScheme(String scheme){
        return TextUtils.equals(scheme,"ccwork");
    }

    private static void openWebPage(String url){
        JsWebActivity.launch(AppContext.context,"",url);
    }

    private static void openAppLink(String url){
        UriRouter.routeUri(url);
    }

    private static void requestSignInUrl(ChatUiView chatUiView,long orgId, final String url, String appIdentify){
        SingleSignInApi.getSingleSignIn(orgId,appIdentify)
                .take(1)
                .compose(chatUiView.bindToLifecycle())
                .subscribe(new FragmentObserver<SingleSignInResponse>(chatUiView,true) {
                    @Override
                    public void onSuccess(SingleSignInResponse data) {
                        handleSignInResponse(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.errorWithStack("onErrorCall: ",e);
                    }

                    public void handleSignInResponse(SingleSignInResponse singleSignInResponse) {
                        String getParam="";
                        if (!TextUtils.isEmpty(url)){
                            getParam="&url=" + Uri.encode(url);
                        }
                        String urlFromUrit = singleSignInResponse.getUrl();
                        urlFromUrit = preProcessUrl(urlFromUrit);
                        HashMap<String,String> getParams =  singleSignInResponse.getParams();
                        Uri urlUri = Uri.parse(urlFromUrit);
                        Uri.Builder paramUriBuilder = urlUri.buildUpon();
                        for (String key:getParams.keySet()){
                            paramUriBuilder.appendQueryParameter(key,getParams.get(key));
                        }
                        Uri uriToUse = paramUriBuilder.build();
                        final String scheme = uriToUse.getScheme();
                        if (isHttpScheme(scheme)) {
                            openWebPage(uriToUse.toString()+getParam);
                        }else if (isAppScheme(scheme)) {
                            openAppLink(uriToUse.toString()+getParam);
                        }
                        // Completion is signalled even when the scheme matches neither branch and
                        // nothing is opened.
                        onComplete();
                    }
                });
    }

    /**
     * Empty or null input becomes an empty string without calling the auth service; other URLs are
     * rewritten by it.
     */
    private static String preProcessUrl(String urlFromUrit) {
        if (TextUtils.isEmpty(urlFromUrit)) return "";
        return KKClient.getService(AuthService.class).preProcessUrl(urlFromUrit);
    }


}
