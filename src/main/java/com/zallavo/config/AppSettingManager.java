/*
 * Implements the settings calls outside the UI process and exposes them to other processes through
 * the Binder stub. Each save writes the NotifySettings field and, except for mobile notify, the
 * preference store, optionally emits into refreshRelay, and always posts the whole NotifySettings
 * bundle on MPBus under CHANGE_EVENT. refreshRelay is debounced before asking RemoteAuthService to
 * report device info, so a burst of changes yields one report. getInstance hands the UI process a
 * reflection proxy backed by RemoteSettingsClient instead. When the logged-in uid changes, the
 * three persisted flags are reloaded and posted.
 */
package com.zallavo.config;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.commonData.NotifySettings;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.interprocess.FactoryMethod;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.util.PreferenceManager;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

public class AppSettingManager extends AppSettingAidl.Stub implements AppSettingApi {

    public static final String VIBRATION_KEY = "IS_VIBRATION";
    public static final String PLAY_SOUND_KEY = "is_play_sound";
    public static final String ACCEPT_NOTIFY_KEY = "accept_notify";
    private static volatile AppSettingApi INSTANCE;
    private static AppSettingManager localInstance;

    private long uid;
    private PublishRelay<Boolean> refreshRelay = PublishRelay.create();

    /**
     * Each call emits into refreshRelay; the debounced subscriber from the constructor turns a
     * burst of calls into one reportDeviceInfo.
     */
    public void notifyChanged() {
        refreshRelay.accept(true);
    }

    @FactoryMethod
    public static AppSettingApi getInstance() {
        // The branch is chosen by the process that first calls: in the UI process every
        // AppSettingApi call on the returned proxy is forwarded to RemoteSettingsClient.invoke,
        // elsewhere callers get an AppSettingManager directly.
        if (INSTANCE == null) {
            if (ProcessUtils.isUiProcess(AppContext.context)) {
                INSTANCE = (AppSettingApi) Proxy.newProxyInstance(AppSettingApi.class.getClassLoader(), new Class[]{AppSettingApi.class}, new RemoteSettingsClient());
            } else {
                localInstance = new AppSettingManager();
                INSTANCE = new AppSettingManager();
            }
        }
        return INSTANCE;
    }


    private AppSettingManager() {

        // Each emission less than 100 ms after the previous one restarts the timer, so three saves
        // 50 ms apart lead to a single report 100 ms after the last.
        refreshRelay.debounce(100, TimeUnit.MILLISECONDS)
                .subscribe(isChanged -> KKService.getInstance().getService(RemoteAuthService.class).reportDeviceInfo());

        // The uid stream of RemoteAuthService is subscribed inside this callback, once for each
        // value the init subject emits.
        KKService.getInitSubject().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ok) {
                KKService.getInstance().getService(RemoteAuthService.class)
                        .getUidObservable().subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUidChanged((Long) o);
                    }

                    public void onUidChanged(Long uid) {
                        // The Long is unboxed and compared by value; a repeated uid skips the
                        // reload, and since the field starts at 0 a first uid of 0 is skipped too.
                        if (AppSettingManager.this.uid == uid) {
                            return;
                        }
                        AppSettingManager.this.uid = uid;
                        // Each flag defaults to true when nothing is stored; mobileNotifyEnabled
                        // is not reloaded because saveMobileNotify never stores it.
                        NotifySettings.notiEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, ACCEPT_NOTIFY_KEY, true);
                        NotifySettings.soundEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, PLAY_SOUND_KEY, true);
                        NotifySettings.vibrationEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, VIBRATION_KEY, true);
                        postSettingsChanged();
                    }
                });
            }
        });

    }

    /**
     * Reached over Binder from RemoteSettingsClient after a uid change; it rebroadcasts the
     * current static values without rereading preferences.
     */
    @Override
    public void load() {
        postSettingsChanged();
    }

    @Override
    public boolean isAcceptNotify() {
        // The getter has side effects: it rereads the preference, defaulting to true, and posts
        // the full bundle on every call; isPlaySound and isVibration do the same.
        NotifySettings.notiEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, ACCEPT_NOTIFY_KEY, true);
        postSettingsChanged();
        return NotifySettings.notiEnabled;
    }

    private void postSettingsChanged() {
        // Posts all four flags, not just the changed one, so receivers overwrite their whole copy.
        MPBus.get().post(CHANGE_EVENT, NotifySettings.toBundle());
    }

    @Override
    public void setAcceptNotify(boolean accept) {
        NotifySettings.notiEnabled = accept;
        // Passing notify as true makes every set call feed refreshRelay, whereas a save call with
        // notify false skips the device-info report.
        saveAcceptNotify(accept, true);
    }

    @Override
    public void saveAcceptNotify(boolean accept, boolean notify) {
        NotifySettings.notiEnabled = accept;
        // Stored under the NOTIFY_PREF_NAME file and ACCEPT_NOTIFY_KEY, the same pair the
        // uid-change reload and isAcceptNotify read back.
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, ACCEPT_NOTIFY_KEY, accept);
        if (notify) {
            notifyChanged();
        }
        postSettingsChanged();
    }

    @Override
    public boolean isPlaySound() {
        NotifySettings.soundEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, PLAY_SOUND_KEY, true);
        postSettingsChanged();
        return NotifySettings.soundEnabled;
    }

    @Override
    public void setPlaySound(boolean isAllow) {
        savePlaySound(isAllow,true);
    }

    @Override
    public void savePlaySound(boolean isAllow, boolean notify) {
        NotifySettings.soundEnabled = isAllow;
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, PLAY_SOUND_KEY, isAllow);
        if (notify) {
            notifyChanged();
        }
        postSettingsChanged();
    }

    @Override
    public void setVibration(boolean is) {
        saveVibration(is,true);
    }

    @Override
    public void saveVibration(boolean is, boolean notify) {
        NotifySettings.vibrationEnabled = is;
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, VIBRATION_KEY, is);
        if (notify) {
            notifyChanged();
        }
        postSettingsChanged();
    }

    @Override
    public boolean isVibration() {
        NotifySettings.vibrationEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, VIBRATION_KEY, true);
        postSettingsChanged();
        return NotifySettings.vibrationEnabled;
    }

    @Override
    public boolean isMobileNotify() {
        // Reads only the static field, since this value is never written to preferences.
        return NotifySettings.mobileNotifyEnabled;
    }

    @Override
    public void saveMobileNotify(boolean open,boolean upload) {
        // The value lives only in memory; upload gates the device-info report the way notify does
        // for the other saves, while the bus post happens regardless.
        NotifySettings.mobileNotifyEnabled = open;
        if(upload){
            notifyChanged();
        }
        postSettingsChanged();
    }
}
