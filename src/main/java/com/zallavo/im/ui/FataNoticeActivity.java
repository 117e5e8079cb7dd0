/*
 * Shows a blocking alert whose text comes from the intent. Its OK button is the only way out and
 * closes the screen.
 */
package com.zallavo.im.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows a notice that ends the IM session (the account was logged out, disabled, ...) over
 * whatever screen is on top; the user can only acknowledge it.
 */
public class FataNoticeActivity extends AppCompatActivity {

    private static final String EXTRA_TEXT = "text";

    public static void start(Context context, String text) {
        Intent intent = new Intent(context, FataNoticeActivity.class);
        intent.putExtra(EXTRA_TEXT, text);
        // A new task is needed because start may be given an application or service context, which
        // cannot start an activity otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) ignores the back key and outside taps, so only OK finishes the
        // screen. If the screen is recreated, onCreate shows the dialog again from the same
        // intent.
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra(EXTRA_TEXT))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
