/*
 * Uploads one log file as a multipart POST to file/uploadLog. uploadLogFile wraps the file in a
 * form part named logFile, sends it through the getRetrofit instance and returns the response
 * after BaseDataFunction.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class LogUploadApi {


    public static Observable<BaseResponse> uploadLogFile(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // file.getName() runs right away and there is no try/catch, so a null file throws here
        // instead of producing an error emission.
        MultipartBody.Part part = MultipartBody.Part.createFormData("logFile", file.getName(), body);

        // observeOn comes before flatMap, so BaseDataFunction runs on the main thread, not on io.
        return NetBaseInitializer.getInstance().getRetrofit().create(LogUploadService.class).uploadLog(part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new BaseDataFunction());
    }

    interface LogUploadService {
        @Multipart
        @POST("file/uploadLog")
        Observable<BaseResponse> uploadLog(@Part MultipartBody.Part part);
    }
}
