/*
 * Only two lifecycle hooks; any page or data references belong to implementations.
 */
package com.quaralia.ui.baseactivity.control;

/**
 * MVP 中的 Presenter：页面创建后 start，销毁时 onDestroy
 */
public interface BasePresenter {

    void start();

    void onDestroy();
}
