/*
 * Declares the Retrofit endpoints for attachments. One is a multipart POST of document metadata
 * plus the file to uploadattach_v7, resolved against the Retrofit base URL. The other is a plain
 * GET to any full URL.
 */
package com.quaralia.ejs.upload;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface RemoteApi {

    /**
     * 上传文档
     *
     * @param attachfilename 附件
     * @param contenttype    类型
     * @param documenttype   文档空闲
     * @param clienttag      客户标识
     * @param clientinfo     上传文件信息
     * @param clientguid     上传文件的guid
     * @param file           文件
     * @return
     */
    @Multipart
    @POST("uploadattach_v7")
    Call<ResponseBody> uploadAttach(@Part("attachfilename") RequestBody attachfilename, @Part("contenttype") RequestBody contenttype,
                                    @Part("documenttype") RequestBody documenttype, @Part("clienttag") RequestBody clienttag,
                                    @Part("clientinfo") RequestBody clientinfo, @Part("clientguid") RequestBody clientguid, @Part MultipartBody.Part file);

    @GET()
    Call<ResponseBody> getByUrl(@Url String url);
}
