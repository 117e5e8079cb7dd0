/*
 * Maps a RequestError to a user-facing message string from app resources.
 */
package com.raldetra.call;

import android.content.res.Resources;

import com.raldetra.R;
import com.raldetra.common.RequestError;
import com.zallavo.libs.utils.AppContext;

/**
 * 异常信息提示处理类
 */
public class ConferenceErrorHelper {
    RequestError result;

    private Resources resources = AppContext.context.getResources();

    /**
     * 设置结果
     */
    public void setResult(RequestError result) {
        this.result = result;
    }

    /**
     * 获取结果信息
     */
    public String getErrMsg() {
        // Checks run in order and the first match wins: null and busy give an empty string, then
        // offline, failed and succeeded each map to their own string, and anything else is empty.
        if (result == null) {
            return "";
        }
        if (result.isBusy()) {
            return "";
        }

        if (result.isOffline()) {
            return resources.getString(R.string.kk_can_not_create_conference_again_text2);
        }

        if (result.isFailed()) {
            return resources.getString(R.string.kk_create_conference_fail_text);
        }

        if (result.isSucceeded()) {
            return resources.getString(R.string.kk_join_meeting_fail);
        }

        return "";
    }
}
