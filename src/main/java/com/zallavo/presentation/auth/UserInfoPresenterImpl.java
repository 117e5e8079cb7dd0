/*
 * Drives a user profile screen. It reads user data and user detail from the SDK's user service,
 * joins each non-empty detail with its company record from the corporate service, and pushes the
 * results into the bound view. Every stream is composed with the view's bindToLifecycle
 * transformer, so results stop arriving once the view's lifecycle ends. The constructor accepts a
 * null view, but every load method calls into the view, so those methods require one.
 */
package com.zallavo.presentation.auth;

import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.presentation.contract.UserInfoContract;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.Observable;

public class UserInfoPresenterImpl implements UserInfoContract.UserInfoPresenter {
    private UserInfoContract.UserInfoView view;
    private UserService userService;
    private CorpService corpService;

    /**
     * Links the presenter to the view first, then fetches both services from KKClient; every later
     * call uses these two services.
     */
    public UserInfoPresenterImpl(UserInfoContract.UserInfoView view) {
        this.view = view;
        if (this.view != null) {
            this.view.setPresenter(this);
        }

        userService = KKClient.getService(UserService.class);
        corpService = KKClient.getService(CorpService.class);
    }

    /**
     * Empty: no stream is started here.
     */
    @Override
    public void start() {

    }

    /**
     * Empty: nothing is disposed here, because each subscription ends through the view lifecycle
     * binding.
     */
    @Override
    public void stop() {

    }

    /**
     * Fire-and-forget: the call returns nothing and shows nothing itself.
     */
    @Override
    public void updateUserInfo(long ulUid) {
        userService.updateUserInfo(ulUid);
    }

