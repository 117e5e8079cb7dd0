/*
 * Requests the permissions given in the "permissions" intent extra, calls
 * PermissionHelper.register once access is available, and closes itself. It has no screen of its
 * own.
 */
package com.quaralia.xiaomi.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.quaralia.xiaomi.PermissionHelper;

public class PermissionActivity extends Activity {

    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runtime permission checks exist only from Android M; on older versions nothing is
        // requested and the activity registers and finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // From Android M onward the intent must carry a non-null array under this key.
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            for (int i = 0; i < permissions.length; ++i) {
                String permission = permissions[i];
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // One missing permission is enough to request the whole array again in a
                    // single dialog.
                    requestPermissions(permissions, REQUEST_PERMISSIONS);
                    return;
                }
            }
        }
        PermissionHelper.getInstance().register();
        this.finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == REQUEST_PERMISSIONS) {

            boolean granted = false;
            // At least one grant counts as success; an empty result, as from a cancelled request,
            // leaves granted false.
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }

            if (granted) {
                PermissionHelper.getInstance().register();
            }
            // Only results for REQUEST_PERMISSIONS close the activity; other request codes leave
            // it open.
            this.finish();
        }
    }
}
