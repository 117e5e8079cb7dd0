/*
 * Screen for new related comments. It sets its layout, takes its title from kk_new_comment, and
 * makes the title-bar back button act like the system back key. The static start() launches it
 * with a plain Intent.
 */
package com.zallavo.friendcircle.ui.commentmsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallavo.friendcircle.R;
import com.zallavo.view.kitActivity.AbsBaseActivity;

public class RelatedCommentActivity extends AbsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_comment);
        setTitle(getResources().getString(R.string.kk_new_comment));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RelatedCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }
}
