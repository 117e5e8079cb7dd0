/*
 * Lets a card's script drive its host container. Each method takes the CardHost rather than a page
 * view, forwards the JSON arguments to one host call and reports through the Callback. Most
 * methods answer at once. The action and title button methods keep the Callback and apply it on
 * every later click.
 */
package com.quaralia.ejs.api;

import android.view.View;

import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ui.widget.cardview.CardHost;
import com.quaralia.ui.widget.cardview.CardView;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardApi implements IBridgeImpl {
    public static String RegisterName = "card";


    public static void hide(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        cardHost.hihe();
        callback.applySuccess();
    }

    public static void setTitle(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        String title = params.optString("text");
        String image = params.optString("imageUrl");
        cardHost.setTitle(title, image);
        callback.applySuccess();
    }

    public static void hideTitleBar(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        cardHost.hideTitleBar();
        callback.applySuccess();
    }

    public static void addActionBtns(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        JSONArray array = params.optJSONArray("buttonTexts");
        // A missing or unconvertible buttonTexts array fails the call and adds no buttons.
        String[] btns = JsonUtil.toStringArray(array, null);
        if (array == null || btns == null) {
            callback.applyFail("按钮添加失败");
            return;
        }
        cardHost.addActionBtns(btns, new CardView.OnActionButtonClickListener() {
            @Override
            public void onActionClick(View v, int n) {
                Map<String, Object> result = new HashMap<>();
                result.put("which", n);
                callback.applySuccess(result);
            }
        });

    }

    public static void hideActionBar(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        cardHost.hideActionBar();
        callback.applySuccess();
    }

    public static void showTip(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        cardHost.showTip(params.optString("tip"));
        callback.applySuccess();
    }

    public static void hideTip(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        cardHost.hideTip();
        callback.applySuccess();
    }

    public static void setTitleBtn(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        String text = params.optString("text");
        // The page hears back only when the title button is clicked, once per click.
        cardHost.addTitleBtn(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.applySuccess();
            }
        });
    }

    public static void setContentHeight(final CardHost cardHost, final WebView view, JSONObject params, final Callback callback) {
        // optString turns a numeric value into text, so both 2 and "1.5" reach the parse below.
        String unit = params.optString("unit");
        float unitNum = 0;
        try {
            unitNum = Float.parseFloat(unit);
        } catch (Exception e) {
        }
        // Zero, negative, missing or non-numeric input all end here; for example "abc" leaves
        // unitNum at 0 and the call fails.
        if (unitNum <= 0) {
            callback.applyFail("参数不合法");
        } else {
            cardHost.setContentHeightByUnit(unitNum);
            callback.applySuccess();
        }

    }


}
