/*
 * Shared choose step for pickers that return users and departments together. onChooseDataLogic
 * shows a loading state and lets chooseLogic zip the chosen users with the chosen departments. The
 * zip function converts them into ChooseUser and ChooseDept lists packed into a two-element array.
 * On the main thread the picker then closes, and the lists go to onUserAndDeptResult, which each
 * subclass implements to build the page's reply.
 */
package com.zallavo.im.jsapi.biz.contact;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.jsbridge.WJFileUtils;
import com.zallavo.im.jsapi.tool.JsChooseBaseCommand;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public abstract class ComplexPickerCommand  extends JsChooseBaseCommand{

    public ComplexPickerCommand(AbsBridgeHandler absBridgeHandler) {
        super(absBridgeHandler);
    }

    @Override
    protected void onChooseDataLogic(final ActivityWrapper context, ChooseResultLogic chooseLogic) {
        context.showLoading(true);

        // zipWith takes a function from the user list and the department list to one value; a null
        // list becomes an empty list here.
        chooseLogic.zipWith(new BiFunction<List<KKUserInfo>, List<KKDept>, Object[]>() {

            @Override
            public Object[] apply(List<KKUserInfo> kkDepts, List<KKDept> kkDepts2) {
                List<ChooseUser> users = new ArrayList<>();
                if (kkDepts != null) {
                    for (KKUserInfo mo : kkDepts) {
                        ChooseUser chooseUser = new ChooseUser(mo.getmSName(),
                                WJFileUtils.createUserAvatarUrl(mo.getmSAvatar(), mo.getmUlUid(), mo.getmSName()),
                                String.valueOf(mo.getmUlUid()));
                        users.add(chooseUser);
                    }
                }

                List<ChooseDept> returnDept = new ArrayList<>();
                if (kkDepts2 != null) {
                    for (KKDept dept : kkDepts2) {
                        ChooseDept chooseDept = new ChooseDept(dept.getmSName(), String.valueOf(dept.getmUMemberCount()), String.valueOf(dept.getmUDeptId()));
                        returnDept.add(chooseDept);
                    }
                }
                // Index 0 holds the users and index 1 the departments; onNext casts them back in
                // that order, so the two places must change together.
                return new Object[]{users, returnDept};
            }
        })
                .compose(context.<Object[]>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object[]>() {
                    // Set in onSubscribe, which Rx calls before any other callback, so onComplete
                    // can dispose it.
                    private Disposable disposable;

                    @Override
                    public void onComplete() {
                        // onComplete also runs from onError, so it disposes only while the
                        // subscription is still live.
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    // On error the loading is hidden, the picker closes, the page gets the failure
                    // callback and the subscription is disposed.
                    @Override
                    public void onError(Throwable e) {
                        context.hideLoading();
                        context.finish();
                        cancel();
                        onComplete();
                    }

                    @Override
                    public void onNext(Object[] objects) {

                        // The loading is hidden and the picker closed before the subclass builds
                        // and sends the reply.
                        context.hideLoading();
                        context.finish();

                        List<ChooseUser> users = (List<ChooseUser>) objects[0];

                        List<ChooseDept> returnDept = (List<ChooseDept>) objects[1];

                        onUserAndDeptResult(users,returnDept);

                    }
                });

    }

    /**
     * Called on the main thread with lists that are never null, though either may be empty.
     */
    abstract void onUserAndDeptResult(List<ChooseUser> users, List<ChooseDept> returnDept);

}
