/*
 * Client side of the file service. It follows the login lifecycle to set up and clear the UserFile
 * layout for the current uid, and it turns transfer events into streams. bindMPEvent pipes every
 * FileLoadHolder posted under "file_event" into a PublishRelay, which observerFileLoadChange
 * exposes to all listeners and downloadFile filters per transfer. Commands resolve the
 * UserFileService2 proxy afresh through service() and send one remote call per subscription.
 */
package com.zallavo.sdk.wrapper.file;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Client-side facade; every call goes through the UserFileService2 binder in the service process.
 */
public class UserFileServiceImpl extends BaseService implements UserFileService {
    private static final String TAG = "UserFileServiceImpl";
    /**
     * Hot relay with no replay: holders posted before a subscriber attaches are not delivered to
     * it.
     */
    private PublishRelay<FileLoadHolder> fileLoadHolderRelay = PublishRelay.create();

    @Override
    protected void bindMPEvent() {
        // Events posted before this subscription exists never reach the relay.
        MPBus.get().toObservable("file_event", FileLoadHolder.class).subscribe(fileLoadHolderRelay, new ErrorConsumer(TAG));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onLoadData() {
        // UserFile.init ignores later calls, so the first uid loaded stays in effect until
        // onLogout clears it.
        AuthService tAuthService = KKClient.getService(AuthService.class);
        long tSelfId = tAuthService.getUid();
        UserFile.getInstance().init(tSelfId);
    }

    @Override
    public void onLoginOver(boolean aLoginRet) {
        super.onLoginOver(aLoginRet);
    }

    @Override
    public void onLogout() {
        super.onLogout();
        UserFile.getInstance().clear();
    }

    @Override
    public Flowable<FileLoadHolder> observerFileLoadChange() {
        // BUFFER keeps every event for slow subscribers instead of dropping progress updates;
        // delivery is switched to the Android main thread.
        return fileLoadHolderRelay.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void notifyLogFileFlaush() {
        // Flushes this process's log first, then asks the service process to flush its own.
        Logger.flush();
        service().subscribe(new Consumer<UserFileService2>() {
            @Override
            public void accept(UserFileService2 iUserFileRemote) throws Exception {
                try {
                    iUserFileRemote.notifyLogFileFlaush();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Observable<UserFileService2> service() {
        // Each call resolves the binder again and wraps it as an UserFileService2 proxy.
        return KKSdk.getInstance().getInterprocess().getBinderRx(UserFileService2.class).map(new Function<IBinder, UserFileService2>() {
            @Override
            public UserFileService2 apply(IBinder iBinder) throws Exception {
                return UserFileService2.UserFileServiceStub.asInterface(iBinder);
            }
        });
    }

    @Override
    public Observable<FileLoadHolder> downloadFile(final String sTransId, final String fileNa, final String fid, final long nContentSize, final boolean sync) {
        // combineLatest emits only after both sources have emitted, then passes through each
        // matching holder; the Boolean from the download call serves only as a trigger. The relay
        // is the first source, so it is subscribed before the download is sent and the earliest
        // events for this transId are not missed. Each new subscription sends the download again,
        // and the stream does not complete by itself.
        return Observable.combineLatest(fileLoadHolderRelay.filter(new Predicate<FileLoadHolder>() {
            @Override
            public boolean test(FileLoadHolder fileLoadHolder) {
                return TextUtils.equals(sTransId, fileLoadHolder.getsTransId());
            }
        }), service().map(new Function<UserFileService2, Boolean>() {
            @Override
            public Boolean apply(UserFileService2 iUserFileRemote) throws Exception {
                try {
                    // A RemoteException is only printed and the map still returns true, so the
                    // caller sees no error.
                    iUserFileRemote.download(sTransId, fileNa, fid, nContentSize, sync);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }), new BiFunction<FileLoadHolder, Boolean, FileLoadHolder>() {
            @Override
            public FileLoadHolder apply(FileLoadHolder fileLoadHolder, Boolean aBoolean) throws Exception {
                return fileLoadHolder;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void download(final String sTransId, final String fileLocalPath, final String sFid, final long lFileSize, final boolean sync) {
        // No progress is returned here; callers listen through observerFileLoadChange and filter
        // by transId.
        service().subscribe(new Consumer<UserFileService2>() {
            @Override
            public void accept(UserFileService2 iUserFileRemote) throws Exception {
                try {
                    iUserFileRemote.download(sTransId, fileLocalPath, sFid, lFileSize, sync);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void upload(final String sTransId, final String fileLocalPath, final String sFid, final String sMd5, final String sType, final String sExt) {
        Logger.i(TAG, "upload() called with: sTransId = [" + sTransId + "], fileLocalPath = [" + fileLocalPath + "], sFid = [" + sFid + "], sMd5 = [" + sMd5 + "], sType = [" + sType + "], sExt = [" + sExt + "]");
        service().subscribe(new Consumer<UserFileService2>() {
            @Override
            public void accept(UserFileService2 iUserFileRemote) throws Exception {
                try {
                    iUserFileRemote.upload(sTransId, fileLocalPath, sFid, sMd5, sType, sExt);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<String> getLogPath() {
        return service().map(new Function<UserFileService2, String>() {
            @Override
            public String apply(UserFileService2 iUserFileRemote) throws Exception {
                try {
                    return iUserFileRemote.getLogPath();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Unlike the commands, a failure here is rethrown, so the returned Observable
                    // ends with an error.
                    throw e;
                }
            }
        });
    }

    @Override
    public void cancel(final String sTransId) {
        // Cancellation is sent once the binder resolves, and a RemoteException is only printed.
        service().subscribe(new Consumer<UserFileService2>() {
            @Override
            public void accept(UserFileService2 iUserFileRemote) throws Exception {
                try {
                    iUserFileRemote.cancel(sTransId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
