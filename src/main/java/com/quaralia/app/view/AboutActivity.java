/*
 * Runs the about screen: a version label, a provision text assembled from string resources, and an
 * update badge. On create it checks for updates silently; tapping the update row checks again with
 * a loading indicator, a no-update toast and the update dialog. Both paths share one
 * UpdateChecker, created on first use and released in onDestroy. Ten quick taps on the icon open
 * ConfigActivity, with a Handler resetting the tap count after a second without taps; the other
 * rows open the update log page and the privacy page through PageNavigator.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.bean.UpdateBean;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.app.helper.UpdateChecker;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.BadgeView;
import com.google.gson.JsonObject;

public class AboutActivity extends FrmBaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_tips)
    BadgeView tvBadge;
    @BindView(R.id.tv_noupdate)
    TextView tvNoupdate;
    @BindView(R.id.tv_provision)
    TextView tvProvision;
    @BindView(R.id.rl_updateLogs)
    RelativeLayout rlUpdateLogs;
    /**
     * Taps on the icon in the current burst; reset to 0 by handler.
     */
    private int debugClickCount = 0;
    private UpdateChecker updateChecker;
    /**
     * Any message resets the tap count; showDebug sends message 0 delayed by one second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            debugClickCount = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_about_activity);
        ButterKnife.bind(this);
        setTitle(getString(R.string.about_title));

        tvVersion.setText("V1.0.3");
        tvProvision.setText(getProvisionText());
        // Hidden until an update result says a new version exists.
        tvBadge.hide();
        fetchUpdate(true);
    }

    @OnClick(R.id.rl_update)
    public void checkUpdate() {
        fetchUpdate(false);
    }

    @OnClick(R.id.iv_icon)
    public void showDebug() {
        // Removing the pending reset and sending a new one restarts the one-second window on every
        // tap, so only taps less than a second apart add up.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
        // Checked before the increment, so the tenth tap opens the config page: taps 1 to 9 raise
        // the count to 9, tap 10 opens it and sets 10, and more taps in the same burst do not open
        // it again until the reset.
        if (debugClickCount == 9) {
            ConfigActivity.go(getContext());
        }
        debugClickCount++;
    }

    @OnClick(R.id.rl_updateLogs)
    public void goShowUpdateLogs() {
        String url = UrlConfig.getUpdatePageUrl();
        new PageNavigator(pageControl).openPage(url, false);
    }

    @OnClick(R.id.rl_privacy)
    public void goPrivacy() {
        String url = "";
        // A stored privacy URL takes precedence; when it is empty or missing the bundled asset
        // page is opened.
        if (!TextUtils.isEmpty(FrameDataStore.getEncryptedValue("privacy_url"))) {
            url = FrameDataStore.getEncryptedValue("privacy_url");
        } else {
            url = "file:///android_asset/conceal.html";
        }
        new PageNavigator(pageControl).openPage(url, false);
    }

    /**
     * Replaces each %name% placeholder in about_provision with the string resource of that name,
     * or with "" when ResManager returns 0. Example: "Read %terms% now" becomes "Read " plus the
     * terms string plus " now". Any exception ends the loop and returns the text replaced so far.
     */
    private String getProvisionText() {
        String text = getString(R.string.about_provision);
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text);
        try {
            int start = sb.indexOf("%");
            int end = sb.indexOf("%", start + 1);
            // Stops once no pair of percent signs remains; a single unmatched % stays in the text.
            while (start > -1 && end > start) {
                String temp = sb.substring(start + 1, end);
                int id = ResManager.getStringInt(temp);
                String value = id == 0 ? "" : getString(id);
                sb.replace(start, end + 1, value);
                // The search restarts from the beginning because the placeholder and both percent
                // signs are gone; a percent sign inside an inserted value is scanned again as a
                // delimiter.
                start = sb.indexOf("%");
                end = sb.indexOf("%", start + 1);
            }
        } catch (Exception e) {

        }
        return sb.toString();
    }

    /**
     * dontShowLoading true is the silent check from onCreate, with no loading indicator, no
     * no-update toast and no dialog; false enables all three.
     */
    private void fetchUpdate(final boolean dontShowLoading) {
        // Created once, and only while pageControl exists; it ignores the daily limit and shows
        // download progress.
        if (pageControl != null && updateChecker == null) {
            updateChecker = new UpdateChecker(pageControl);
            updateChecker.setIgnoreDailyLimit(true);
            updateChecker.setShowProgress(true);
        }
        updateChecker.setShowNoUpdateToast(!dontShowLoading);


        // While a request is running this call does nothing, so repeated taps do not stack
        // requests.
        if (!updateChecker.isBusy()) {
            if (!dontShowLoading) {
                showLoading(getString(R.string.about_checkupdate));
            }
            updateChecker.requestUpdate(new ResponseCallback<UpdateBean>() {
                @Override
                public void onResponse(UpdateBean response) {
                    hideLoading();
                    // onDestroy sets the checker to null, so a response arriving after the
                    // activity is gone stops here.
                    if (updateChecker == null) {
                        return;
                    }
                    if (updateChecker.hasNewVersion()) {
                        tvBadge.setVisibility(View.VISIBLE);
                        tvNoupdate.setVisibility(View.GONE);
                    } else {
                        tvBadge.setVisibility(View.GONE);
                        tvNoupdate.setVisibility(View.VISIBLE);
                    }

                    if (!dontShowLoading) {
                        updateChecker.showUpdateDialog();
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject errorData) {
                    // pageControl is also cleared in onDestroy, so a late failure shows nothing.
                    if (pageControl != null) {
                        hideLoading();
                        pageControl.toast(errorMessage);
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending tap-reset message so nothing is delivered to the handler after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (updateChecker != null) {
            updateChecker.onDestroy();
            updateChecker = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }

    }

    public static void go(Context context) {
        Intent lIntent = new Intent(context, AboutActivity.class);
        context.startActivity(lIntent);
    }
}
