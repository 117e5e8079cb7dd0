/*
 * Click handler that calls a server plugin webhook, keyed by the plugin id, with the click extras,
 * then reports the outcome on the loading view. The response passes through flatMap, which lets
 * only a non-empty data object reach onResult. Anything else becomes an error and goes to
 * onFailure along with network and server errors. Messages are shown only while viewRef still
 * yields a view.
 */
package com.zallavo.im.manager.action;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.im.net.http.api.PluginApi;
import com.zallavo.im.ui.FragmentObserver;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.response.BaseDataResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

public class WebhookAction implements ActionHandler {
    private String webhookKey;

    public WebhookAction(String webhookKey) {
        this.webhookKey = webhookKey;
    }

    @Override
    public void handle(LoadingMessageView loadingMessageView, Map<String, String> extras) {
        if (extras != null) {
            // Adds the click time in milliseconds to the caller's map before the map is sent; null
            // extras skip this.
            extras.put("click_time", System.currentTimeMillis() + "");
        }
        PluginApi.callPlugin(webhookKey, extras)
                .flatMap(new Function<BaseDataResponse<JsonObject>, ObservableSource<? extends JsonObject>>() {
                    @Override
                    public ObservableSource<? extends JsonObject> apply(BaseDataResponse<JsonObject> test) throws Exception {
                        return extractDatas(test);
                    }

                    public ObservableSource<JsonObject> extractDatas(BaseDataResponse<JsonObject> response) {
                        JsonObject datas = response.getData();
                        // A null or empty data object becomes an IllegalArgumentException with no
                        // message, so onFailure logs it but shows nothing, because the message is
                        // empty.
                        if (datas != null && datas.size() != 0) {
                            return Observable.just(datas);
                        }
                        return Observable.error(new IllegalArgumentException());
                    }
                })
                .subscribe(new FragmentObserver<JsonObject>(loadingMessageView, true) {
                    @Override
                    public void onResult(JsonObject test) {
                        showResult(test);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Every failure is logged with its stack, even when the view is gone.
                        Logger.errorWithStack("webhook", e);
                        LoadingMessageView loadingView = viewRef.get();
                        if (loadingView != null) {
                            String message = e.getMessage();
                            // Server errors show their own message instead of the exception text.
                            if (e instanceof ExceptionHandle.ResponseThrowable) {
                                ExceptionHandle.ResponseThrowable throwable = (ExceptionHandle.ResponseThrowable) e;
                                message = throwable.message;
                                // this server code is shown with the generic plugin failure text
                                if (throwable.code == 10009501) {
                                    message = loadingView.getContext().getString(com.zallavo.R.string.kk_plugin_fail);
                                }
                            }
                            if (!TextUtils.isEmpty(message)) {
                                loadingView.showMessage(1, message);
                            }
                        }
                    }

                    // The message type comes from result_type when present (0 is success, anything
                    // else is failure); otherwise it depends on whether result_msg exists. Only
                    // result_msg text is shown, so {result_type: 2} on its own sets failure but
                    // displays nothing, and {result_msg: "ok", result_type: 3} shows "ok" as a
                    // failure.
                    public void showResult(JsonObject test) {
                        LoadingMessageView loadingView = bindView();
                        if (loadingView == null) {
                            return;
                        }
                        // 0: success, 1: failure
                        int type = 0;
                        String msg = "";
                        if (test.has("result_msg")) {
                            msg = test.get("result_msg").getAsString();
                            type = 0;
                        } else {
                            type = 1;
                        }
                        if (test.has("result_type")) {
                            int type2 = test.get("result_type").getAsInt();
                            type = type2 == 0 ? 0 : 1;
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            loadingView.showMessage(type, msg);
                        }
                    }

                    // Returns null once the view is gone, and callers then skip display.
                    private LoadingMessageView bindView() {
                        return viewRef.get();
                    }
                });
    }


}
