/*
 * Wraps four collection endpoints as RxJava observables. Each public method either takes a
 * CollectionRecord or fills a small request object. toJsonBody serialises it with Gson, and the
 * body is posted through CollectionService, created from NetBaseInitializer's collection Retrofit.
 * The reply goes through BaseDataFunction and is delivered on the Android main thread. Anything
 * thrown while building the request is caught and returned as an error observable, so callers see
 * those failures in onError instead of as a thrown exception.
 */
package com.zallavo.im.net.http.api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zallavo.im.model.collection.CollectionRecord;
import com.zallavo.im.net.http.response.collection.AddCollectionResponse;
import com.zallavo.im.net.http.response.collection.CollectionListResponse;
import com.zallavo.im.net.http.response.collection.CollectionResponse;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class CollectionApi {
    /**
     * A null record makes toJsonBody throw a ResponseThrowable with code -1, and the catch below
     * turns it into Observable.error. Null fields inside a record are left out of the body,
     * because a default Gson does not serialise nulls.
     */
    public static Observable<AddCollectionResponse> addCollection(CollectionRecord record) {
        try {
            RequestBody body = toJsonBody(record);
            // subscribeOn moves the subscription to the io scheduler, BaseDataFunction is applied
            // upstream of the thread switch, and only the final item hops to the main thread.
            return NetBaseInitializer.getInstance().getCollectionRetrofit()
				    .create(CollectionService.class)
					.postAddCollection(body)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(new BaseDataFunction<>())
					.observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Pages with last_id and page_size, both sent as strings. For example, idx 0 and screenCount
     * 20 give last_id "0" and page_size "20". Each call also carries a fresh trans_id from
     * StringUtils.newTransId.
     */
    public static Observable<CollectionListResponse> listCollections(long idx, int screenCount) {
        try {
            CollectionListRequest collectionListRequest = new CollectionListRequest();

            collectionListRequest.trans_id = StringUtils.newTransId();
            collectionListRequest.last_id = String.valueOf(idx);
            collectionListRequest.page_size = String.valueOf(screenCount);

            RequestBody body = toJsonBody(collectionListRequest);

            return NetBaseInitializer.getInstance().getCollectionRetrofit()
				    .create(CollectionService.class)
					.postListCollections(body)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(new BaseDataFunction<>())
					.observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Posts collect_id as a string to the msglist path, so idx 105 is sent as "105".
     * removeCollection builds the identical body for the remove path.
     */
    public static Observable<CollectionResponse> getCollection(long idx) {
        try {
            CollectionRequest collectionRequest = new CollectionRequest();

            collectionRequest.collect_id = String.valueOf(idx);

            RequestBody body = toJsonBody(collectionRequest);

            return NetBaseInitializer.getInstance().getCollectionRetrofit()
				    .create(CollectionService.class)
					.postGetCollection(body)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(new BaseDataFunction<>())
					.observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    public static Observable<BaseResponse> removeCollection(long idx) {
        try {
            CollectionRequest collectionRequest = new CollectionRequest();

            collectionRequest.collect_id = String.valueOf(idx);

            RequestBody body = toJsonBody(collectionRequest);

            return NetBaseInitializer.getInstance().getCollectionRetrofit()
				    .create(CollectionService.class)
					.postRemoveCollection(body)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(new BaseDataFunction<>())
					.observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Paths are relative, so they resolve against the base URL of whichever Retrofit creates the
     * service. Every call in this class creates it from the collection Retrofit, not the one from
     * getRetrofit.
     */
    public interface CollectionService {
        String ADD_COLLECTION = "collection/add";
        String LIST_COLLECTION = "collection/list";
        String GET_COLLECTION = "collection/msglist";
        String REMOVE_COLLECTION = "collection/remove";

        @Headers("Content-Type: application/json")
        @POST(ADD_COLLECTION)
        Observable<AddCollectionResponse> postAddCollection(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST(LIST_COLLECTION)
        Observable<CollectionListResponse> postListCollections(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST(GET_COLLECTION)
        Observable<CollectionResponse> postGetCollection(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST(REMOVE_COLLECTION)
        Observable<BaseResponse> postRemoveCollection(@Body RequestBody body);
    }

    /**
     * Shared serialiser for all four requests. It rejects a null item with ResponseThrowable code
     * -1, serialises with a new default Gson that omits null fields, and labels the text with
     * NetBaseInitializer.JSON as the media type.
     */
    private static <T> RequestBody toJsonBody(T item) throws Throwable {
        if (item == null) {
            throw new ExceptionHandle.ResponseThrowable("request item is empty", -1);
        }
        String json = new Gson().toJson(item);
        return RequestBody.create(NetBaseInitializer.JSON, json);
    }

    static class CollectionListRequest {
        @SerializedName("trans_id")
        String trans_id;
        @SerializedName("last_id")
        String last_id;
        @SerializedName("page_size")
        String page_size;
    }

    static class CollectionRequest {
        @SerializedName("collect_id")
        String collect_id;
    }
}
