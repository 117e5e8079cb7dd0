/*
 * Account calls that go through the SDK's MiscApi.httpRequest rather than Retrofit: fetching user
 * info, requesting a reset-password mail, sending a code mail and verifying a code. Each method
 * normalizes every host with normalizeUrl and default port 8282, posts to one path on that list of
 * URLs and observes on the main thread. Only getUserInfo parses the reply, mapping the returned
 * string into EmailInfo with Gson. The other three return the raw string.
 */
package com.zallavo.im.net.http.api;

import android.net.Uri;

import com.google.gson.Gson;
import com.zallavo.im.model.email.EmailInfo;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.misc.MiscApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserApi {

    public static Observable<EmailInfo> getUserInfo(String[] hosts,
                                                         String account) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("account", account);

            List<String> urls = new ArrayList<>();
            // A null hosts array throws here and is caught below as an error emission, while an
            // empty array sends an empty URL list.
            for (String host : hosts) {
                urls.add(normalizeUrl(host, 8282));
            }

            // observeOn comes before map, so the Gson parse into EmailInfo runs on the main
            // thread.
            return KKClient.getService(MiscApi.class).httpRequest("post_json", urls, "/im/user/userinfo", params, 30000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<String, EmailInfo>() {
                        @Override
                        public EmailInfo apply(String reslt) throws Exception {
                            return new Gson().fromJson(reslt, EmailInfo.class);
                        }
                    });
        } catch (
                Throwable e) {
            return Observable.error(e);
        }


    }

    public static Observable<String> resetPassword(String[] hosts,
                                          String account) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("account", account);

            List<String> urls = new ArrayList<>();
            for (String host : hosts) {
                urls.add(normalizeUrl(host, 8282));
            }

            return KKClient.getService(MiscApi.class).httpRequest("post_json", urls, "/im/user/resetpwdemail", params, 30000)
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (
                Throwable e) {
            return Observable.error(e);
        }
    }

    public static Observable<String> sendCodeMail(String[] hosts) {
        try {
            List<String> urls = new ArrayList<>();
            for (String host : hosts) {
                urls.add(normalizeUrl(host, 8282));
            }

            // This request has no parameters, so null is passed as the params map.
            return KKClient.getService(MiscApi.class).httpRequest("post_json", urls, "/im/send/codeMail", null, 30000)
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (
                Throwable e) {
            return Observable.error(e);
        }
    }

    public static Observable<String> verifyCode(String[] hosts,
                                       String code) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // verify_type is always "1", and only the code varies between calls.
            params.put("verify_code", code);
            params.put("verify_type", "1");

            List<String> urls = new ArrayList<>();
            for (String host : hosts) {
                urls.add(normalizeUrl(host, 8282));
            }
            return KKClient.getService(MiscApi.class).httpRequest("post_json", urls, "/im/verify/code", params, 30000)
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (
                Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * 如果不包含协议头则补全 http://，没有端口时补上默认端口
     *
     * @return 带端口的地址
     */
    public static String normalizeUrl(String url, int defaultPort) {
        String tmp = url.toLowerCase();
        if (!tmp.contains("http://") && !tmp.contains("https://")) {
            tmp = "http://" + url;
        }
        int port = Uri.parse(tmp).getPort();
        if (port < 0) {
            tmp += ":" + defaultPort;
        }
        return tmp;
    }
}
