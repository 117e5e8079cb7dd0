/*
 * Shows the signed-in user's online status and, when the desktop client is online, its device kind
 * and a button to log it out. onCreate first shows the cached status, then subscribes to status
 * updates filtered to this user's uid, and only then asks the server for a refresh. Every update
 * therefore goes through showStatus. showStatus takes its text from OnlineStatusFormatter and uses
 * isDeskTopOffline to decide whether the device row and the logout button are shown. A successful
 * logout only asks for another refresh, and the button hides when the new status arrives through
 * the same subscription. onDestroy disposes that subscription.
 */
package com.zallavo.im.ui.onlineStatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Where the signed-in user is online: the status text and, when a desktop client is online, which
 * kind (Windows, Mac or web), with a button that logs that client out (goLogoutPC opens this).
 * Asks the server for a fresh status and follows its changes.
 */
public class OnlineStatusActivity extends BaseActivity {

    private TextView statusView;
    private TextView deviceView;
    private View logoutView;
    private Disposable statusDisposable;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OnlineStatusActivity.class));
    }

    /** The same screen, under the name the plug-in calls. */
    public static void launch(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_online_status);
        setTitle(getString(R.string.im_online_status_title));
        statusView = (TextView) findViewById(R.id.tv_status);
        deviceView = (TextView) findViewById(R.id.tv_device);
        logoutView = findViewById(R.id.btn_logout_pc);

        // The uid is read once, and both the filter and the refresh requests use it.
        final long uid = KKClient.getService(AuthService.class).getUid();
        final UserService userService = KKClient.getService(UserService.class);
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is moved to the main thread because the consumers show toasts.
                userService.kickSelfOnlineOtherClient().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean done) {
                                // The Boolean is unboxed. A false result gets the same toast as an
                                // error.
                                if (done) {
                                    // The view is not changed here. The fresh status comes back
                                    // through the subscription below and hides the logout row
                                    // there.
                                    userService.updateUserStatus(uid);
                                } else {
                                    Toast.makeText(OnlineStatusActivity.this, R.string.im_online_logout_pc_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Toast.makeText(OnlineStatusActivity.this, R.string.im_online_logout_pc_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        // A cached status may be null. showStatus then shows the "none" text and hides the device
        // row.
        showStatus(userService.getCachedUserStatus(uid));
        // The stream is filtered to drop null statuses and statuses that belong to other users.
        statusDisposable = userService.observerUserStatus()
                .filter(new Predicate<KKUserStatus>() {
                    @Override
                    public boolean test(KKUserStatus status) {
                        return status != null && status.getUid() == uid;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKUserStatus>() {
                    @Override
                    public void accept(KKUserStatus status) {
                        showStatus(status);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, but this empty handler keeps RxJava from reporting them
                    // as unhandled (OnErrorNotImplementedException).
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // The refresh is requested only after the subscription is in place, so a reply arriving
        // through the stream is not emitted before anyone listens.
        userService.updateUserStatus(uid);
    }

    private void showStatus(KKUserStatus status) {
        String text = OnlineStatusFormatter.format(this, status);
        // An empty formatter result, as for a null or unloaded status, becomes the
        // im_online_status_none text.
        statusView.setText(TextUtils.isEmpty(text) ? getString(R.string.im_online_status_none) : text);
        // The device row follows the desktop flag alone. A null status, or an offline desktop,
        // clears the text and removes the button from the layout.
        if (status != null && !status.isDeskTopOffline()) {
            deviceView.setText(deviceName(status.getDeskTopDevType()));
            logoutView.setVisibility(View.VISIBLE);
        } else {
            deviceView.setText("");
            logoutView.setVisibility(View.GONE);
        }
    }

    private String deviceName(int devType) {
        // devType is an int that is compared with enum positions. Any other value, including an
        // unknown kind, gives an empty device name.
        if (devType == EDevType.EDEVTYPEWINPC.ordinal()) {
            return getString(R.string.im_online_device_windows);
        } else if (devType == EDevType.EDEVTYPEMAC.ordinal()) {
            return getString(R.string.im_online_device_mac);
        } else if (devType == EDevType.EDEVTYPEWEB.ordinal()) {
            return getString(R.string.im_online_device_web);
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // The guard covers the case where the subscription was never created.
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        super.onDestroy();
    }
}
