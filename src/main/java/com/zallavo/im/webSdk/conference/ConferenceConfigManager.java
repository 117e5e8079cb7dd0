package com.zallavo.im.webSdk.conference;

import com.raldetra.manger.ConferenceManager;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;

/**
 * Forwards load, logout and message events to ConferenceManager; login completion and MP event
 * binding do nothing here.
 */
public class ConferenceConfigManager extends ExtService {

    private static ConferenceConfigManager instance = new ConferenceConfigManager();

    public static ConferenceConfigManager getInstance() {
        return instance;
    }

    /**
     * Intentionally left empty; login results are not forwarded.
     */
    @Override
    public void onLoginOver(boolean isSucc) {
    }

    @Override
    public void onLoadData() {
        ConferenceManager.getInstance().onLoadData();
    }

    @Override
    public void onLogout() {
        ConferenceManager.getInstance().onLogout();
    }

    @Override
    public void onTransMsg(FunctionInfo info) {
        ConferenceManager.getInstance().onTransMsg(info);
    }

    @Override
    public void bindMPEvent() {

    }
}
