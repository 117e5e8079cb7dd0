/*
 * Builds a request body stamped with the app key, app version, creation time and an MD5 signature,
 * plus nested device, client and meeting sections. All values are filled in once, when the object
 * is constructed.
 */
package com.drabefen.manager.model.configCenter;

import com.drabefen.manager.util.AppConfig2;
import com.drabefen.manager.util.AppInfoUtils;
import com.drabefen.manager.util.Md5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SignedRequest {

    private String appkey = AppConfig2.getAppKey();
    private String version = AppInfoUtils.getVersionName();
    private long timestamp = System.currentTimeMillis();
    // signature over appkey, appkey, version and timestamp; upper-cased in the constructor
    private String sign = Md5Utils.md5(appkey + appkey + version + timestamp);


    private DeviceInfo deviceInfo;
    private ClientData clientData;
    private MeetingData meetingData;


    class ClientData{
        public ClientData() {

        }

        String code = "POST_CLIENT_DATA";
        /**
         * Formatted once when ClientData is created, using the default locale and time zone;
         * attaches is never assigned here and stays null.
         */
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String,Object> attaches;


    }

    class MeetingData{
        Map<String,Object> attaches;
        String bpartnerName;
        long bpartnerId;
        long roomId;
        long userId;
        String username;
        String meetingStatus;
        String roomName;

        /**
         * Only the partner id is set; the other meeting fields keep their defaults, null or 0.
         */
        public MeetingData(long bpartnerId) {
            this.bpartnerId = bpartnerId;

        }

    }

    public SignedRequest(long bpartnerId) {
        // Field initializers have already run when this body starts, so sign was computed from the
        // initialized appkey, version and timestamp; only its letter case changes here.
        sign = sign.toUpperCase();
        deviceInfo = new DeviceInfo();
        clientData = new ClientData();
        meetingData = new MeetingData(bpartnerId);
    }
}
