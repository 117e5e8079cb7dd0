package com.zallavo.im.webSdk;

import android.util.Log;

import com.zallavo.im.db.AppDbManager;
import com.zallavo.kkbizbase.DbManager;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DataInitManager extends ExtService {
    private static DataInitManager instance = new DataInitManager();

    public static DataInitManager getInstance() {
        return instance;
    }

    @Override
    public void bindMPEvent() {
    }

    @Override
    public void onLogout() {

        // The reset runs on the main thread, whichever thread reports the logout.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                resetCounts(integer);
            }

            public void resetCounts(Integer integer) throws Exception {
                ChatNotifier.getInstance().resetUnreadCounts();
                //退出后 未读置空
            }
        });
    }

    @Override
    public void onLoginOver(boolean isLoginSucc) {

    }

    @Override
    public void onLoadData() {
        Log.e("------", "onLoadData: ");
            long uid = KKClient.getService(AuthService.class).getUid();
            // Opens the database only when none is open for this uid, closing one left open for
            // another user first. DbManager.init runs after the user database is open.
            if (!AppDbManager.getInstance().isOpenFor(uid)) {
                if (AppDbManager.getInstance().isOpen()) AppDbManager.getInstance().close();
                AppDbManager.getInstance().openUserDb(uid, AppContext.context);
            }
            DbManager.init();
    }

    @Override
    public void onTransMsg(FunctionInfo info) {

    }


}
