/*
 * Test screen for switching between the soft keyboard and a bottom panel under a text input.
 * onCreate finds the views and attaches a keyboard visibility watcher that only logs. It also
 * attaches a panel helper that ties the panel, the plus button and the input field together, and
 * touching the message list closes the panel. start() opens it with no extras.
 */
package com.zallavo.im.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.view.kpswitch.util.KeyboardPanelHelper;
import com.zallavo.view.kpswitch.util.KeyboardVisibility;
import com.zallavo.view.kpswitch.widget.KPSwitchPanelLinearLayout;

public class DebugKPSwitchActivity extends AppCompatActivity {
    private static final String TAG = "DebugKPSwitchActivity";

    private RecyclerView contentList;
    private EditText inputEdit;
    private TextView sendImageText;
    private KPSwitchPanelLinearLayout panelLayout;
    private ImageView plusButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_kpswitch);
        contentList = (RecyclerView) findViewById(R.id.content_ryv);
        inputEdit = (EditText) findViewById(R.id.send_edt);
        panelLayout = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        sendImageText = (TextView) findViewById(R.id.send_img_tv);
        plusButton = (ImageView) findViewById(R.id.plus_iv);

        // The listener only writes to the debug log and drives no layout change itself.
        KeyboardVisibility.attach(this, panelLayout, new KeyboardVisibility.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                Log.d(TAG, String.format("Keyboard is %s", visible ? "showing" : "hiding"));
            }
        });

        // The input loses focus when the helper reports isFocus as true and takes focus back when
        // it reports false.
        KeyboardPanelHelper.attach(panelLayout, plusButton, inputEdit, new KeyboardPanelHelper.FocusListener() {
            @Override
            public void onPanelSwitched(View focusView, boolean isFocus) {
                if (isFocus) {
                    inputEdit.clearFocus();
                } else {
                    inputEdit.requestFocus();
                }
            }
        });

        contentList.setLayoutManager(new LinearLayoutManager(this));
        contentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting closes the panel, once per gesture rather than on every
                // move event; returning false still lets the RecyclerView handle the touch and
                // scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyboardPanelHelper.hidePanel(panelLayout);
                }
                return false;
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugKPSwitchActivity.class);
        context.startActivity(intent);
    }
}
