/*
 * Sends the room, SMS-code and account-binding requests. Each public method reads the base URL
 * from the BossConfig set through setConfig, asks RetrofitManager for an ApiService for it, builds
 * headers and returns the Observable or Flowable unsubscribed. setConfig must be called before any
 * request, since getBaseUrl dereferences that config. The SMS-code send and verify calls use HTTP
 * Basic auth from AppConfig2's oauth pair; the rest send a bearer token.
 */
package com.drabefen.onlinecall.model;

import android.util.ArrayMap;

import com.drabefen.http.model.BaseResponse;
import com.drabefen.onlinecall.a.RoomInfo2;
import com.drabefen.onlinecall.config.BossConfig;
import com.drabefen.onlinecall.util.Logger;
import com.drabefen.onlinecall.util.RetrofitManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.apache.commons.codec.binary.Base64;

/**
 * 职责：
 * <ol>
 * <i>向Boss发送Http请求</i>
 * </ol>
 */
public class BossApiClient {
    private static final String BEARER = "bearer ";

    public static final int TYPE_DEFAULT = 1;

    private BossConfig configProvider;

    private BossApiClient() { }

    private static class BossClientHolder {
        /**
         * Built once, on the first getInstance call, when the JVM initialises this holder class.
         */
        private static final BossApiClient instance = new BossApiClient();
    }

    public static BossApiClient getInstance() {
        return BossClientHolder.instance;
    }

    protected void setConfig(BossConfig config) {
        configProvider = config;
    }

    public Observable<BaseResponse> requestBindMobileCode(String mobile) {
        String baseUrl = getBaseUrl();
        ApiService client = RetrofitManager.getInstance().create(ApiService.class, baseUrl);
        // contentTemplate and type are fixed literals, so this call always requests the same
        // verification template and type.
        return client.sendSmsCode(buildHeaders(2, false), mobile, "verification", "bindMobile");
    }

    public Observable<BaseResponse> verifyBindCode(String mobile, String code) {
        String baseUrl = getBaseUrl();
        ApiService client = RetrofitManager.getInstance().create(ApiService.class, baseUrl);
        return client.verifySmsCode(buildHeaders(2, false), mobile, code);
    }

    public Observable<BaseResponse> bindThirdPartyAccount(String userId, String phone, String key, String tempToken) {
        String baseUrl = getBaseUrl();
        ApiService client = RetrofitManager.getInstance().create(ApiService.class, baseUrl);
        return client.bindAccount(buildHeaders(2, true), userId, phone, key, tempToken);
    }

    public Observable<RoomInfo2> createTempRoom() {
        String baseUrl = getBaseUrl();
        ApiService client = RetrofitManager.getInstance().create(ApiService.class, baseUrl);
        // The millisecond suffix keeps names distinct for calls made in different milliseconds.
        String roomName = "临时会议室" + "_TEMP_CALL_" + System.currentTimeMillis();
        Logger.log("roomName:::" + roomName);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        // The time window is formatted in GMT+08 whatever the device's zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // 518400000 ms is six days, so the window runs from six days ago to one day (86400000 ms)
        // ahead of now.
        String beforeDate = dateFormat.format(new Date(System.currentTimeMillis() - 518400000L));
        String afterDate = dateFormat.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));

        Map<String, String> headers = buildHeaders(2, true);
        // The positional values map, in order, to verifyMode, maxUserCount, ifRoomPwd, roomType,
        // start, end, userRight, templateCode and isTemporary.
        return client.createRoom(headers, roomName, "1", 3000, "0", "1", beforeDate, afterDate, "0",
                "discussion", "1");
    }

    public Observable<BaseResponse> deleteRoomById(int roomId) {
        String baseUrl = getBaseUrl();
        ApiService client = RetrofitManager.getInstance().create(ApiService.class, baseUrl);
        return client.deleteRoom(buildHeaders(2, true), roomId);
    }

    public Flowable<ResponseBody> getInviteInfo(long roomId) {
        String baseUrl = getBaseUrl();
        ApiService client = RetrofitManager.getInstance().create(ApiService.class, baseUrl);
        return client.getInviteInfo(buildHeaders(2, true), roomId);
    }

    private String getBaseUrl() {
        return configProvider.bossBaseUrl();
    }

    private static Map<String, String> buildHeaders(int version, boolean isNeedToken) {
        // The int argument is only ArrayMap's initial capacity, not a header version; two entries
        // are stored.
        Map<String, String> headMap = new ArrayMap<>(version);
        String token;
        if (isNeedToken) {
            // The token comes from CallModel's static bossConfig, not from configProvider, so both
            // must be set before token calls.
            token = BEARER.concat(CallModel.bossConfig.bossTokenHolder());
        } else {
            String oauthId = AppConfig2.getInstance().getOauthId();
            String oauthValue = AppConfig2.getInstance().getOauthValue();
            // Builds the same Basic value as AppConfig2.getAuthorization, inline; it needs
            // AppConfig2.init to have loaded the oauth fields.
            byte[] str = Base64.encodeBase64(oauthId.concat(":").concat(oauthValue).getBytes());
            token = "Basic " + new String(str);
        }
        headMap.put("Authorization", token);
        // Asks the server to close the connection after the response instead of keeping it open
        // for reuse.
        headMap.put("Connection", "close");
        return headMap;
    }

}
