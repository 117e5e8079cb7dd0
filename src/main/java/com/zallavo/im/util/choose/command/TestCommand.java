/*
 * On a choice result, loads the chosen users and departments together and discards both lists. It
 * observes on the main thread and subscribes with NoOpObserver.
 */
package com.zallavo.im.util.choose.command;

import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.NoOpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class TestCommand extends BaseCommand {


    @Override
    protected void onChooseDataLogic(ActivityWrapper activity, ChooseResultLogic logic) {

        // The zipper returns true without reading either list.
        logic.zipWith(new BiFunction<List<KKUserInfo>, List<KKDept>, Boolean>() {

            @Override
            public Boolean apply(List<KKUserInfo> userInfos, List<KKDept> kkDepts) throws Exception {
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpObserver());
    }


}
