/*
 * Shows the private moments screen for one user id taken from the intent, and picks the title by
 * whether that id belongs to the signed-in user.
 */
package com.zallavo.friendcircle.ui.userPrivateMoment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallavo.friendcircle.R;
import com.zallavo.netbase.UserSession;
import com.zallavo.view.kitActivity.AbsBaseActivity;

public class PrivateMomentActivity extends AbsBaseActivity {

    private long momentUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_moment);
        // Defaults to 0 when the extra is absent; PrivateMomentFragment reads the same key from
        // its host activity's intent but uses -1 as its default.
        momentUid = getIntent().getLongExtra("moment_uid", 0);
        if(momentUid == UserSession.getSelfUid()) {
            setTitle(getString(R.string.fd_self_work_circle));
        } else {
            setTitle(getResources().getString(R.string.fd_user_work_circle));
        }
    }

    /**
     * Puts uid under "moment_uid", the key that both this activity and PrivateMomentFragment read.
     */
    public static void launch(Context context, long uid) {
        Intent intent = new Intent(context, PrivateMomentActivity.class);
        intent.putExtra("moment_uid", uid);
        context.startActivity(intent);
    }
}
