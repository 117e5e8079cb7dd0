/*
 * Requests a share URL for a user by POSTing a JSON body to im/user/getShareUrl. It returns the
 * raw ShareUrlResponse without subscribeOn, observeOn or BaseDataFunction.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.ShareUrlResponse;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.NetBaseInitializer;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ShareUrlApi {


    public static Observable<ShareUrlResponse> getShareUrl(long uid, int cid, int showdept) {
        JSONObject json = new JSONObject();
        try {
            // Each call gets a fresh trans_id from StringUtils.randomUuidNoDashes, so two calls
            // with the same arguments send different bodies.
            json.put("trans_id", StringUtils.randomUuidNoDashes());
            // show_dept goes out as a string, so 1 becomes "1", while share_uid and share_cid stay
            // JSON numbers.
            json.put("show_dept", "" + showdept);
            json.put("share_uid", uid);
            json.put("share_cid", cid);

            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, json.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(ShareUrlService.class).getShareUrl(body);
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }


    public interface ShareUrlService {
        @POST("im/user/getShareUrl")
        @Headers("Content-Type: application/json")
        Observable<ShareUrlResponse> getShareUrl(@Body RequestBody requestBody);
    }
}
