/*
 * Shows a page with its title bar hidden, whose computer row opens a chat through the default IM
 * plugin. The click builds a "goChatting" request from the current user's sequenceid and
 * displayname with usertype "7", then routes it to that plugin's provider as "openNewPage"; only
 * failures are reported, as a toast. Layout and view binding happen in onActivityCreated, once the
 * host page control exists.
 */
package com.quaralia.app.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ChatDeviceFragment extends FrmBaseFragment implements ActivityControl {

    public static ChatDeviceFragment newInstance() {
        ChatDeviceFragment fragment = new ChatDeviceFragment();
        Bundle args = new Bundle();
        args.putInt("pageStyle", -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_chatdevice_fragment);
        // Binding uses pageControl's root view, so setLayout must run first or the clicked row is
        // not found.
        ButterKnife.bind(this, pageControl.getRootView());
        initView();
    }

    @Override
    public void initView() {
        if (pageControl.getNbBar() != null) {
            pageControl.getNbBar().hide();
        }
    }

    @OnClick(R.id.ll_computer)
    public void clickComputer() {
        // The plugin name is looked up on every click, so a changed default applies to the next
        // tap.
        String imPilgin = ImPluginManager.getInstance().getDefaultImPlugin();
        Map<String, String> param = new HashMap<>();
        param.put("method", "goChatting");
        param.put("sequenceid", ConfigManager.getInstance().getUserInfo().optString("sequenceid"));
        param.put("name", ConfigManager.getInstance().getUserInfo().optString("displayname"));
        param.put("usertype", "7");
        // The response is ignored; only failures produce feedback.
        PluginManager.getInstance().route(getContext(), imPilgin, "provider", "openNewPage", param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject object) {

            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject errorData) {
                toast(errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the base class still has the page control during its
        // own teardown.
        if (pageControl != null) {
            pageControl = null;
        }

    }
}
