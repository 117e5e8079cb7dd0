/*
 * Confirms a QR-code login by POSTing the scanned key to qrcode/loginConfirm and passing the reply
 * through BaseDataFunction. The class also exposes four fixed numeric error codes as public
 * constants.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class QrLoginApi {
    public static final int QR_ERROR_CODE_1 = 10009601;


    public static final int QR_ERROR_CODE_2 = 10009602;


    public static final int QR_ERROR_CODE_3 = 10009605;


    public static final int QR_ERROR_CODE_4 = 10009606;


    public static Observable<BaseResponse> confirmQrLogin(String qrcodeKey) {
        // A JSONException from put, or any failure while creating the service, becomes an error
        // emission instead of a throw.
        try {
            JSONObject json = new JSONObject();
            // The body is {"qrcode_key": key}. With org.json, putting a null value removes the
            // key, so a null qrcodeKey sends {}.
            json.put("qrcode_key", qrcodeKey);
            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, json.toString());

            // No observeOn is applied, so results arrive on the io scheduler thread, not the main
            // thread.
            return NetBaseInitializer.getInstance().getRetrofit().create(QrLoginService.class).confirmLogin(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new BaseDataFunction());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }

    }


    interface QrLoginService {
        @POST("qrcode/loginConfirm")
        @Headers("Content-Type: application/json")
        Observable<BaseResponse> confirmLogin(@Body RequestBody requestBody);
    }
}
