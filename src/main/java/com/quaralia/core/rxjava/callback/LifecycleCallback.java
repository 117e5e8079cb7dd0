package com.quaralia.core.rxjava.callback;

/**
 * @desciption 请求生命周期回调
 * 在onStart和onFinish这两个方法中，可根据需求实现加载Loading的功能。
 */
public interface LifecycleCallback {

    /**
     * 请求开始时回调，建议用于显示Loading
     */
    void onStart();

    /**
     * 请求结束时回调，建议用于隐藏Loading
     */
    void onFinish();

}
