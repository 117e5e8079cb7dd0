/*
 * Declares the Retrofit endpoints AttachmentRequests uses: a seven-part multipart attachment
 * upload, a POST to an arbitrary URL, and a form post of a JSON params string.
 */
package com.quaralia.app.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * @说明 附件上传请求
 */

public interface AttachmentService {

    @Multipart
    @POST("uploadattach_v7")
    Call<ResponseBody> uploadAttachment(@Part("attachfilename") RequestBody attachfilename, @Part("contenttype") RequestBody contenttype, @Part("documenttype") RequestBody documenttype,
                                        @Part("clienttag") RequestBody clienttag, @Part("clientinfo") RequestBody clientinfo, @Part("clientguid") RequestBody clientguid, @Part MultipartBody.Part file);

    /**
     * @param url 地址
     */
    @POST
    Call<ResponseBody> getCornerCountListByUrl(@Url String url);

    /**
     * The typestr JSON is sent as the single form field params, as in the AppService calls.
     */
    @FormUrlEncoded
    @POST("getcornercountlist_v7")
    Call<ResponseBody> getCornerCountList(@Field("params") String params);

}
