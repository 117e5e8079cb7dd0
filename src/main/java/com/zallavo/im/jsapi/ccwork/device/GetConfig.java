/*
 * Answers a bridge call for the client's local configuration. handler fills a
 * GetLocalConfigResultDao with the device type, fixed id and version strings, and an AddressDao
 * whose endpoint lists come from KKVersionConfig, then returns it with status 0. switchUrl2IpDao
 * turns each URL string into an IpDao split into host, port and scheme. The request data is not
 * read.
 */
package com.zallavo.im.jsapi.ccwork.device;

import android.net.Uri;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.sdk.api.EDevType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetConfig extends AbsBridgeHandler {

    public GetConfig(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);

        GetLocalConfigResultDao getLocalConfigResultDao = new GetLocalConfigResultDao();
        // dev_type is the enum's position in EDevType written as decimal text, so reordering the
        // EDevType constants changes what the page receives.
        getLocalConfigResultDao.dev_type = String.valueOf(EDevType.EDEVTYPEANDROID.ordinal());
        getLocalConfigResultDao.client_umid = "12121212112";
        getLocalConfigResultDao.client_ver = "4.2.0.1209";

        AddressDao addressDao = new AddressDao();
        // web_client
        addressDao.web_client = switchUrl2IpDao(KKVersionConfig.getWebClientUrl());
        // web_open
        addressDao.web_open = switchUrl2IpDao(KKVersionConfig.getWebOpenUrl());
        // web_go
        addressDao.web_go = switchUrl2IpDao(KKVersionConfig.getsWebGoUrl());
        // srv_conn
        addressDao.srv_conn = switchUrl2IpDao(Arrays.asList(KKVersionConfig.getBaseUrl()));

        getLocalConfigResultDao.addr_conf = addressDao;
        doCallBack(function, getLocalConfigResultDao, 0);

    }

    /**
     * A null list yields an empty list rather than null. Input order is kept, with one IpDao per
     * URL, duplicates included.
     */
    public List<IpDao> switchUrl2IpDao(List<String> array) {
        List<IpDao> pointList = new ArrayList<>();
        if (array != null) {
            for (String url : array) {
                IpDao ipDao = new IpDao(url);
                pointList.add(ipDao);
            }
        }
        return pointList;
    }


    class GetLocalConfigResultDao {
        String dev_type;
        String client_umid;
        String client_ver;
        AddressDao addr_conf;
    }

    class AddressDao {
        List<IpDao> web_client;
        List<IpDao> web_open;
        List<IpDao> web_go;
        List<IpDao> srv_conn;
        List<IpDao> srv_push;
    }

    class IpDao {
        String address;
        String host;
        String port;
        String scheme;

        public IpDao(String address) {
            Uri uri = Uri.parse(address);
            if (uri != null) {
                this.address = address;
                this.host = uri.getHost();
                this.port = String.valueOf(uri.getPort());
                this.scheme = uri.getScheme();
            }
        }
    }

}
