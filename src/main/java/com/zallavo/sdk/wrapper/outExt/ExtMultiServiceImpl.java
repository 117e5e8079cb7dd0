/*
 * BaseService subclass that relays its lifecycle callbacks to the ExtMultiManager singleton, which
 * passes them on to registered extension services.
 */
package com.zallavo.sdk.wrapper.outExt;

import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;

public class ExtMultiServiceImpl extends BaseService implements ExtMarker {


    @Override
    protected void bindMPEvent() {
        ExtMultiManager.getInstance().bindMPEvent();
    }


    @Override
    public void onLoadData() {
        // Load, login and logout run BaseService's own handling first and forward afterwards;
        // bindMPEvent and onTransMsg forward without calling super.
        super.onLoadData();
        ExtMultiManager.getInstance().onLoadData();
    }

    @Override
    public void onLoginOver(boolean isSuccess) {
        super.onLoginOver(isSuccess);
        ExtMultiManager.getInstance().onLoginOver(isSuccess);

    }

    @Override
    public void onLogout() {
        super.onLogout();
        ExtMultiManager.getInstance().onLogout();
    }

    @Override
    public void onTransMsg(FunctionInfoHolder functionInfoHolder) {
        ExtMultiManager.getInstance().onTransMsg(functionInfoHolder);
    }
}
