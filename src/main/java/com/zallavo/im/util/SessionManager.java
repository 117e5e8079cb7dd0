/*
 * Decides when the app must show its gesture or four-digit unlock screen. Activity lifecycle
 * callbacks feed it: onActivityPause records when the app went to background, and onActivityResume
 * calls checkLock. checkLock compares the time away with the delay chosen in preferences and, if a
 * password is enabled, launches GesturePwdActivity. Enabled flags come from the NotifySettings
 * preferences and are cached in fields, while lockSubject replays a Boolean that turns false
 * whenever the unlock screen is shown. One instance is created lazily through getInstance.
 */
package com.zallavo.im.util;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.commonData.NotifySettings;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.login.LoginActivity;
import com.zallavo.im.ui.setting.GesturePwdActivity;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.EncryptUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.util.PreferenceManager;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SessionManager {
    private static final String TAG = "KKLocker";
    private static SessionManager instance;

    /**
     * Lock delays in milliseconds, indexed by the stored LOCK_TIME_KEY value: 0 → at once, 1 → 1
     * minute, 2 → 3 minutes, 3 → 10 minutes; the stored index must stay within 0–3.
     */
    private static final long LOCK_DELAYS[] = {0, 60 * 1000, 60 * 1000 * 3, 60 * 1000 * 10};
    public static final String LOCK_TIME_KEY = "lock_time";
    public static final String LOCK_TIME_ELAPSED_KEY = "lock_time_e";

    /**
     * Both stay 0 until the app first goes to background, which checkLock treats as never
     * backgrounded.
     */
    private long lastBackgroundTime = 0;
    private long lastBackgroundElapsed = 0;
    private boolean gestureEnabled;
    private boolean numberPwdEnabled;
    public static final String GESTURE_KEY = "gesture";
    public static final String GESTURE_ENABLED_KEY = "ng";
    public static final String NUMBER_PWD_ENABLED_KEY = "np";
    /**
     * Starts as true and replays the latest value to each new subscriber.
     */
    private BehaviorRelay<Boolean> lockSubject = BehaviorRelay.createDefault(true);

    /**
     * Lets the very first resume check the lock even when the caller does not report a return to
     * foreground.
     */
    private boolean firstResume = true;

    private SessionManager() {
        // After init, each user-id change reloads the two flags, so a newly logged-in user gets
        // their own settings; the relay becomes true when neither flag is enabled and false
        // otherwise.
        KKClient.observerInit().flatMap(new Function<Boolean, Observable<Long>>() {
            @Override
            public Observable<Long> apply(Boolean aBoolean) throws Exception {
                return KKClient.getService(AuthService.class).observeUidChange();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                //切换用户的时候重新刷新手势密码和4位数密码
                gestureEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, GESTURE_ENABLED_KEY, false);
                numberPwdEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, NUMBER_PWD_ENABLED_KEY, false);
                setLocked(!(numberPwdEnabled || gestureEnabled));
            }
        });
    }

    public Observable<Boolean> getLockState() {
        return lockSubject;
    }

    public static SessionManager getInstance() {
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    public void checkLock(Activity activity) {

        // needLock also refreshes the flag fields that showUnlockScreen reads, so it must run
        // first.
        boolean needLock = needLock(activity);

        // No recorded background time means a cold start, so the screen is shown without any delay
        // check.
        if (lastBackgroundTime == 0) {
            if (needLock)
                showUnlockScreen();
            return;
        }

        int which = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, LOCK_TIME_KEY, 0);
        long lockDelay = LOCK_DELAYS[which];

        final long currentTime = System.currentTimeMillis();
        final long currentElapsed = SystemClock.elapsedRealtime();
        final long lastElapsedDelta = currentElapsed - lastBackgroundElapsed;
        final long lastTimeDelta = currentTime - lastBackgroundTime;

        // Either clock reaching the delay is enough, and elapsedRealtime is unaffected by changes
        // to the wall clock. For example, with index 1 (60,000 ms) and 90 s in background, both
        // deltas are about 90,000, so the lock shows.
        boolean lockMatched = lastElapsedDelta >= lockDelay || lastTimeDelta >= lockDelay;

        if (needLock && lockMatched)
            showUnlockScreen();
    }

    public boolean needLock(Activity activity) {
        // Activities can opt out through needOpenLocker; other activity types always go on to the
        // preference check.
        if (activity instanceof AbsBaseActivity) {
            AbsBaseActivity baseActivity = (AbsBaseActivity) activity;
            if (!baseActivity.needOpenLocker()) {
                return false;
            }
        }
        gestureEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, GESTURE_ENABLED_KEY, false);
        numberPwdEnabled = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, NUMBER_PWD_ENABLED_KEY, false);

        return (numberPwdEnabled || gestureEnabled);
    }

    private void showUnlockScreen() {
        // The relay turns false before any check below, including the early return for a missing
        // gesture.
        lockSubject.accept(false);

        if (gestureEnabled) {
            ArrayList<Integer> data = new ArrayList<>();
            String code = PreferenceManager.get(NotifySettings.NOTIFY_PREF_NAME, GESTURE_KEY, "");
            // An enabled gesture with no stored pattern counts as not enabled: the flag is cleared
            // in preferences and no screen is launched, even when the number password is on.
            if (TextUtils.isEmpty(code)) {
                //未开启手势密码
                PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, GESTURE_ENABLED_KEY, false);
                return;
            }

            try {
                // The stored pattern is encrypted, comma-separated integers; any decrypt or parse
                // failure is printed and no screen is started.
                String decrypt = EncryptUtils.decrypt("ahaccwork", code);

                String[] split = decrypt.split(",");
                for (String s : split) {
                    int code2 = Integer.parseInt(s);
                    data.add(code2);
                }
                // Mode 0 is passed when both passwords are enabled, 2 for gesture only, and 1
                // below for the four-digit password only.
                if (numberPwdEnabled) {
                    GesturePwdActivity.start(AppContext.context, 0, data);//验证手势
                } else {
                    GesturePwdActivity.start(AppContext.context, 2, data);//验证手势
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (numberPwdEnabled) {
            GesturePwdActivity.start(AppContext.context, 1, null);//验证四位数密码
        }
    }

    public void onActivityResume(Activity activity, boolean appForeground) {
        if (activity instanceof BaseActivity) {
            // The login and unlock screens are skipped, so showing the unlock screen does not
            // trigger another lock check.
            if (activity instanceof LoginActivity || activity instanceof GesturePwdActivity) return;
            if (appForeground || firstResume) {
                firstResume = false;
                checkLock(activity);
            }
        }
    }

    public void onActivityPause(Activity activity, boolean appBackground) {
        if (activity instanceof BaseActivity) {
            if (activity instanceof LoginActivity || activity instanceof GesturePwdActivity) return;
            if (appBackground) {
                // Both clocks are recorded so checkLock can compare either one.
                lastBackgroundTime = System.currentTimeMillis();
                lastBackgroundElapsed = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Only the preferences and the cached flags are reset; the relay keeps its last value until
     * setLocked or the next user change.
     */
    public void clearLockSettings() {
        gestureEnabled = false;
        numberPwdEnabled = false;
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, GESTURE_KEY, "");
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, GESTURE_ENABLED_KEY, false);
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, NUMBER_PWD_ENABLED_KEY, false);
    }

    public void setLocked(boolean isLocked) {
        lockSubject.accept(isLocked);
    }
}
