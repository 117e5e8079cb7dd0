/*
 * Holds the current safety settings in one shared instance. Once bindMPEvent has subscribed to the
 * login centre's configure answer on RxBus, each answer overwrites all three settings through
 * setConfigure, and onLogout turns them back off with no formats. The fields are volatile, and the
 * format list is always replaced whole rather than changed, so a reader on another thread sees
 * either the old list or the new one. The per-message checks read the file element itself and
 * ignore these fields.
 */
package com.zallavo.im.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKFileElement;
import com.zallavo.sdk.wrapper.outExt.ExtService;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The corp's data safety settings for files: "data no landing" (a file is previewed on the server
 * and never downloaded), the preview water mark, and the formats the server can preview. They come
 * with the login centre's configure answer; a file message carries the settings it was sent with.
 */
@SuppressLint("CheckResult")
public class SafetyDataManager extends ExtService {
    private static final SafetyDataManager instance = new SafetyDataManager();

    private volatile boolean dataNoLanding;
    private volatile boolean previewWaterMark;
    private volatile List<String> previewFormats = new ArrayList<>();

    public static SafetyDataManager getInstance() {
        return instance;
    }

    private SafetyDataManager() {
    }

    @Override
    public void bindMPEvent() {
        RxBus.getInstance().toObservable(AuthService.LOGIN_CENTER_RESP, ConfigureResponse.class)
                .subscribe(new Consumer<ConfigureResponse>() {
                    @Override
                    public void accept(ConfigureResponse response) throws Exception {
                        setConfigure(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    void setConfigure(ConfigureResponse response) {
        ConfigureResponse.CorpConf corpConf = response.getCorp_conf();
        // Only the exact text "1" turns data no landing on, and a missing corp_conf turns both
        // switches off.
        dataNoLanding = corpConf != null && "1".equals(corpConf.getData_no_landing());
        previewWaterMark = corpConf != null && corpConf.isPreview_water_markOpen();
        List<String> formats = response.getPreview_format();
        // A missing format list becomes an empty one, so checkExtSupport need not test for null
        // and answers false.
        previewFormats = formats != null ? formats : new ArrayList<String>();
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onLoginOver(boolean isSuccess) {
    }

    @Override
    public void onLogout() {
        dataNoLanding = false;
        previewWaterMark = false;
        previewFormats = new ArrayList<>();
    }

    /**
     * Whether files sent now are marked "data no landing".
     */
    public boolean isDataNoLanding() {
        return dataNoLanding;
    }

    /**
     * Whether the previews of files sent now show a water mark.
     */
    public boolean isPreviewWaterMark() {
        return previewWaterMark;
    }

    /**
     * Whether this file message's preview shows a water mark (as it was sent).
     */
    public boolean isShowWaterMark(KKElement element) {
        // Any element that is not a file element has no water mark.
        return element instanceof KKFileElement && ((KKFileElement) element).isWaterMark();
    }

    /**
     * Whether this file message is "data no landing" (as it was sent).
     */
    public boolean isDNL(KKElement element) {
        return element instanceof KKFileElement && ((KKFileElement) element).isDataNoLanding();
    }

    /**
     * Whether the server can preview a file of this extension (without its dot, any case).
     */
    public boolean checkExtSupport(String ext) {
        // An empty or null extension is never supported. Otherwise pdf matches PDF, but .pdf
        // matches only if the list holds it with the dot.
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        for (String format : previewFormats) {
            if (ext.equalsIgnoreCase(format)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The web page that previews a file on the server, for the user who is logged in.
     */
    public String getFilePreviewUrl(String fid, String fileName, long fuid, boolean waterMark) {
        // The address is built from the values AuthService's getCid, getUid and getToken return at
        // the time of the call.
        AuthService authService = KKClient.getService(AuthService.class);
        return KKVersionConfig.webUrl.getFilePreviewUrl(authService.getCid(), authService.getUid(), authService.getToken(),
                fid, fileName, fuid, waterMark);
    }
}
