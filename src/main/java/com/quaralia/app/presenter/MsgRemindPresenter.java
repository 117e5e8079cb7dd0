/*
 * Drives a page with two switches and two exit actions. start sends a first model request and
 * shows loading; 200 ms later loadData sends a second one, whose reply hides the indicator. Both
 * replies render the switches from the model. The first switch shows whether getPinnedCount()
 * equals 1 and the second whether getStarredCount() equals 0, and every render reads both values
 * back from the model. delete and onSaveClick each post the same EventBus MessageEvent and finish
 * the activity, but with different result codes. onDestroy cancels the pending post and drops the
 * view and control, which callbacks check before use.
 */
package com.quaralia.app.presenter;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.quaralia.app.R;
import com.quaralia.app.contract.FavoriteContract;
import com.quaralia.app.mine.MessageSettingPresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息提示
 */
public class MsgRemindPresenter implements FavoriteContract.Presenter {

    private FavoriteContract.View2 view;
    private FavoriteContract.Model model;
    private PageControl control;
    /**
     * Created in start and cleared in onDestroy; it only delays loadData.
     */
    private Handler mHandler;

    public MsgRemindPresenter(PageControl control, FavoriteContract.View2 view) {
        this.control = control;
        this.view = view;
        model = new MessageSettingPresenter(control.getContext().getApplicationContext(), control.getActivity().getIntent());
    }

    @Override
    public void start() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The reply to this first request renders the switches but does not touch the loading
        // indicator, which is shown below and hidden only by loadData.
        model.requestDeleteFav(new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject result) {
                if (view != null) {
                    view.showToggleState(model.getPinnedCount() == 1, model.getStarredCount() == 0);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                if (control != null) {
                    control.toast(errorMsg);
                }
            }
        });
        if (control != null) {
            control.showLoading();
        }
        // loadData runs 200 ms after start returns, whether or not the first request has answered.
        // onDestroy removes it if it is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 200);

    }

    private void loadData() {
        model.requestFavDetail(new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject result) {
                if (control != null && view != null) {
                    control.hideLoading();
                    view.showToggleState(model.getPinnedCount() == 1, model.getStarredCount() == 0);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                if (control != null) {
                    control.hideLoading();
                    control.toast(errorMsg);
                }
            }
        });
    }

    @Override
    public void delete() {
        if (control != null) {
            control.showLoading();
        }
        model.requestFavList(new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject result) {
                if (control != null) {
                    control.hideLoading();
                    Map<String, Object> map = new HashMap<>();
                    // Posted on the default EventBus for any MessageEvent subscriber, with a map
                    // whose init entry is 1. onSaveClick posts the same event.
                    map.put("init", "1");
                    EventBus.getDefault().post(new MessageEvent(16640, map));
                    // RESULT_OK marks this exit as coming from delete; onSaveClick finishes with
                    // result code 2, so the caller can tell the two apart.
                    control.getActivity().setResult(Activity.RESULT_OK);
                    control.getActivity().finish();
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                if (control != null) {
                    control.hideLoading();
                    control.toast(errorMsg);
                }
            }
        });

    }

    @Override
    public void onPinChanged(Boolean checked) {
        // Only a real change is sent. With getPinnedCount() at 1, checked true sends nothing and
        // checked false sends requestStar(false).
        if ((model.getPinnedCount() == 1) != checked) {
            if (control != null) {
                control.showLoading();
            }
            model.requestStar(checked, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject result) {
                    if (control != null && view != null) {
                        control.hideLoading();
                        view.showToggleState(model.getPinnedCount() == 1, model.getStarredCount() == 0);
                    }

                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                    // On failure the switches are redrawn from the model values, so the toggled
                    // switch shows the model's state again.
                    if (control != null && view != null) {
                        control.hideLoading();
                        control.toast(errorMsg);
                        view.showToggleState(model.getPinnedCount() == 1, model.getStarredCount() == 0);
                    }
                }
            });

        }
    }

    @Override
    public void onStarChanged(Boolean checked) {
        // Compares against getStarredCount() == 0, the same value the second switch shows. With a
        // starred count of 0, checked true sends nothing and checked false sends
        // requestPin(false).
        if ((model.getStarredCount() == 0) != checked) {
            if (control != null) {
                control.showLoading();
            }
            model.requestPin(checked, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject result) {
                    if (control != null && view != null) {
                        control.hideLoading();
                        view.showToggleState(model.getPinnedCount() == 1, model.getStarredCount() == 0);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                    if (control != null && view != null) {
                        control.hideLoading();
                        control.toast(errorMsg);
                        view.showToggleState(model.getPinnedCount() == 1, model.getStarredCount() == 0);
                    }
                }
            });
        }
    }

    @Override
    public void onSaveClick() {
        if (control != null) {
            control.showLoading();
        }
        model.requestSyncFav(new ResponseCallback() {
            @Override
            public void onResponse(Object result) {
                if (control != null) {
                    control.hideLoading();
                    // Success shows the toast, posts the same MessageEvent as delete, and closes
                    // the page with result code 2.
                    control.toast(control.getActivity().getString(R.string.msg_ingnore_all_success));
                    Map<String, Object> map = new HashMap<>();
                    map.put("init", "1");
                    EventBus.getDefault().post(new MessageEvent(16640, map));

                    control.getActivity().setResult(2);
                    control.getActivity().finish();
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                if (control != null) {
                    control.hideLoading();
                    control.toast(errorMsg);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Cancels a loadData still waiting from start.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (view != null) {
            view = null;
        }
        if (control != null) {
            control = null;
        }
    }
}
