/*
 * Checks for a new version on a private server. Older servers, as GlobalData decides, are checked
 * through the native ClientUpdate, and newer ones through the HTTP update service. The native path
 * arms a 30 second main-thread timeout. Its answer, the timeout or a cancel all go through
 * releaseAndInvokeCallback, where the inherited isCheckFinished flag lets only the first one
 * through; that path then frees the native object on a pool thread and posts the stored state or
 * response to the main thread. The HTTP handlers post their results straight to the main thread,
 * without arming the timeout or setting that flag.
 */
package com.drabefen.fastmeetingcloud.model.update;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateCenterModel;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateRequestDto;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateResultDto;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.nativeapi.interfaces.ClientUpdate;
import com.drabefen.nativeapi.interfaces.ClientUpdateNotify;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 私有化服务检查是否存在新版本的实现
 */
public class PrivateCheckUpdate extends BaseCheckUpdate implements ClientUpdateNotify {

    private static final String TAG = "PrivateCheckUpdate";

    private static final int CHECK_UPDATE_TIME_OUT = 30 * 1000;

    /**
     * Created by init and released after the first native outcome; it is nulled so that the next
     * check creates a new one.
     */
    private ClientUpdate clientUpdate;
    /**
     * Also nulled when a check finishes; init recreates it together with clientUpdate.
     */
    private Handler timeOut;

    /**
     * These two fields hold the outcome between releaseAndInvokeCallback and the main-thread post
     * that reads them.
     */
    private CheckUpdateManager.CheckUpdateState state;
    private UpdateResponse response;

