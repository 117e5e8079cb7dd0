/*
 * Pairs the latest options-menu helper with the latest title-menu list: each send stores its value
 * in a BehaviorRelay, and getTitleSubNotify joins the two.
 */
package com.zallavo.im.jsapi.browser;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class MenuUtil {
    BehaviorRelay<JsMenuUtil> menuCreate = BehaviorRelay.create();
    BehaviorRelay<List<JsWebContract.TitleMenu>> titleCreate = BehaviorRelay.create();

    public void sendOptionsMenuNotify(JsMenuUtil jsMenuUtil) {
        menuCreate.accept(jsMenuUtil);
    }

    public void sendTitleMenuNotify(List<JsWebContract.TitleMenu> titleMenus) {
        titleCreate.accept(titleMenus);
    }

    public Observable<TitleMenuSub> getTitleSubNotify() {
        // combineLatest first emits after both relays hold a value, then again on every later
        // send, each time as a new TitleMenuSub on the main thread. A late subscriber gets the
        // current pair at once, because each BehaviorRelay replays its latest value.
        return Observable.combineLatest(menuCreate, titleCreate
                , new BiFunction<JsMenuUtil, List<JsWebContract.TitleMenu>, TitleMenuSub>() {
                    @Override
                    public TitleMenuSub apply(JsMenuUtil jsMenuUtil, List<JsWebContract.TitleMenu> titleMenus) throws Exception {
                        TitleMenuSub titleMenuSub = new TitleMenuSub();
                        titleMenuSub.jsMenuUtil = jsMenuUtil;
                        titleMenuSub.titleMenus = titleMenus;
                        return titleMenuSub;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public class TitleMenuSub {
        public JsMenuUtil jsMenuUtil;
        public List<JsWebContract.TitleMenu> titleMenus;
    }
}
