/*
 * Decides at launch between the first-run guide and the start checks, based on whether
 * KEY_IS_FIRST holds a value in FrameDataStore. The presenter is built in both cases, but start is
 * called only once the guide is skipped or finished. Its outcomes come back through the
 * StartupContract callbacks. Each callback either opens the next screen and finishes this one, or
 * shows a message.
 */
package com.quaralia.app.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.adapter.IntroAdapter;
import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.contract.StartupContract;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.app.presenter.AppStartPresenter;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.dialog.DialogUtil;

/**
 * The launcher: on the first run it shows the guide pages, then AppStartPresenter loads the
 * platform config and runs the checks. Its outcomes: a logged-in user is logged in again
 * (showLoading, then hideLoading opens the main screen), the config's start page opens
 * (showWarning), the login screen opens (showRetry), or a message ends the app
 * (showSuccessMessage: a failed check, or no config after the wait).
 */
public class StartupActivity extends FrmBaseActivity implements StartupContract.View2, IntroAdapter.OnPageClickListener {

    private StartupContract.Presenter presenter;
    private ViewPager guidePager;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_startup_activity);
        // The navigation bar may be absent, hence the check; when present it is hidden on this
        // screen.
        if (pageControl.getNbBar() != null) {
            pageControl.getNbBar().hide();
        }
        guidePager = (ViewPager) findViewById(R.id.vp_guide);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        presenter = new AppStartPresenter(pageControl, this);
        // Any non-empty stored value counts as the guide already seen; onPageClick stores one
        // after the last page.
        if (TextUtils.isEmpty(FrameDataStore.getEncryptedValue(AppConfigKeys.KEY_IS_FIRST))) {
            showGuide();
        } else {
            presenter.start();
        }
    }

    @Override
    protected boolean enableSlidClose() {
        // Returns false so the base activity's slide close stays off on this screen.
        return false;
    }

    private void showGuide() {
        // Two guide pages; onPageClick treats the last one as the end of the guide.
        String[] images = new String[]{
                "drawable://" + R.drawable.app_guide_1,
                "drawable://" + R.drawable.app_guide_2};
        IntroAdapter adapter = new IntroAdapter(this, images);
        adapter.setClickListener(this);
        guidePager.setAdapter(adapter);
        guidePager.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
    }

    /**
     * A tap on the last guide page ends the guide for good and starts the checks.
     */
    @Override
    public void onPageClick(View view, int position) {
        // With two pages, a tap on page 0 moves to page 1. A tap on page 1, which is count - 1,
        // ends the guide.
        if (position < guidePager.getAdapter().getCount() - 1) {
            guidePager.setCurrentItem(position + 1);
            return;
        }
        // Stored before start, so the guide is not shown again even if the start-up that follows
        // fails.
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        guidePager.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        presenter.start();
    }

    /**
     * The user is logged in: log in again with the stored password.
     */
    @Override
    public void showLoading() {
        tvStatus.setText(R.string.app_start_loading);
        // Sets the status text, then hands straight on to the presenter's next step.
        presenter.enterHome();
    }

    /**
     * Logged in again and the feature flags fetched: on to the main screen.
     */
    @Override
    public void hideLoading() {
        MainActivity.go(this, false);
        // Finishing removes the launcher from the back stack, so Back from the main screen does
        // not return here.
        finish();
    }

    /**
     * The platform names a start page (app-init-jump-url): it opens in place of the login.
     */
    @Override
    public void showWarning(String url) {
        new PageNavigator(pageControl).openPage(url, false);
        finish();
    }

    @Override
    public void showRetry() {
        OA_LoginActivity.go(this, true);
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        toast(message);
    }

    /**
     * A message that ends the app: the start-up cannot go on.
     */
    @Override
    public void showSuccessMessage(String message) {
        // A callback that arrives after the activity began finishing shows no dialog.
        if (isFinishing()) {
            return;
        }
        tvStatus.setText(message);
        // The dialog's only button finishes the activity.
        DialogUtil.showSingleButtonDialog(this, getString(R.string.prompt), message, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach the line that builds it.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
