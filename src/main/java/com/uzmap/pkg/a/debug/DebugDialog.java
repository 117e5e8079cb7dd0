package com.uzmap.pkg.a.debug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.UiUtils;
import com.uzmap.pkg.uzcore.external.UiCompat;

import java.net.URI;

public class DebugDialog extends Dialog {

    /**
     * Created only by initPanel; while it is null, show skips the prefill and slide-in, and
     * closeWithAnimation does nothing.
     */
    private AddressPanel inputPanel;

    /**
     * Created on the first showLoading and then reused, so its message and attachment state carry
     * over between calls.
     */
    private LoadingView loadingView;

    /**
     * Receives the validated address from connect; with no callback set, a valid entry is simply
     * dropped.
     */
    private DebugDialog.AddressCallback callback;
    /**
     * Fill of the title bar and of both buttons in their normal state; pressedColor is the
     * buttons' fill while pressed.
     */
    private int bgColor = 0xFFF1F1F1;
    private int pressedColor = 0xFFE6E6E6;

    public interface AddressCallback {
        void onAddress(String address);
    }

    public DebugDialog(Context context, Object style) {
        super(context, android.R.style.Theme_Dialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        // A transparent window background plus top gravity with horizontal fill lets the white
        // panel span the full width at the top edge instead of sitting in a framed box.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);

        // setDimAmount is guarded by SDK level 14, but FLAG_DIM_BEHIND is cleared on every level
        // below, so the screen behind stays undimmed either way.
        if (UiCompat.SDK_INT >= 14) {
            window.setDimAmount(0);
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Touches outside do not dismiss the dialog, so the only ways out are the buttons and the
        // back key, and all of them run the slide-out.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the panel built by initPanel, full width and wrapped height, so the window is only
        // as tall as the form.
        setContentView(inputPanel, UiCompat.layoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
    }

    public void setCallback(DebugDialog.AddressCallback cb) {
        callback = cb;
    }


    /**
     * Builds a fresh panel on each call; calling it again after onCreate replaces the field but
     * not the view already installed as content.
     */
    public void initPanel() {
        inputPanel = new AddressPanel(getContext());
        UiCompat.setLayerType(inputPanel, 2);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key-down so Dialog's own handling never sees it;
        // closing happens on key-up instead, through the slide-out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a slide is running the back key is swallowed, so repeated presses cannot
            // restart slideOut mid-animation or cut the slide-in short.
            if (inputPanel != null && inputPanel.isAnimating()) {
                return true;
            }

            closeWithAnimation();
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void show() {
        super.show();

        if (inputPanel == null) {
            return;
        }

        // The prefill runs before the slide-in so the fields already hold the saved values when
        // the panel comes into view.
        fillAddress();

        inputPanel.slideIn();
    }

    public void showLoading(String message) {
        if (loadingView == null) {
            loadingView = new LoadingView(getContext(), null);
        }

        // A clickable overlay consumes the touches that land on it, so the fields and buttons
        // beneath cannot be used while loading is shown.
        loadingView.setTouchable(true);
        loadingView.setMessage(message);
        // display attaches the overlay once and on later calls only brings it to the front.
        loadingView.display();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void closeWithAnimation() {
        if (inputPanel == null) {
            return;
        }

        // The dialog is dismissed when this animation ends, not here, so it still counts as
        // showing for about 150 ms.
        inputPanel.slideOut();
    }

    public void connect(String ip, String port) {
        // The IP is checked first, so an entry with both fields wrong reports only the IP error.
        if (!DebugUtils.isIpAddress(ip)) {
            Toast.makeText(getContext(), "请输入正确的IP地址", Toast.LENGTH_LONG).show();
            return;
        }

        if (!DebugUtils.isDigits(port)) {
            Toast.makeText(getContext(), "请输入正确的端口号", Toast.LENGTH_LONG).show();
            return;
        }

        String address = "ws://" + ip + ":" + port;

        if (callback != null) {
            callback.onAddress(address);
        }
    }

    private void fillAddress() {
        DebugPrefs prefs = DebugPrefs.getInstance(getContext());
        // This is the same key DebugJob.connect reads, so the form reopens showing the endpoint
        // the socket job would use.
        String address = prefs.getTcpAddress();

        // With nothing saved, the fields keep their hints.
        if (DebugUtils.isEmpty(address)) {
            return;
        }

        // URI.create throws IllegalArgumentException for text it cannot parse, and getPort returns
        // -1 when the address has no port, which would then appear as -1 in the port field.
        URI uri = URI.create(address);

        inputPanel.setIp(uri.getHost());
        inputPanel.setPort("" + uri.getPort());
    }

    /**
     * Form view holding the title, a red description, the IP and port inputs and a two-button row,
     * plus the slide animations; animating is true from the start of either slide until that
     * slide's end callback.
     */
    private class AddressPanel extends RelativeLayout {

        public TextView titleView;
        public TextView connectButton;
        public TextView cancelButton;
        public TextView descriptionView;
        public EditText ipInput;
        public EditText portInput;

        public boolean animating;

        public AddressPanel(Context context) {
            super(context);

            buildLayout(context);
        }

        public void setIp(String ip) {
            ipInput.setText(ip);
        }

        public void setPort(String port) {
            portInput.setText(port);
        }

        private void buildLayout(Context context) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            LayoutParams params = UiCompat.relativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            // Pinning the column to the top keeps it at the window's top edge, matching the window
            // gravity set in the constructor.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
            root.setLayoutParams(params);
            addView(root);

            titleView = new TextView(context);
            titleView.setTextSize(18);
            int padding = UiUtils.dipToPx(5);
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setText("WiFi真机同步配置");
            titleView.setTextColor(0xFF000000);
            titleView.setBackgroundColor(bgColor);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            titleView.setLayoutParams(lp);
            root.addView(titleView);

            descriptionView = new TextView(context);
            descriptionView.setTextSize(15);
            descriptionView.setText("请在此配置从Studio中获取的IP地址和端口\n配置成功后，可在Studio中通过WiFi进行真机同步和真机实时预览");
            padding = UiUtils.dipToPx(10);
            descriptionView.setPadding(padding, padding, padding, padding);
            descriptionView.setTextColor(0xFFFF0000);

            root.addView(descriptionView);

            ipInput = new EditText(context);
            ipInput.setTextSize(18);
            ipInput.setHint("请输入开发工具中展示的IP地址");
            padding = UiUtils.dipToPx(3);
            ipInput.setPadding(padding, padding, padding, padding);
            ipInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ipInput.setTextColor(0xFF0000FF);
            lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            int margin = UiUtils.dipToPx(10);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            ipInput.setLayoutParams(lp);
            root.addView(ipInput);

            portInput = new EditText(context);
            // The numeric input type only shapes the keyboard; connect still checks the text with
            // DebugUtils.isDigits.
            portInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            portInput.setTextSize(18);
            portInput.setHint("请输入开发工具中展示的端口");
            padding = UiUtils.dipToPx(3);
            portInput.setPadding(padding, padding, padding, padding);
            portInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            portInput.setTextColor(0xFF0000FF);
            lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            margin = UiUtils.dipToPx(10);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            portInput.setLayoutParams(lp);
            root.addView(portInput);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            lp.bottomMargin = 10;
            layout.setLayoutParams(lp);

            root.addView(layout);

            cancelButton = new TextView(context);
            cancelButton.setTextSize(18);
            cancelButton.setText("取消");
            padding = UiUtils.dipToPx(10);
            cancelButton.setPadding(padding, padding, padding, padding);
            cancelButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            cancelButton.setTextColor(0xFF0000FF);
            margin = UiUtils.dipToPx(5);
            // Width 0 with weight 1 on both buttons splits the row into two equal halves, whatever
            // the text widths.
            lp = UiCompat.linearParams(0, UiCompat.WRAP_CONTENT);
            lp.weight = 1;
            lp.setMargins(margin, margin, margin, margin);
            cancelButton.setLayoutParams(lp);
            cancelButton.setBackgroundDrawable(createButtonBackground());
            layout.addView(cancelButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only slides out; the callback is never called.
                    slideOut();
                }
            });


            connectButton = new TextView(context);
            connectButton.setTextSize(18);
            connectButton.setText("连接");
            padding = UiUtils.dipToPx(10);
            connectButton.setPadding(padding, padding, padding, padding);
            connectButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            connectButton.setTextColor(0xFF0000FF);
            lp = UiCompat.linearParams(0, UiCompat.WRAP_CONTENT);
            lp.weight = 1;
            margin = UiUtils.dipToPx(5);
            lp.setMargins(margin, margin, margin, margin);
            connectButton.setLayoutParams(lp);
            connectButton.setBackgroundDrawable(createButtonBackground());
            layout.addView(connectButton);

            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field text at click time and hands it to the dialog's connect,
                    // which validates it and calls the callback.
                    connect(ipInput.getText().toString(), portInput.getText().toString());
                }
            });
        }

