/*
 * Declares three Retrofit form POSTs relative to the base URL SsoRequestBuilder supplies.
 * requestToken serves both the password and the refresh grant, while the other two cancel
 * authorization and fetch a one-time password. Each returns the raw body for the caller to parse.
 */
package com.quaralia.sso.request;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SsoApi
{

    @FormUrlEncoded
    @POST("oauth2/token")
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    Call<ResponseBody> requestToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("oauth2/cancelauthorize")
    Call<ResponseBody> cancelAuthorize(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("common/getOneTimePassword")
    Call<ResponseBody> getOneTimePassword(@FieldMap Map<String, String> params);
}
