/*
 * Downloads files to local paths and checks a file id against the server. downloadFileByUrl
 * streams through NetBaseInitializer's Retrofit. downloadFile builds a separate Retrofit per call,
 * whose interceptor wraps each response body in a ProgressResponseBody tagged with the request
 * URL. Both write the stream to destPath with Okio inside a map and emit the path, or an empty
 * string when writing fails. queryFileInfo sends auth query parameters and reduces the reply to
 * its success flag on the main thread.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.ProgressResponseBody;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class FileApi {
    public interface ProgressListener {
        void onProgress(int progress);
    }

    interface FileService {
        String FILE_QUERY = "file/query";
        @GET(FILE_QUERY)
        Observable<BaseResponse> queryFile(@Query("access_token") String access_token,
                                       @Query("uid") String uid, @Query("client_ver") String clientVer,
                                       @Query("dev_type") String devType, @Query("fid") String fid);

        @Streaming
        @GET
        Observable<ResponseBody> downloadStream(@Url String url);

        /**
         * Same stream as downloadStream, but each request also carries a KOOK_EXTAR header with
         * value NO.
         */
        @Headers("KOOK_EXTAR:NO")
        @Streaming
        @GET
        Observable<ResponseBody> downloadStreamNoExtra(@Url String url);
    }

    public static class DownloadProgress {
        public long index;
        public long byteCount;
    }

    /**
     * The body is consumed inside map, wherever the response is emitted. There is no observeOn, so
     * the path reaches the subscriber on that same thread, not the main thread.
     */
    public static Observable<String> downloadFileByUrl(final String url, final String destPath) {
        try {
            Observable<String> resultObservable = NetBaseInitializer.getInstance().getRetrofit()
					.create(FileService.class)
					.downloadStream(url)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.map(new Function<ResponseBody, String>() {
                        //这个方法运行在子线程中
                        @Override
                        public String apply(ResponseBody responseBody) throws Exception {
                            return saveBody(responseBody);
                        }

                        // Okio.sink opens the file for writing, truncating any existing file at
                        // destPath. An IOException while opening or writing is printed and turned
                        // into an empty string, so callers must check for "" rather than wait for
                        // onError. Other exceptions still surface as errors.
                        public String saveBody(ResponseBody body) throws Exception {
                            try {
                                BufferedSink sink = Okio.buffer(Okio.sink(new File(destPath)));
                                sink.writeAll(body.source());
                                sink.flush();
                                sink.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return "";
                            }
                            return destPath;
                        }
                    });
            return resultObservable;
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Goes through a Retrofit built fresh by createRetrofit, so the progress-wrapping interceptor
     * sees the response. Because that Retrofit uses the synchronous RxJava2 adapter, the request
     * runs on the io thread chosen by subscribeOn. Saving and the empty-string rule match
     * downloadFileByUrl.
     */
    public static Observable<String> downloadFile(final String url, final String destPath) {
        try {
            Retrofit retrofit = createRetrofit();
            Observable<String> resultObservable = retrofit.create(FileService.class)
					.downloadStreamNoExtra(url)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.map(new Function<ResponseBody, String>() {
                        //这个方法运行在子线程中
                        @Override
                        public String apply(ResponseBody responseBody) throws Exception {
                            return saveBody(responseBody);
                        }

                        public String saveBody(ResponseBody body) throws Exception {
                            try {
                                BufferedSink sink = Okio.buffer(Okio.sink(new File(destPath)));
                                sink.writeAll(body.source());
                                sink.flush();
                                sink.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return "";
                            }
                            return destPath;
                        }
                    });
            return resultObservable;
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Starts from a new OkHttpClient.Builder, so this client shares no interceptors or settings
     * with NetBaseInitializer's client. The base URL only matters for relative download URLs. No
     * converter factory is added, because Retrofit's built-in converters already handle
     * ResponseBody.
     */
    private static Retrofit createRetrofit() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                //1.得到资源对应的url
                String url = originalRequest.url().toString();
                // The URL is read before proceeding so the wrapper can be tagged with it. Only the
                // body is replaced; status and headers of the original response are kept.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(
                        new ProgressResponseBody(url, originalResponse.body())).build();
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())       //设置使用Rxjava
                .baseUrl(NetBaseInitializer.getInstance().getConfig().getBaseUrl()) //设置远程地址
                .build();
        return retrofit;
    }

    /**
     * dev_type is the enum constant's ordinal as text, so reordering EDevType's constants changes
     * what is sent. There is no BaseDataFunction step here: a failed response maps to false, while
     * transport errors still arrive in onError. Only Exception is caught, so an Error thrown while
     * gathering auth values propagates to the caller.
     */
    public static Observable<Boolean> queryFileInfo(String fid) {
        try {
            final AuthService authService = KKClient.getService(AuthService.class);
            final String token = authService.getToken();
            final String uid = authService.getUid() + "";
            final String dev_type = EDevType.EDEVTYPEANDROID.ordinal() + "";
            final String client_ver = "4.2.0.1209";

            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(FileService.class)
                    .queryFile(token, uid, client_ver, dev_type, fid)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new Function<BaseResponse, Boolean>() {
                        //这个方法运行在子线程中
                        @Override
                        public Boolean apply(BaseResponse response) throws Exception {
                            return response.isSucceed();
                        }
                    })
					.observeOn(AndroidSchedulers.mainThread());
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }
}