        public boolean isAnimating() {
            return animating;
        }

        public void slideIn() {
            animating = true;

            // Y runs from -1 to 0 parent heights: the panel starts fully above its parent and
            // moves down into place over 150 ms, slowing towards the end.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0f
            );

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Cleared only here, so the back-key guard holds for the whole slide.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setDuration(150);
            animation.setInterpolator(new DecelerateInterpolator());
            startAnimation(animation);
        }


        public void slideOut() {
            animating = true;

            // The reverse of slideIn: the panel moves from its place to one parent height above.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1.0f
            );

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Teardown runs once the panel is off screen: the loading overlay is removed,
                    // the keyboard is closed for this panel, and then the dialog is dismissed.
                    // animating is reset last, so back presses stay blocked until dismissal.
                    hideLoading();
                    UiUtils.hideSoftInput(getContext(), inputPanel);

                    dismiss();

                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setDuration(150);
            animation.setInterpolator(new DecelerateInterpolator());
            startAnimation(animation);

        }

        private StateListDrawable createButtonBackground() {
            // Four equal stops give a flat fill in each state rather than a visible gradient.
            int normalColors[] = new int[] {bgColor,bgColor,bgColor,bgColor};
            int pressedColors[] = new int[] {pressedColor, pressedColor, pressedColor, pressedColor};

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, normalColors);

            GradientDrawable pressGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pressedColors);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // The pressed state is added first because a StateListDrawable uses the first matching
            // entry and the empty state set matches any state; in the reverse order the pressed
            // color would never show.
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressGradientDrawable);
            stateListDrawable.addState(new int[]{}, gradientDrawable);

            return stateListDrawable;
        }

    }


    /**
     * Full-window overlay that centers an 80 dp rounded, translucent dark box holding an
     * indeterminate 25 dp spinner above a one-line message, which is cut with an ellipsis when too
     * long.
     */
    class LoadingView extends RelativeLayout {

        private LinearLayout container;
        private ProgressBar progressBar;
        private TextView messageView;

        public LoadingView(Context context, Object options) {
            super(context);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            int size = UiUtils.dipToPx(80);
            LayoutParams params = UiCompat.relativeParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
            container.setLayoutParams(params);
            addView(container);

            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xB4000000, 0xB4000000});
            gradient.setCornerRadius(10.0f);
            UiCompat.setBackground(container, gradient);

            int padding = UiUtils.dipToPx(5);
            container.setPadding(padding, padding, padding, padding);

            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            size = UiUtils.dipToPx(25);
            LinearLayout.LayoutParams lp = UiCompat.linearParams(size, size);
            lp.gravity = Gravity.CENTER;
            int margin = UiUtils.dipToPx(5);
            lp.bottomMargin = margin;
            progressBar.setLayoutParams(lp);
            progressBar.setMinimumHeight(10);
            container.addView(progressBar);

            messageView = new TextView(context);
            lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            margin = UiUtils.dipToPx(5);
            lp.topMargin = margin;
            messageView.setLayoutParams(lp);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(14);
            messageView.setGravity(Gravity.CENTER);
            messageView.setSingleLine(true);
            messageView.setEllipsize(TextUtils.TruncateAt.END);
            container.addView(messageView);
        }

        public void setMessage(String message) {
            // An empty or null message hides the text line entirely, leaving the spinner alone in
            // the box; a later non-empty message shows it again.
            if (!DebugUtils.isEmpty(message)) {
                messageView.setText(message);
                if (!messageView.isShown()) {
                    messageView.setVisibility(VISIBLE);
                }
            } else {
                messageView.setVisibility(GONE);
            }
        }

        public void setTouchable(boolean touchable) {
            if (touchable) {
                setClickable(true);
            } else {
                setClickable(false);
            }
        }

        public void display() {
            // If the overlay is already attached it is only raised, so repeated showLoading calls
            // never add the view twice.
            if (getParent() != null) {
                bringToFront();
                return;
            }

            setVisibility(VISIBLE);
            // addContentView belongs to the enclosing dialog, so the overlay covers the dialog
            // window, not the activity behind it.
            addContentView(this, UiCompat.layoutParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT));
        }

        public void hide() {
            if (getParent() == null) {
                return;
            }

            // Removal happens only while the overlay is shown; if it is attached but not shown, it
            // stays attached and the next display just brings it to the front.
            if (isShown()) {
                setVisibility(View.INVISIBLE);
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(this);
                }
            }
        }
    }


}
