/*
 * Places a phone call after requesting the CALL_PHONE runtime permission through RxPermissions.
 */
package com.zallavo.im.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class IntentUtils {

    public static void callPhone(Activity activity, final Uri uri) {
        final Activity target = activity;
        RxPermissions rxPermissions = new RxPermissions(target);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) {
                        return false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // Only a granted result starts the call; a denial skips it without any
                        // feedback.
                        if (granted) {
                            Intent callIntent = new Intent();
                            callIntent.setAction(Intent.ACTION_CALL);
                            callIntent.setData(uri);
                            // ACTION_CALL dials at once without a confirmation screen, which is
                            // why it needs this permission.
                            target.startActivity(callIntent);
                        }
                    }
                });
    }

}
