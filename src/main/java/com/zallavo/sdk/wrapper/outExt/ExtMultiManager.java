/*
 * Process-wide singleton that passes each lifecycle event to the IServiceLifeCycle listeners
 * registered with it, through a ChangeNotifier. ExtMultiServiceImpl feeds it events, and other
 * code adds or removes listeners with registerService and unregisterService.
 */
package com.zallavo.sdk.wrapper.outExt;

import com.zallavo.sdk.ChangeNotifier;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;

public class ExtMultiManager extends ExtService {
    public static ExtMultiManager getInstance() {
        return instance;
    }

    public static ExtMultiManager instance = new ExtMultiManager();

    public void registerService(IServiceLifeCycle service) {
        observable.addObserver(service);
    }

    public void unregisterService(IServiceLifeCycle service) {
        observable.deleteObserver(service);
    }

    /**
     * Observer list shared by every event method; each one calls setChanged right before
     * notifying, pairing the two for each event.
     */
    private ChangeNotifier<IServiceLifeCycle> observable = new ChangeNotifier<>();

    @Override
    public void bindMPEvent() {
        try {
            observable.setChanged();
            observable.notifyObserverByName(IServiceLifeCycle.class, "bindMPEvent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadData() {
        try {
            observable.setChanged();
            observable.notifyObserverByName(IServiceLifeCycle.class, "onLoadData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginOver(boolean b) {
        try {
            observable.setChanged();
            // Events with an argument look the method up by exact signature; if
            // IServiceLifeCycle's signature changes, getMethod throws NoSuchMethodException, which
            // lands in the catch.
            observable.notifyObserverMethod(IServiceLifeCycle.class.getMethod("onLoginOver", boolean.class), b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogout() {
        try {
            observable.setChanged();
            observable.notifyObserverByName(IServiceLifeCycle.class, "onLogout");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransMsg(FunctionInfoHolder functionInfoHolder) {
        try {
            observable.setChanged();
            observable.notifyObserverMethod(IServiceLifeCycle.class.getMethod("onTransMsg", FunctionInfoHolder.class), functionInfoHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