    /**
     * Shows any detail that getSelfDetailInfo returns at once, so the view has content before the
     * fetch for ulUid finishes. The fetched detail and its company info then replace that content.
     */
    @Override
    public void loadUserInfo(long ulUid, boolean fromCache) {
        KKUserDetailInfo selfDetailInfo = userService.getSelfDetailInfo();
        if (selfDetailInfo != null && view != null) {
            view.showUserDetail(selfDetailInfo);
        }
        userService.getUserDetailInfo(ulUid, fromCache).flatMap(new io.reactivex.functions.Function<KKUserDetailInfo, Observable<UserDetailHolder>>() {
            @Override
            public Observable<UserDetailHolder> apply(KKUserDetailInfo userDetail) throws Exception {
                UserDetailHolder holder = new UserDetailHolder();
                holder.userDetail = userDetail;
                // An empty detail skips the company lookup and passes the holder through
                // unchanged; the subscriber below then drops it.
                if (userDetail==null||userDetail.getInfo()==null||userDetail.getInfo().isNull()) {
                    return Observable.just(holder);
                }
                // Zip pairs the single holder with the first company record, so each detail yields
                // at most one holder. If the company source completes empty, nothing is emitted;
                // if it errors, the error consumer swallows the error.
                return Observable.zip(Observable.just(holder), corpService.getCorpInfo(userDetail.getUserCorp().getmUCid()), new io.reactivex.functions.BiFunction<UserDetailHolder, KKCorpInfo, UserDetailHolder>() {
                    @Override
                    public UserDetailHolder apply(UserDetailHolder userDetailHolder, KKCorpInfo kkCorpInfo) throws Exception {
                        userDetailHolder.corpInfo = kkCorpInfo;
                        return userDetailHolder;
                    }
                });
            }
        }).compose(view.<UserDetailHolder>bindToLifecycle()).subscribe(new io.reactivex.functions.Consumer<UserDetailHolder>() {
            @Override
            public void accept(UserDetailHolder userDetailHolder) throws Exception {
                // Uses the same emptiness test as the flatMap, so holders that skipped the company
                // lookup end here without touching the view.
                if (userDetailHolder.userDetail == null || userDetailHolder.userDetail.getInfo() == null || userDetailHolder.userDetail.getInfo().isNull()) {
                    return;
                }
                view.showUserDetail(userDetailHolder.userDetail);
                // Company info is shown only when the department list also exists; with a null
                // list, the detail is shown on its own.
                if (userDetailHolder.corpInfo != null && userDetailHolder.userDetail.getDeptList() != null) {
                    view.showCorpInfo(userDetailHolder.corpInfo, userDetailHolder.userDetail.getDeptList());
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The view keeps what it already shows.
            }
        });
    }

    /**
     * Carrier created once per detail emission: the flatMap sets userDetail, the zip sets
     * corpInfo, and the subscriber reads both. Because it is an inner class, each instance holds a
     * reference to the presenter.
     */
    public class UserDetailHolder {
        KKUserDetailInfo userDetail;
        KKCorpInfo corpInfo;
    }

    /**
     * Runs the same detail-plus-company pipeline as loadUserInfo, but takes its data from
     * updateUserDetailInfo and skips the immediate getSelfDetailInfo display.
     */
    @Override
    public void refreshUserDetail(long ulUid) {
        userService.updateUserDetailInfo(ulUid,false).flatMap(new io.reactivex.functions.Function<KKUserDetailInfo, Observable<UserDetailHolder>>() {
            @Override
            public Observable<UserDetailHolder> apply(KKUserDetailInfo userDetail) throws Exception {
                UserDetailHolder holder = new UserDetailHolder();
                holder.userDetail = userDetail;
                if (userDetail==null||userDetail.getInfo()==null||userDetail.getInfo().isNull()) {
                    return Observable.just(holder);
                }
                return Observable.zip(Observable.just(holder), corpService.getCorpInfo(userDetail.getUserCorp().getmUCid()), new io.reactivex.functions.BiFunction<UserDetailHolder, KKCorpInfo, UserDetailHolder>() {
                    @Override
                    public UserDetailHolder apply(UserDetailHolder userDetailHolder, KKCorpInfo kkCorpInfo) throws Exception {
                        userDetailHolder.corpInfo = kkCorpInfo;
                        return userDetailHolder;
                    }
                });
            }
        }).compose(view.<UserDetailHolder>bindToLifecycle()).subscribe(new io.reactivex.functions.Consumer<UserDetailHolder>() {
            @Override
            public void accept(UserDetailHolder userDetailHolder) throws Exception {
                if (userDetailHolder.userDetail == null || userDetailHolder.userDetail.getInfo() == null || userDetailHolder.userDetail.getInfo().isNull()) {
                    return;
                }
                view.showUserDetail(userDetailHolder.userDetail);
                if (userDetailHolder.corpInfo != null && userDetailHolder.userDetail.getDeptList() != null) {
                    view.showCorpInfo(userDetailHolder.corpInfo, userDetailHolder.userDetail.getDeptList());
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The view keeps what it already shows.
            }
        });
    }

    /**
     * Opens two streams for ulUid. One shows what getUserInfo emits; the other is the update
     * stream, filtered because its items may belong to any user. Both refresh the view until its
     * lifecycle ends.
     */
    @Override
    public void observeUserInfo(final long ulUid) {
        // No error consumer is given here, so an error from getUserInfo goes to RxJava's global
        // error handler.
        userService.getUserInfo(ulUid).compose(view.<KKUserInfo>bindToLifecycle()).subscribe(new io.reactivex.functions.Consumer<KKUserInfo>() {
            @Override
            public void accept(KKUserInfo s) throws Exception {
                view.showUserInfo(s);
            }
        });
        // The lifecycle transformer is applied before the filter, so items arrive as Object and
        // are cast to KKUserInfo in both callbacks below.
        userService.observerUserInfoUpdated().compose(view.<KKUserInfo>bindToLifecycle())
                .filter(new io.reactivex.functions.Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        // Keeps only updates for the uid the screen was opened with; ulUid is
                        // final so the anonymous class can capture it.
                        return ((KKUserInfo) o).getmUlUid() == ulUid;
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        view.showUserInfo((KKUserInfo) o);
                    }
                });

    }

    /**
     * Not declared in the presenter interface, so callers need the concrete type, as UserInfoView
     * provides. It deletes the external contact and reports the outcome through RxBus toasts.
     */
    public void deleteContact(final long ulUid) {
        userService.deleteExtContact(ulUid).compose(view.<Boolean>bindToLifecycle()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                // On success, the presenter posts the -1 toast, requests a cache refresh for ulUid
                // and closes the view without waiting for the refresh.
                if (result) {
                    RxBus.getInstance().postDefault(new ToastInfo("", -1));
                    //更新一次缓存
                    updateUserInfo(ulUid);
                    view.finish();
                } else {
                    // A false result and a thrown error post the same -2 toast, so listeners
                    // cannot tell the two apart; in both cases the view stays open.
                    RxBus.getInstance().postDefault(new ToastInfo("", -2));
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                RxBus.getInstance().postDefault(new ToastInfo("", -2));
            }
        });
    }
}
