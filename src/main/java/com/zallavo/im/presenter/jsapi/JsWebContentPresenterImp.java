/*
 * Implements JsWebContentPresenter without methods of its own; it only keeps in a final field the
 * JsWebView handed to its constructor.
 */
package com.zallavo.im.presenter.jsapi;

import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

/**
 * Presenter of the web container page; it holds the page it was made for.
 */
public class JsWebContentPresenterImp implements JsWebContract.JsWebContentPresenter {

    private final JsWebContract.JsWebView view;

    public JsWebContentPresenterImp(JsWebContract.JsWebView view) {
        this.view = view;
    }
}
