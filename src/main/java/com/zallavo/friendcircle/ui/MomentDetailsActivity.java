/*
 * Launches the single-moment screen: both static starters build an Intent carrying the moment id
 * under the same keys MomentDetailsFragment reads from its activity's intent, and one of them also
 * carries the full MomentsInfo.
 */
package com.zallavo.friendcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.view.kitActivity.AbsBaseActivity;

public class MomentDetailsActivity extends AbsBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_details);
        setTitle(getString(R.string.fd_moment_details));
    }

    /**
     * Only the id travels here, so the receiving side has nothing to show until it reads the
     * moment from the database or the network.
     */
    public static void startById(Context context, String momentId) {
        Intent starter = new Intent(context, MomentDetailsActivity.class);
        starter.putExtra("moment_id", momentId);
        context.startActivity(starter);
    }


    /**
     * Passing the whole object as well lets the receiver show it at once, while the id taken from
     * it still drives the network refresh.
     */
    public static void start(Context context, MomentsInfo momentsInfo) {
        Intent starter = new Intent(context, MomentDetailsActivity.class);
        starter.putExtra("moment_id", momentsInfo.getMomentid());
        starter.putExtra("moment_info", momentsInfo);
        context.startActivity(starter);
    }
}
