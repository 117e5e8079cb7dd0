/*
 * Presenter for a list of items that each carry an enable switch: onLoadMore asks the model for
 * the items and shows them, and onToggle sends one item's switch change. The view, the page
 * control and a lazily created Handler are shared by the callbacks. onDestroy clears all three,
 * and every callback checks them for null first, so a reply arriving after destroy changes nothing
 * on screen. The items shown are always read back from model.getItems() rather than taken from the
 * callback's result.
 */
package com.quaralia.app.presenter;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.quaralia.app.contract.ItemListContract;
import com.quaralia.app.mine.MessageTypePresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import java.util.Map;

public class CheckListPresenter implements ItemListContract.Presenter {

    private ItemListContract.View2 view;
    private ItemListContract.Model model;
    private PageControl pageControl;
    /**
     * Created on the first onLoadMore, so it binds to the looper of the calling thread, which must
     * have one. It is null again after onDestroy.
     */
    private Handler mHandler;

    public CheckListPresenter(ItemListContract.View2 view, PageControl pageControl) {
        this.view = view;
        this.pageControl = pageControl;
        model = new MessageTypePresenter(pageControl.getContext());
    }

    @Override
    public void onLoadMore() {
        if (pageControl != null) {
            pageControl.showLoading();
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }
        model.requestClearList(new ResponseCallback() {
            @Override
            public void onResponse(Object result) {
                // mHandler is nulled in onDestroy; a response arriving after destroy is ignored here.
                if (mHandler == null) {
                    return;
                }
                // The items appear 200 ms after the reply rather than at once. The delay is posted
                // on mHandler so onDestroy can cancel it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageControl != null && view != null) {
                            pageControl.hideLoading();
                            view.showItems(model.getItems());
                        }
                    }
                }, 200);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                // On failure the old list stays on screen; only the loading indicator is hidden
                // and the error message shown.
                if (pageControl != null) {
                    pageControl.hideLoading();
                    pageControl.toast(errorMsg);
                }
            }
        });

    }

    @Override
    public void onToggle(Boolean checked, final int position) {
        // position must index the list last shown, since get throws when it lies outside the
        // model's current list.
        Map<String, Object> itemData = model.getItems().get(position);
        // 仅当当前状态与传入状态一致时才发起请求
        if (!Boolean.valueOf(itemData.containsKey("isenable") && StringUtils.toInt(itemData.get("isenable")) == 1).equals(checked)) {
            return;
        }
        // Without a page control no request is sent at all.
        if (pageControl != null) {
            pageControl.showLoading();
            model.requestToggle(checked, position, new ResponseCallback() {
                @Override
                public void onResponse(Object result) {
                    if (pageControl != null) {
                        pageControl.hideLoading();
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
                    // A failed toggle redraws the whole list from the model, so the switch goes
                    // back to the state the model data still holds.
                    if (pageControl != null && view != null) {
                        pageControl.hideLoading();
                        view.showItems(model.getItems());
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // This also cancels a 200 ms display still pending from onLoadMore.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (view != null) {
            view = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }
    }

}
