/*
 * Builds a JavaScript snippet that a WebView can run to hand client settings to a web page and
 * then load a loader script. initIpConfig collects four lists of address URLs from KKVersionConfig
 * and the current uid from AuthService. initIpInfos turns each URL into an IpInfo split into host,
 * port and scheme. createElement serializes all of it into a script that defines ccClientData. It
 * then appends a second script whose source is built from the first web_fed address. If there is
 * no web_fed address, it returns an empty string.
 */
package com.zallavo.im.jsapi.jsexpand.expand;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: js扩展代码片段
 */
public class AutoLogin  {

    public static final String LOAD_KEY = "loading_module_name";

    /**
     * Gson shape of ccClientData: the SerializedName keys set the JSON names the page sees, such
     * as addr_conf.web_fed and uid.
     */
    static class Data {
        @SerializedName("addr_conf")
                AddrConfig addr_conf;
        @SerializedName("uid")
                String uid;
    }
    static class AddrConfig {
        @SerializedName("web_fed")
                List<IpInfo> webFed;
        @SerializedName("web_open")
                List<IpInfo> webOpen;
        @SerializedName("web_go")
                List<IpInfo> webGo;

        @SerializedName("web_client")
                List<IpInfo> webClient;
    }

    static class IpInfo {
        @SerializedName("address")
                String address;
        @SerializedName("host")
                String host;
        @SerializedName("port")
                String port;
        @SerializedName("scheme")
                String scheme;

        public IpInfo(String address) {
            this.address = address;
            Uri uri = Uri.parse(address);
            if (uri != null) {
                this.host = uri.getHost();
                String port = "";
                if (uri.getPort() != -1) {
                    port = String.valueOf(uri.getPort());
                }
                this.port = port;
                this.scheme = uri.getScheme();

            }
        }


    }
    public static String createElement() {
        Data data = initIpConfig();
        // addr_conf is never null here because initIpConfig always sets it; only the webFed list
        // is checked below.
        List<IpInfo> address = data.addr_conf.webFed;
        StringBuffer stringBuffer = new StringBuffer();
        if(address!=null && address.size()>0){
            IpInfo info = address.get(0);
            stringBuffer.append("var v = document.createElement('script');");
            // The whole Data object goes into the page as a literal, so the script sees
            // ccClientData.addr_conf.web_fed[0].host and ccClientData.uid.
            stringBuffer.append("var t = document.createTextNode(' var ccClientData = " + GsonHolder.gson.toJson(data) + ";');");
            stringBuffer.append("v.appendChild(t);");
            stringBuffer.append("document.body.appendChild(v);");


            // Declaring var v a second time is legal in JavaScript and simply reuses the variable
            // for the loader script tag.
            stringBuffer.append("var v = document.createElement('script');");
            // The current time in milliseconds is added as the query string, so each generated
            // source URL is different.
            stringBuffer.append("v.src = '" + info.address + "/fed/web-cdn/js/clients-js-load/0.0.1/index.js?" + (System.currentTimeMillis()) + "';");

            stringBuffer.append("document.body.appendChild(v);");
        }

        return stringBuffer.toString();
    }

    public static Data initIpConfig() {
        AddrConfig addr_conf = new AddrConfig();
        addr_conf.webFed = initIpInfos(KKVersionConfig.getWebFedUrl());
        addr_conf.webOpen = initIpInfos(KKVersionConfig.getWebOpenUrl());
        addr_conf.webGo = initIpInfos(KKVersionConfig.getsWebGoUrl());
        addr_conf.webClient = initIpInfos(KKVersionConfig.getWebClientUrl());
        Data data = new Data();
        data.addr_conf = addr_conf;
        data.uid = String.valueOf(KKClient.getService(AuthService.class).getUid());
        return data;
    }

    /**
     * Makes one IpInfo per URL, in input order; ips must be non-null, because the for-each loop
     * throws NullPointerException on null.
     */
    public static List<IpInfo> initIpInfos(List<String> ips) {
        List<IpInfo> result = new ArrayList<>();
        for (String ip : ips) {
            result.add(new IpInfo(ip));
        }
        return result;
    }
}