    private enum CheckAction {
        CHECK_SUCCESS,
        CHECK_CANCEL,
        CHECK_FAIL
    }

    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            // With no callback, as after a cancel, the reply body is not read at all.
            if (mCallBack == null) {
                return;
            }
            String responseBody = null;
            try {
                responseBody = response.body().string();
            } catch (IOException e) {
                Logger.error(TAG, "catch exception");
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mCallBack != null) {
                        mCallBack.checkFail(CheckUpdateManager.CheckUpdateState.CHECK_UPDATE_FAIL);
                    }
                });
                return;
            }

            Gson gson = new Gson();
            final UpdateResultDto updateResultDto
                    = gson.fromJson(responseBody, UpdateResultDto.class);
            // hasNewVersion false is reported through checkFail as LOCAL_VERSION_LATEST.
            if (updateResultDto.isHasNewVersion()) {

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mCallBack != null) {
                        mCallBack.checkSuccess(createUpdateResponse(updateResultDto));
                    }
                });

            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mCallBack != null) {
                        mCallBack.checkFail(CheckUpdateManager.CheckUpdateState.LOCAL_VERSION_LATEST);
                    }
                });
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mCallBack != null) {
                    mCallBack.checkFail(CheckUpdateManager.CheckUpdateState.CHECK_UPDATE_FAIL);
                }
            });
        }
    };

    public PrivateCheckUpdate() {
    }

    @Override
    void checkUpdate(CheckUpdateManager.CheckUpdateCallBack callBack) {
        // init creates the native object and the timeout handler only when clientUpdate is null;
        // the old-server branch uses both.
        init();
        mCallBack = callBack;
        // 老的连接服务器，使用老版本的在线更新服务，新的连接服务器就使用新的在线更新服务
        if (GlobalData.isOldPrivateServer()) {
            // The timeout is posted before the native check starts, so a failure reported during
            // that call still removes it.
            timeOut.postDelayed(timeOutRunnable, CHECK_UPDATE_TIME_OUT);
            clientUpdate.checkUpdate(this);
        } else {
            AnalysisRequest analysisRequest = new AnalysisRequest();
            UpdateCenterModel updateCenterModel = UpdateCenterModel.getInstance();
            UpdateRequestDto requestDto = updateCenterModel.getUpdateRequestDto(null);
            analysisRequest.getUpdateRequest(httpCallback, requestDto);
        }
    }

    @Override
    void cancelCheckUpdate() {
        // A cancel goes through the same guard as a result. If a result already finished the
        // check, it does nothing; otherwise it ends the check, and later native answers are
        // ignored.
        releaseAndInvokeCallback(CheckAction.CHECK_CANCEL);
    }

    @Override
    public void onCheckUpdateFail(int reason) {
        Logger.info(TAG, "OnCheckUpdateFail = " + reason);
        onCheckFail(CheckUpdateManager.CheckUpdateState.CHECK_UPDATE_FAIL);
    }

    @Override
    public void onNotNeedUpdate() {
        Logger.info(TAG, "OnNotNeedUpdate");
        // The flag is cleared only while the check is live, so a late answer after the timeout or
        // a cancel leaves the stored flag alone.
        if (!isCheckFinished) {
            CheckUpdateHelper.setUpdatable(false);
        }
        onCheckFail(CheckUpdateManager.CheckUpdateState.LOCAL_VERSION_LATEST);
    }

    @Override
    public void onNeedUpdate(boolean needUpdate, String upgradeVersion, String[] strings) {
        Logger.info(TAG, "OnNeedUpdate, mustBeUpdate = "
                + needUpdate + " strUpgradeVersion:" + upgradeVersion + " lsDownloadUrl:" + strings[0]);
        // The flag is set whether or not the check has already finished; only the callback is
        // guarded.
        CheckUpdateHelper.setUpdatable(true);
        UpdateResponse updateResponse = new UpdateResponse();
        // Example: needUpdate true gives optionalUpdate false. Only the first entry of strings
        // becomes the download URL, and title and desc stay unset.
        updateResponse.optionalUpdate = !needUpdate;
        updateResponse.newVersion = upgradeVersion;
        updateResponse.downloadUrl = strings[0];
        onCheckSuccess(updateResponse);
    }

    private void init() {
        if (clientUpdate == null) {
            clientUpdate = new ClientUpdate();
            timeOut = new Handler(Looper.getMainLooper());
        }
    }

    private void onCheckSuccess(UpdateResponse updateResponse) {
        this.response = updateResponse;
        releaseAndInvokeCallback(CheckAction.CHECK_SUCCESS);
    }

    private void onCheckFail(CheckUpdateManager.CheckUpdateState state) {
        this.state = state;
        releaseAndInvokeCallback(CheckAction.CHECK_FAIL);
    }

    private void releaseAndInvokeCallback(CheckAction checkAction) {
        // Only the first of timeout, native failure, native success and cancel gets past this
        // check; every later one returns here.
        if (isCheckFinished) {
            return;
        }
        // The check is marked finished and the timeout removed at once on the calling thread,
        // before the pool task runs, so the guard closes immediately.
        resetTimeOutAndFinished();
        // The native stop and release run on a pool thread, and the callback is posted only after
        // the release returns.
        ThreadPoolManager.getInstance().execute(() -> {
            releaseCheckUpdate();
            invokeCallbackByCheckAction(checkAction);
        });
    }

    private void resetTimeOutAndFinished() {
        isCheckFinished = true;
        if (timeOut != null) {
            timeOut.removeCallbacksAndMessages(null);
            timeOut = null;
        }
    }

    /**
     * 在同步方法中释放资源
     */
    private synchronized void releaseCheckUpdate() {
        if (clientUpdate != null) {
            clientUpdate.stop();
            clientUpdate.release();
            clientUpdate = null;
        }
    }

    private void invokeCallbackByCheckAction(CheckAction checkAction) {
        // state and response are read when the runnable runs on the main thread. resetParams then
        // clears them together with the callback, but only when a callback was set.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallBack != null) {
                if (checkAction == CheckAction.CHECK_CANCEL) {
                    mCallBack.checkCanceled();
                } else if (checkAction == CheckAction.CHECK_FAIL) {
                    mCallBack.checkFail(state);
                } else {
                    mCallBack.checkSuccess(response);
                }
                resetParams();
            }
        });
    }

    private void resetParams() {
        mCallBack = null;
        state = null;
        response = null;
    }

    /**
     * Builds the response from an HTTP reply with the same five fields that the cloud checker
     * copies.
     */
    final UpdateResponse createUpdateResponse(UpdateResultDto updateResultDto) {
        UpdateResponse updateResponse = new UpdateResponse();
        updateResponse.desc = updateResultDto.getDesc();
        updateResponse.downloadUrl = updateResultDto.getUpdateUrl();
        updateResponse.newVersion = updateResultDto.getNewVersion();
        updateResponse.optionalUpdate = updateResultDto.isOptionalUpdate();
        updateResponse.title = updateResultDto.getTitle();
        return updateResponse;
    }

    /**
     * Posted only on the old-server path. It ends the check as CHECK_UPDATE_FAIL through
     * onCheckFail, which does nothing once the check has finished.
     */
    private Runnable timeOutRunnable = () -> onCheckFail(CheckUpdateManager.CheckUpdateState.CHECK_UPDATE_FAIL);
}
