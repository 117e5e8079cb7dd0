/*
 * Inflates the bar into itself and sends clicks on back, create and call to one listener each, set
 * by the page; a click with no listener set does nothing. The page switches the visibility of the
 * create and call actions, and their colour and enabled state, as needed. setToolBarHeight must
 * run after the bar has layout params, as from a parent, or it changes nothing.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

/**
 * Title bar of the module's full-screen pages: a back button, the title, and two optional actions
 * on the right, "create" (a group) and "call".
 */
public class BackToolBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Each action has its own single-method listener, so a page can set only the ones it uses.
     */
    public interface BackListener {
        void onBack();
    }

    public interface CreateListener {
        void onCreate();
    }

    public interface CallListener {
        void onCall();
    }

    TextView backTextView;
    TextView titleTextView;
    TextView createTextView;
    TextView callTextView;

    private BackListener backListener;
    private CreateListener createListener;
    private CallListener callListener;

    public BackToolBar(Context context) {
        this(context, null);
    }

    public BackToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fsmeeting_back_toolbar, this, true);
        backTextView = (TextView) findViewById(R.id.toolbar_back_textview);
        titleTextView = (TextView) findViewById(R.id.toolbar_title_textview);
        createTextView = (TextView) findViewById(R.id.toolbar_create_textview);
        callTextView = (TextView) findViewById(R.id.toolbar_call_textview);
        backTextView.setOnClickListener(this);
        createTextView.setOnClickListener(this);
        // The bar itself handles all three clicks and dispatches them by view id in onClick.
        callTextView.setOnClickListener(this);
    }

    public void setTitleTextView(String title) {
        titleTextView.setText(title);
    }

    /**
     * Setting a listener again replaces the earlier one; only the latest gets clicks.
     */
    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void setCreateListener(CreateListener listener) {
        this.createListener = listener;
    }

    public void setOnCallListener(CallListener listener) {
        this.callListener = listener;
    }

    public void setCreateTextViewVisibility(int visibility) {
        createTextView.setVisibility(visibility);
    }

    public void setCallTextViewVisibility(int visibility) {
        callTextView.setVisibility(visibility);
    }

    /**
     * colorId is a colour resource id, not a colour value; clickable also sets enabled, so a
     * disabled action both ignores taps and draws in its disabled state.
     */
    public void setCreateTextViewParam(int colorId, boolean clickable) {
        createTextView.setTextColor(getResources().getColor(colorId));
        createTextView.setClickable(clickable);
        createTextView.setEnabled(clickable);
    }

    public void setCallTextViewParam(int colorId, boolean clickable) {
        callTextView.setTextColor(getResources().getColor(colorId));
        callTextView.setClickable(clickable);
        callTextView.setEnabled(clickable);
    }

    /**
     * The bar is lower in landscape, where the screen is short.
     */
    public void setToolBarHeight() {
        // Anything but landscape, an undefined orientation included, takes the portrait height.
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        int height = getResources().getDimensionPixelSize(portrait
                ? R.dimen.toolbarHeight : R.dimen.toolbarHeightLand);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, as before the bar is attached to a parent, the height stays as it
        // was.
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back_textview && backListener != null) {
            backListener.onBack();
        } else if (id == R.id.toolbar_create_textview && createListener != null) {
            createListener.onCreate();
        } else if (id == R.id.toolbar_call_textview && callListener != null) {
            callListener.onCall();
        }
    }
}
