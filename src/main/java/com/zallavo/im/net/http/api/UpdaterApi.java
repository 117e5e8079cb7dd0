/*
 * Checks for a live update by POSTing to a URL built from the KKVersionConfig base URL.
 * checkLiveUpdate refuses to send when that base is empty. Otherwise it sends a fixed
 * client_ext_ver and the given upgrade type as query parameters, runs on io, applies
 * BaseDataFunction and delivers on the main thread.
 */
package com.zallavo.im.net.http.api;

import android.text.TextUtils;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.net.http.response.UpdaterResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.BaseDataFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class UpdaterApi {
    public static final int UPGRADE_TYPE_ONE = 2;
    public static final int UPGRADE_TYPE_TWO = 3;

    public static Observable<UpdaterResponse> checkLiveUpdate(int upgradeType) {
        // Empty-URL check: the error code -2 with the message "no url" is returned without any
        // request.
        if (TextUtils.isEmpty(KKVersionConfig.getBaseUrl())) {
            return Observable.error(new ExceptionHandle.ResponseThrowable("no url", -2));
        }
        // The path is appended as it is, so a base of X gives X/upgrade/liveUpdate.
        String url = KKVersionConfig.getBaseUrl() + "/upgrade/liveUpdate";

        // upgradeType is passed through unchecked and is not limited to UPGRADE_TYPE_ONE or
        // UPGRADE_TYPE_TWO.
        return NetBaseInitializer.getInstance().getRetrofit().create(UpdaterService.class).checkLiveUpdate(url, 6111128, upgradeType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new BaseDataFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface UpdaterService {
        @POST()
        Observable<UpdaterResponse> checkLiveUpdate(
                @Url String url,
                @Query("client_ext_ver") int client_ext_ver,
                @Query("upgrade_type") int upgrade_type);
    }
}
