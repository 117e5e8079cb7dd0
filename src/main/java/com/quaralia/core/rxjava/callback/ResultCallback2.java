package com.quaralia.core.rxjava.callback;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

/**
 * @desciption 结果回调，建议在其中的方法中，触发回调给presenter层去拼接逻辑和进行界面展示
 */
public interface ResultCallback2<T> {

    /**
     * 收到请求结果时回调
     */

    void doOnNext(T success);

    /**
     * 请求失败时回调
     * code：错误码
     * msg：错误信息
     * data：附带的数据
     */
    void doOnError(int code, String msg, JsonObject data);

    /**
     * 请求开始
     **/
    void doOnSubscribe(Disposable d);

    /**
     * 请求结束
     **/
    void doOnCompleted();

}
