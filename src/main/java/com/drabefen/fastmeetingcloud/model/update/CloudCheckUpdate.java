/*
 * Checks the cloud update service over HTTP and reports the outcome to a CheckUpdateCallBack on
 * the main thread. checkUpdate stores the callback in the inherited mCallBack and sends a request
 * built by UpdateCenterModel. httpCallback parses the JSON reply into UpdateResultDto and maps it
 * to checkSuccess, LOCAL_VERSION_LATEST or CHECK_UPDATE_FAIL. cancelCheckUpdate nulls mCallBack,
 * which silences any result still to arrive, because every posted runnable checks that field when
 * it runs.
 */
package com.drabefen.fastmeetingcloud.model.update;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateCenterModel;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateRequestDto;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateResultDto;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.log.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 云会议检查是否存在新版本的实现
 */
class CloudCheckUpdate extends BaseCheckUpdate {

    private static final String TAG = "CloudCheckUpdate";

    /**
     * Every outcome is posted to the main looper, so the callback runs on the main thread
     * whichever thread delivers the HTTP result.
     */
    HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            String responseBody = null;
            try {
                // If reading fails, the body stays null and Gson then yields null, which is
                // reported as CHECK_UPDATE_FAIL.
                responseBody = response.body().string();
            } catch (IOException e) {
                Logger.error(TAG, "catch exception");
            }

            Gson gson = new Gson();
            final UpdateResultDto updateResultDto
                    = gson.fromJson(responseBody, UpdateResultDto.class);
            if (updateResultDto == null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.checkFail(CheckUpdateManager.CheckUpdateState.CHECK_UPDATE_FAIL);
                        }
                    }
                });
                return;
            }
            // A parsed reply with hasNewVersion false is reported through checkFail as
            // LOCAL_VERSION_LATEST, not as a success.
            if (updateResultDto.isHasNewVersion()) {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.checkSuccess(createUpdateResponse(updateResultDto));
                        }
                    }
                });

            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.checkFail(CheckUpdateManager.CheckUpdateState.LOCAL_VERSION_LATEST);
                        }
                    }
                });
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            // Any error code is reported as CHECK_UPDATE_FAIL, and the code itself is not passed
            // on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.checkFail(CheckUpdateManager.CheckUpdateState.CHECK_UPDATE_FAIL);
                    }
                }
            });
        }
    };

    @Override
    void checkUpdate(CheckUpdateManager.CheckUpdateCallBack callBack) {
        mCallBack = callBack;
        AnalysisRequest analysisRequest = new AnalysisRequest();
        UpdateCenterModel updateCenterModel = UpdateCenterModel.getInstance();
        UpdateRequestDto requestDto = updateCenterModel.getUpdateRequestDto(null);
        analysisRequest.getUpdateRequest(httpCallback, requestDto);
    }

    @Override
    public void cancelCheckUpdate() {
        // checkCanceled is sent only while a callback is set and the inherited isCheckFinished is
        // false.
        if (mCallBack != null && !isCheckFinished) {
            mCallBack.checkCanceled();
        }
        mCallBack = null;
    }

    /**
     * Copies title, description, download URL, new version and the optional-update flag from the
     * service reply.
     */
    private UpdateResponse createUpdateResponse(UpdateResultDto updateResultDto) {
        UpdateResponse updateResponse = new UpdateResponse();
        updateResponse.desc = updateResultDto.getDesc();
        updateResponse.downloadUrl = updateResultDto.getUpdateUrl();
        updateResponse.newVersion = updateResultDto.getNewVersion();
        updateResponse.optionalUpdate = updateResultDto.isOptionalUpdate();
        updateResponse.title = updateResultDto.getTitle();
        return updateResponse;
    }
}
