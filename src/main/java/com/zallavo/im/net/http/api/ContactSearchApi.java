/*
 * Two contact searches that build org.json bodies and post them through ContactSearchService on
 * NetBaseInitializer's Retrofit. Replies pass through BaseDataFunction after subscription moves to
 * io, and are delivered on the main thread. Body-building failures, including the checked
 * JSONException from put, become error observables.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.extcontact.SearchContactResponse;
import com.zallavo.im.net.http.response.extcontact.SearchInCorpResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ContactSearchApi {
    /**
     * With org.json, putting a null keyword removes that key, so the body then carries only size.
     * pageSize is sent as a JSON number, not a string.
     */
    public static Observable<SearchContactResponse> searchContacts(String keyword, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyword", keyword);
            jsonObject.put("size", pageSize);

            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());

            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(ContactSearchService.class)
                    .postSearchContacts(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Every numeric field here is a JSON number, not a quoted string. For example, cid 7, from 40
     * and pageSize 20 send target_cid 7, from 40 and size 20 alongside the keyword.
     */
    public static Observable<SearchInCorpResponse> searchInCorpUsers(long cid, String keyword, int from, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("target_cid", cid);
            jsonObject.put("from", from);
            jsonObject.put("keyword", keyword);
            jsonObject.put("size", pageSize);

            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());

            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(ContactSearchService.class)
                    .postSearchInCorpUsers(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Both paths sit under cloud/search and resolve against the base URL of the Retrofit that
     * creates this service.
     */
    public interface ContactSearchService {
        String CONTACT_SEARCH_URL = "cloud/search/user";
        String IN_CORP_SEARCH_URL = "cloud/search/corp/user";

        //搜索联系人
        @Headers("Content-Type: application/json")
        @POST(CONTACT_SEARCH_URL)
        Observable<SearchContactResponse> postSearchContacts(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST(IN_CORP_SEARCH_URL)
        Observable<SearchInCorpResponse> postSearchInCorpUsers(@Body RequestBody body);
    }
}
