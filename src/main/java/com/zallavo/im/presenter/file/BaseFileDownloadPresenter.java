/*
 * Base class for file download presenters. It holds the file item and listener, the shared
 * download status, and countdown timers that report remaining minutes to the listener.
 * startCountDown keeps at most one live timer per key. stopSyncCountdown disposes every timer and
 * reports a paused status.
 */
package com.zallavo.im.presenter.file;

import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.presenter.chatfile.download.FileDownloadContract;
import com.zallavo.im.ui.chatfile.FiledownloadStatu;
import com.zallavo.libs.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFileDownloadPresenter implements FileDownloadContract.FileDownloadView {
    private FileDownloadContract.FileDownloadListener view;
    private final FileItem fileItem;
    /**
     * Countdown timers by key; a disposed entry stays in the map until a new timer for that key
     * replaces it.
     */
    HashMap<String,Disposable> hashMap = new HashMap<>();
    protected FiledownloadStatu downloadStatus = FiledownloadStatu.unLoad;

    /**
     * Both arguments are required; if either is null, construction fails with a RuntimeException.
     */
    public BaseFileDownloadPresenter(FileDownloadContract.FileDownloadListener view, FileItem fileItem) {
        if(view==null || fileItem == null){
            throw  new RuntimeException("FileDownload View or file_item is Null ");
        }
        this.view = view;
        this.fileItem = fileItem;
    }

    protected void startCountDown(String key,String remark) {

        try {
            JSONObject remarkJson = new JSONObject(remark);
            // A remark without time_remaining gives 0, which means one tick that reports zero.
            // Invalid JSON is logged and starts no timer.
            int timeRemaining = remarkJson.optInt("time_remaining", 0);

            Disposable disposable = hashMap.get(key);
            if (disposable ==null || disposable.isDisposed()){

                // Ticks 0 through timeRemaining, one per second, starting immediately. Each tick
                // reports ceil((timeRemaining - tick) / 60) minutes. With 125 seconds: tick 0
                // gives 3, tick 5 gives 2, tick 66 gives 1, and the last tick gives 0.
                Disposable countDownDisp = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(timeRemaining + 1)//设置轮询次数
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Logger.error("accept: " + aLong + "---> count down " + (timeRemaining - aLong));
                                // Kept as a double so the division by 60 is not truncated before
                                // ceil.
                                double v = (timeRemaining - aLong);
                                view.updateSyncCountdown((long) Math.ceil(v / 60), fileItem);
                            }
                        });
                hashMap.put(key,countDownDisp);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Logger.errorWithStack("startCountDown: ",e);
        }
    }

    @Override
    public void stopSyncCountdown() {
        downloadStatus = FiledownloadStatu.downloadPause;
        java.util.Collection<Disposable> values = hashMap.values();
        for (Disposable value : values) {
            if (value != null && !value.isDisposed()) {
                value.dispose();
            }
        }
        // Reported after disposing, even when no timer was running.
        view.updateStatus(downloadStatus,fileItem);
    }

    @Override
    public void stop() {
        stopSyncCountdown();
    }
}
