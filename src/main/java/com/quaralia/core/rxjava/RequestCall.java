/*
 * Runs a Retrofit observable of raw responses and turns each result into calls on a
 * ResponseCallback. call() subscribes through a retrying transformer, and each emitted response is
 * read to text and parsed as JSON. For HTTP 200, the body's status.code must be 1 or 200 before
 * the custom field is converted. The target type is read by reflection from the callback's first
 * generic interface, with setListModelType as the fallback for list element types, and
 * responseType decides whether JSON-typed callbacks get the whole body or only custom. Configure
 * the setters before call(), since these fields are read when the request is subscribed and when
 * the response arrives.
 */
package com.quaralia.core.rxjava;

import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.core.util.common.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RequestCall {
    /**
     * RESPONSE_ORIGINAL (or any value other than RESPONSE_CUSTOM) gives a JSON-typed callback the
     * whole body without any status check; RESPONSE_CUSTOM, the default, checks status and passes
     * only the custom field. Callbacks typed to a model class are converted the same way under
     * either value.
     */
    public static final int RESPONSE_ORIGINAL = 0;
    public static final int RESPONSE_CUSTOM = 1;
    private Observable<Response<ResponseBody>> observable;

    @SuppressWarnings("rawtypes")
    private ResponseCallback simpleCallBack;

    private int responseType = RESPONSE_CUSTOM;

    /**
     * Passed to RxTransformers.transformerWithRetry when call() subscribes, so changing it
     * afterwards has no effect on a running request.
     */
    private boolean isAutoRefreshToken = true;

    // list内某个model类型
    private Type listModelType = null;

    public RequestCall(Observable<Response<ResponseBody>> observable) {
        this.observable = observable;
    }

    @SuppressWarnings("rawtypes")
    public RequestCall(Observable<Response<ResponseBody>> observable, ResponseCallback simpleCallBack) {
        this.observable = observable;
        this.simpleCallBack = simpleCallBack;
    }

    @SuppressWarnings("unused")
    public RequestCall setResponseType(int responseType) {
        this.responseType = responseType;
        return this;
    }

    /**
     * token过期时自动刷新
     *
     * @param isAutoRefreshToken
     * @return
     */
    public RequestCall setAutoRefreshToken(boolean isAutoRefreshToken) {
        this.isAutoRefreshToken = isAutoRefreshToken;
        return this;
    }

    /**
     * With no observable, the callback gets failure code -1 and nothing is subscribed; with
     * neither an observable nor a callback, nothing happens.
     */
    public void call() {
        if (observable != null) {
            enqueueSimpleCallback();
        } else if (simpleCallBack != null) {
            simpleCallBack.onFailure(-1, "非法的请求地址或参数", null);
        }
    }

    private void enqueueSimpleCallback() {
        // Each emitted response goes to dealResponseData, and stream errors are reported as
        // failure code 0 with no message or body.
        observable.compose(RxTransformers.transformerWithRetry(isAutoRefreshToken)).subscribe(new Observer<Response<ResponseBody>>() {

            private Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.mDisposable = d;
            }

            @Override
            public void onNext(Response<ResponseBody> okhttpResponse) {
                dealResponseData(okhttpResponse);
            }

            @Override
            public void onError(Throwable e) {
                // Failure is reported only while the subscription is not disposed, so a disposed
                // request stays silent.
                if (!mDisposable.isDisposed()) {
                    if (!mDisposable.isDisposed() && simpleCallBack != null) {
                        simpleCallBack.onFailure(0, null, null);

                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void dealResponseData(Response<ResponseBody> okhttpResponse) {
        if (simpleCallBack == null) {
            return;
        }
        int code = okhttpResponse.code();
        ResponseBody body = okhttpResponse.body();
        if (body == null) {
            // Retrofit leaves body() null for unsuccessful responses, so the error body is read
            // instead to get the server's error JSON.
            body = okhttpResponse.errorBody();
        }
        String responseText = null;

        if (body != null) {
            try {
                responseText = body.string();// 只能调用一次
                body.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JsonObject obj = null;

        // An empty or missing body ends with the HTTP code alone; e.g. a 204 with no content gives
        // onFailure(204, null, null).
        if (TextUtils.isEmpty(responseText)) {
            simpleCallBack.onFailure(code, null, null);
            return;
        }

        //解析成JsonObject
        try {
            // Text that is not a JSON object, such as an array or malformed text, becomes an empty
            // object. Unless the callback gets the whole body, dealOK then throws on the missing
            // status and a format failure is reported.
            obj = new JsonParser().parse(responseText).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            obj = new JsonObject();
        }

        // Only exactly 200 counts as success; a 201, for instance, goes to the error path with its
        // message taken from the JSON.
        if (200 == code) { // success
            try {
                dealOK(obj);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown inside dealOK lands here, including one thrown by the
                // callback's own onResponse, and is reported as a format failure with code 200.
                simpleCallBack.onFailure(200, "服务器响应数据格式错误或者数据解析失败", obj);
            }
            return;
        }

        String msg = JsonUtil.getErrorText(obj);
        simpleCallBack.onFailure(code, msg, obj);
    }

    private void dealOK(JsonObject obj) throws Exception {
        // 判断返回数据的类型
        String customStr = getClassNameFromType(getGenericity());
        boolean isCustom = isParseCustom(customStr);

        // 判断回调函数是否定义为JsonObject
        if (!isCustom && responseType != RESPONSE_CUSTOM) {
            simpleCallBack.onResponse(obj);
            return;
        }

        // 获取status.code，判断是否成功
        JsonObject statusObj = obj.get("status").getAsJsonObject();
        int status_code = statusObj.get("code").getAsInt();
        String status_text = "";
        if (statusObj.has("text")) {
            status_text = statusObj.get("text").getAsString();
        }
        // Codes 1 and 200 both count as success; e.g. {"status":{"code":0,"text":"denied"}} gives
        // onFailure(200, "denied", obj).
        if (status_code != 1 && status_code != 200) {
            simpleCallBack.onFailure(200, status_text, obj);
            return;
        }


        // 获取custom字段
        JsonElement customObj = obj.get("custom");

        // 回调函数定义为JsonElement、JsonObject、JsonArray，则直接回调custom字段
        if (!isCustom && responseType == RESPONSE_CUSTOM) {
            // When the body has no custom field, customObj is null and the callback receives null.
            simpleCallBack.onResponse(customObj);
            return;
        }

        if (customStr.startsWith(List.class.getName())) {
            // 获取list内model类型
            String modelName = null;
            if (customStr.contains("<") && customStr.contains(">")) {
                // The element class is taken from between the angle brackets, e.g. com.x.Bean from
                // java.util.List<com.x.Bean>.
                modelName = StringUtils.substringBetween(customStr, "<", ">");
            }

            // 获取infolist或者对象中第一个jsonarray的数据
            JsonArray infolist = null;
            // The array comes from custom itself, else from custom.infolist, else from the first
            // array-valued key in custom's key order, and becomes empty when none exists. A custom
            // value that is neither an array nor an object throws at the infolist check.
            if (customObj.isJsonArray()) {
                infolist = customObj.getAsJsonArray();
            } else if (customObj.getAsJsonObject().has("infolist")) {
                infolist = customObj.getAsJsonObject().get("infolist").getAsJsonArray();
            } else {
                if (customObj.isJsonObject()) {
                    JsonObject jsonObject = customObj.getAsJsonObject();
                    Set<String> keys = jsonObject.keySet();
                    String[] keysArray = new String[keys.size()];
                    keys.toArray(keysArray);
                    for (String key : keysArray) {
                        if (jsonObject.get(key).isJsonArray()) {
                            infolist = jsonObject.get(key).getAsJsonArray();
                            break;
                        }
                    }
                }
            }
            if (infolist == null) {
                infolist = new JsonArray();
            }

            // 转换成List
            List list;
            // A raw list type gives no element name, so the type must come from setListModelType;
            // otherwise the thrown message becomes the failure text.
            if (TextUtils.isEmpty(modelName)) {
                if (listModelType == null) {
                    throw new Exception("未定义实体类。请先调用setListType(), 或者设置泛型，例如List<Bean>。");
                } else if (!(listModelType instanceof Class)) {
                    // A list type such as TypeToken<List<Bean>> parses the whole array.
                    list = new Gson().fromJson(infolist, listModelType);
                } else {
                    // A model class parses each element.
                    list = new ArrayList();
                    Gson gson = new Gson();
                    for (JsonElement element : infolist) {
                        list.add(gson.fromJson(element, listModelType));
                    }
                }
            } else {
                // The element class is loaded by name, so it must be reachable by Class.forName
                // from this class's loader.
                list = JsonUtil.toList(infolist, Class.forName(modelName));
            }

            simpleCallBack.onResponse(list);
        } else if (!TextUtils.isEmpty(customStr)) {
            // Any other type argument is loaded by name and custom is deserialized into it with a
            // default Gson.
            simpleCallBack.onResponse(new Gson().fromJson(customObj, Class.forName(customStr)));
        } else {
            simpleCallBack.onResponse(obj);
        }
    }

    // 是否是需要自定义的解析
    private boolean isParseCustom(String customStr) {
        // Returns false for an empty name and for the three Gson JSON types, which dealOK passes
        // on without conversion.
        return !TextUtils.isEmpty(customStr)
                && !TextUtils.equals(customStr, JsonElement.class.getName())
                && !TextUtils.equals(customStr, JsonObject.class.getName())
                && !TextUtils.equals(customStr, JsonArray.class.getName());
    }

    // 获得回调函数的泛型
    private Type getGenericity() {
        // Only interfaces that the callback's own class declares directly are inspected. If the
        // first one is parameterized, its first type argument is returned, e.g. Foo<Bean> gives
        // Bean; otherwise, or when the class declares none, the result is null.
        Type[] genericInterfaces = simpleCallBack.getClass().getGenericInterfaces();

        if (genericInterfaces == null || genericInterfaces.length == 0) {

            return null;
        }

        Type type = genericInterfaces[0];
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            if (types == null || types.length == 0) {
                return null;
            }
            return types[0];
        } else {
            return null;
        }
    }

    // 从response callback类型中获取类名
    private String getClassNameFromType(Type genericity) {
        String customStr = "";
        // 获取泛型的类名
        if (genericity != null) {
            customStr = genericity.toString();
            // Class.toString adds a "class " or "interface " prefix, so "class com.x.Bean" becomes
            // com.x.Bean; a parameterized type such as java.util.List<com.x.Bean> has no prefix
            // and stays as it is.
            if (customStr.contains(" ")) {
                String[] tmp = customStr.split(" ");
                customStr = tmp[1];
            }
        }
        return customStr;
    }

    // 设置list类型
    public RequestCall setListModelType(Type listModelType) {
        // Used only when the type argument names no element class. A Class value parses each array
        // element separately, while any other Type, such as the type of a Gson TypeToken for a
        // list, parses the whole array at once.
        this.listModelType = listModelType;
        return this;
    }

}
