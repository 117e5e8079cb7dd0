/*
 * Builds search requests for users, departments, groups, contacts, messages and group members.
 * Most methods start from buildPagedParams, then add endpoint-specific fields such as a send_time
 * sort, a time window or a target id. Each then posts the text through one SearchService2 method.
 * Any exception raised while building, including from NetBaseInitializer or service creation, is
 * returned as Observable.error.
 */
package com.zallavo.im.net.http.api;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallavo.im.net.http.response.search.GroupMemberResponse;
import com.zallavo.im.net.http.response.search.SearchAggsResponse;
import com.zallavo.im.net.http.response.search.SearchByDateResponse;
import com.zallavo.im.net.http.response.search.SearchDeptResponse;
import com.zallavo.im.net.http.response.search.SearchGroupResponse;
import com.zallavo.im.net.http.response.search.SearchMessageResponse;
import com.zallavo.im.net.http.response.search.SearchUserResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Static wrappers over the search endpoints. Each builds a JSON body, posts it, unwraps it through
 * BaseDataFunction on the io.reactivex.schedulers.Schedulers.io() scheduler and delivers results on the Android
 * main thread.
 */
public class SearchApi {
    /**
     * Goes to cloud/search/alluser. A new SearchService2 proxy is created from
     * NetBaseInitializer's Retrofit on every call, as in every method below. With keyword "ann",
     * from 0 and size 20 the body is {"keyword":"ann","from":"0","size":"20"}; the numbers are
     * quoted because buildPagedParams stores them as strings.
     */
    public static Observable<SearchUserResponse> searchAllUsers(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
				    .create(SearchService2.class)
                    .postSearchAllUser(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }



	/**
	 * Every method posts a prepared JSON body to a fixed path, relative to the base URL of the
	 * Retrofit that creates the service, with an explicit JSON content type. The return type alone
	 * decides which response class the reply is parsed into. That is why several paths share
	 * SearchMessageResponse, SearchUserResponse or SearchGroupResponse.
	 */
	public interface SearchService2 {
        // 搜用户
        @Headers("Content-Type: application/json")
        @POST("search/user")
        Observable<SearchUserResponse> postSearchUser(@Body RequestBody body);

        // 搜部门
        @Headers("Content-Type: application/json")
        @POST("search/dept")
        Observable<SearchDeptResponse> postSearchDept(@Body RequestBody body);

        // 搜聊天记录(所有)
        @Headers("Content-Type: application/json")
        @POST("search/message")
        Observable<SearchMessageResponse> postSearchMessage(@Body RequestBody body);

        // 搜群组
        @Headers("Content-Type: application/json")
        @POST("search/group")
        Observable<SearchGroupResponse> postSearchGroup(@Body RequestBody body);

        // 搜聊天记录（聚合分类）
        @Headers("Content-Type: application/json")
        @POST("search/message/aggs")
        Observable<SearchAggsResponse> postSearchMessageAggs(@Body RequestBody body);

        // 单聊聊天记录
        @Headers("Content-Type: application/json")
        @POST("search/message/single")
        Observable<SearchMessageResponse> postSearchSingleMessage(@Body RequestBody body);

        // 群聊聊天记录
        @Headers("Content-Type: application/json")
        @POST("search/message/group")
        Observable<SearchMessageResponse> postSearchGroupMessage(@Body RequestBody body);

        // 搜索聊天记录按日期
        @Headers("Content-Type: application/json")
        @POST("search/message/aggsByDate")
        Observable<SearchByDateResponse> postSearchByDate(@Body RequestBody body);

        // 搜索群成员
        @Headers("Content-Type: application/json")
        @POST("cloud/search/group/user")
        Observable<GroupMemberResponse> postSearchGroupMember(@Body RequestBody body);

        // 搜索联系人
        @Headers("Content-Type: application/json")
        @POST("cloud/search/contactor")
        Observable<SearchUserResponse> postSearchContactor(@Body RequestBody body);

         // 搜索全量用户
        @Headers("Content-Type: application/json")
        @POST("cloud/search/alluser")
        Observable<SearchUserResponse> postSearchAllUser(@Body RequestBody body);
        
         // 搜索全量群
        @Headers("Content-Type: application/json")
        @POST("cloud/search/allgroup")
        Observable<SearchGroupResponse> postSearchAllGroup(@Body RequestBody body);

         // 云端搜群组
        @Headers("Content-Type: application/json")
        @POST("cloud/search/group")
        Observable<SearchGroupResponse> postSearchCloudGroup(@Body RequestBody body);

    }

    /**
     * One parser serves every sort clause. Each parse call builds a new JsonArray, so no two
     * request objects share the same tree.
     */
    private static JsonParser parser = new JsonParser();

    /**
     * Posts to cloud/search/group, the cloud group path. searchGroups uses search/group instead.
     */
    public static Observable<SearchGroupResponse> searchGroupsByName(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            RequestBody body = toJsonBody(jsonObject.toString());

            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchCloudGroup(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }    

    /**
     * Posts the plain paged body to search/user. searchAllUsers and searchContactors send the same
     * shape to their cloud paths.
     */
    public static Observable<SearchUserResponse> searchUsersByName(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchUser(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Same paged body as searchUsersByName, routed to cloud/search/contactor and parsed as
     * SearchUserResponse.
     */
    public static Observable<SearchUserResponse> searchContactors(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchContactor(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }


    /**
     * Department search sends the plain paged body, with no sort, to search/dept.
     */
    public static Observable<SearchDeptResponse> searchDepts(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchDept(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Adds a fixed sort clause: one entry naming send_time with order desc. A call with from 0 and
     * size 20 therefore asks for 20 hits ordered by send_time descending, starting at offset 0.
     */
    public static Observable<SearchMessageResponse> searchMessages(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            jsonObject.add("sort", parser.parse("[{\"name\":\"send_time\",\"order\":\"desc\"}]"));
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchMessage(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Posts to search/group, unlike searchGroupsByName, which uses the cloud group path.
     */
    public static Observable<SearchGroupResponse> searchGroups(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
					.create(SearchService2.class)
					.postSearchGroup(body)
    				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(new BaseDataFunction<>())
					.observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * isDesc picks the send_time order: desc when true, asc when false. The peer uid and the time
     * window are sent as strings. For example, uid 42 with start 1000 and finish 2000 adds to_uid
     * "42", start_time "1000" and finish_time "2000".
     */
    public static Observable<SearchMessageResponse> searchSingleMessages(long uid,
                                                                     long startTimeStamp, long finishTime,
                                                                     final String keyword, final int from, final int size,
                                                                     boolean isDesc) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            if (isDesc) {
                jsonObject.add("sort", parser.parse("[{\"name\":\"send_time\",\"order\":\"desc\"}]"));
            } else {
                jsonObject.add("sort", parser.parse("[{\"name\":\"send_time\",\"order\":\"asc\"}]"));
            }
            jsonObject.addProperty("to_uid", "" + uid);
            jsonObject.addProperty("start_time", "" + startTimeStamp);
            jsonObject.addProperty("finish_time", "" + finishTime);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchSingleMessage(body)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Uses the same sort and time-window handling as searchSingleMessages, with gid sent as a
     * string to search/message/group.
     */
    public static Observable<SearchMessageResponse> searchGroupMessages(long gid, long uid,
                                                                    long startTimeStamp, long finishTime,
                                                                    final String keyword, final int from, final int size,
                                                                    boolean isDesc) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            if (isDesc) {
                jsonObject.add("sort", parser.parse("[{\"name\":\"send_time\",\"order\":\"desc\"}]"));
            } else {
                jsonObject.add("sort", parser.parse("[{\"name\":\"send_time\",\"order\":\"asc\"}]"));
            }
            jsonObject.addProperty("gid", "" + gid);
            // from_uid is added only for a positive uid, so uid 0 or a negative value sends the
            // query with no sender field. uid 15 adds from_uid "15".
            if (uid > 0) {
                jsonObject.addProperty("from_uid", "" + uid);
            }
            jsonObject.addProperty("start_time", "" + startTimeStamp);
            jsonObject.addProperty("finish_time", "" + finishTime);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchGroupMessage(body)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Sends the paged body with no sort to the aggregated message path, parsed as
     * SearchAggsResponse.
     */
    public static Observable<SearchAggsResponse> searchMessageAggs(final String keyword, final int from, final int size) {
        try {
            JsonObject jsonObject = buildPagedParams(keyword, from, size);
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchMessageAggs(body)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Skips buildPagedParams, so there is no keyword or paging. The body holds only object_type,
     * object_id and the two times, each turned into a string. For example, searchType 2 and gid
     * 900 give object_type "2" and object_id "900".
     */
    public static Observable<SearchByDateResponse> searchByDate(int searchType, long gid,
                                                            long startTime, long endTime) {
        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("object_type", searchType + "");
            jsonObject.addProperty("object_id", gid + "");
            jsonObject.addProperty("start_time", startTime + "");
            jsonObject.addProperty("finish_time", endTime + "");
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchByDate(body)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Sends only keyword and gid, with gid as a string and no paging, to the cloud group member
     * search.
     */
    public static Observable<GroupMemberResponse> searchGroupMembers(long gid, String keyword) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("keyword", keyword);
            jsonObject.addProperty("gid", gid + "");
            RequestBody body = toJsonBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit()
                    .create(SearchService2.class)
                    .postSearchGroupMember(body)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction<>())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Takes JSON already produced by JsonObject.toString and labels it with
     * NetBaseInitializer.JSON. Unlike CollectionApi's helper, it performs no null check of its
     * own.
     */
    private static RequestBody toJsonBody(String json) throws Throwable {
        return RequestBody.create(NetBaseInitializer.JSON, json);
    }

    /**
     * Builds the same keyword, from and size object as buildPagedParams.
     */
    @NonNull
    private static JsonObject buildPageQuery(String keyword, int from, int size) throws ExceptionHandle.ResponseThrowable {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", keyword);
        jsonObject.addProperty("from", from + "");
        jsonObject.addProperty("size", size + "");
        return jsonObject;
    }

    /**
     * Each call returns a new object, so callers can add sort and filter fields without affecting
     * other requests. from and size are stored as strings: from 40 and size 20 become "40" and
     * "20". A null keyword is stored as JSON null by addProperty.
     */
    @NonNull
    private static JsonObject buildPagedParams(String keyword, int from, int size) throws ExceptionHandle.ResponseThrowable {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", keyword);
        jsonObject.addProperty("from", from + "");
        jsonObject.addProperty("size", size + "");
        return jsonObject;
    }
}
