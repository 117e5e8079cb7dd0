/*
 * Shows a three-page swipeable guide with one dot per page and a red dot that follows the swipe,
 * unless the guide was already shown for the current app version, in which case it goes straight
 * to IssueActivity. onCreate blocks a repeat start, restores the dot spacing and page from saved
 * state, then runs findView, initData, initView and initPoint in that order. initData can finish
 * the activity before any view is set up. Storage permission is checked each time the screen
 * starts, and a denial shows a dialog that either closes the guide or opens the permission
 * settings page. enterOnClick stores the current version so later launches skip the guide.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.GuideViewPagerAdapter;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.PermissionsPageUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.ActivityStack;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.util.AppVersionUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.PermissionUtils;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        DoubleButtonDialog.IOnClickListener{

    /**
     * Also used as the SharedPreferences file name in initData, so renaming it moves where the
     * shown-guide version is stored.
     */
    private static final String TAG = "Guide2Activity";
    private SharedPreferences sharedPreferences;
    /**
     * The stored value is a version name; when the key is missing it reads as "0".
     */
    private static final String SHOW_GUIDE_VERSION = "show_guide_version"; // 已显示过引导图的版本

    LinearLayout llGroup;  // 圆点布局容器
    ViewPager vpGuide;
    View redPointView;
    /**
     * Index of the page at the left of the current scroll, updated in onPageScrolled and kept
     * across recreation so the red dot can be put back.
     */
    private int pagePosition;
    /**
     * Pixel distance between the left edges of the first two dots, measured after layout in
     * initPoint; it is 0 until then unless restored from saved state.
     */
    private int pointWidth;// 圆点的间距
    DoubleButtonDialog permissDialog;

    /* 是否已经启动过 */
    private static boolean isStarted;

    /**
     * Filled in initView; its size decides how many dots initPoint creates.
     */
    private ArrayList<View> guideViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");

        // 防止已经启动过了还重复启动
        if (isStarted && ActivityStack.getInstance().isAppRunning()) {
            Log.i(TAG, "app have started, finish and return now");
            finish();
            return;
        }
        // Set only after the guard, so the first creation in a process always passes; later
        // creations finish at once while ActivityStack reports the app as running.
        isStarted = true;

        // With no saved state both values stay 0, which puts the red dot over the first dot.
        if (savedInstanceState != null) {
            pointWidth = savedInstanceState.getInt("pointWidth");
            pagePosition = savedInstanceState.getInt("position");
        }

        // Window features must be requested before the content view is set, so this must stay
        // ahead of setContentViewWithOrientation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_guide);
        findView();
        // initData returns false only when starting IssueActivity throws; finishing here skips
        // building views for an activity that cannot continue.
        if (!initData()) {
            finish();
            return;
        }
        initView();
        initPoint();
    }

    private void findView() {
        llGroup = findViewById(R.id.rl_point_group);
        vpGuide = findViewById(R.id.vp_guide);
        redPointView = findViewById(R.id.point_red);
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();

        // Runs on every start, so the permission is checked again after the user comes back from
        // the settings page.
        PermissionUtils.checkStoragePermission(this);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();

        // The dialog is dismissed when the screen is hidden; askForPermission reuses the same
        // instance and shows it again later.
        if (permissDialog != null && permissDialog.isShowing()) {
            permissDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult:" + requestCode);
        // Only request code 1 is handled: a grant initializes the application object when one
        // exists, and a denial shows the explanation dialog.
        if (requestCode == 1){
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Embedded in a host app there is no HstApplication: HstLoginManager.initSdk set
                // the module up.
                if (HstApplication.getInstance() != null) {
                    HstApplication.getInstance().init();
                }
            } else {
                askForPermission();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult" + requestCode + "resultCode:" + resultCode);
        // On return with code 1000, the dialog is shown again if storage is still not granted, so
        // the user cannot move on without it.
        if (requestCode == 1000){
            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                askForPermission();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {

        askForPermission();
        return super.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The dialog is built once and reused, with this activity as its button listener.
     */
    private void askForPermission() {
        // 申请存储空间权限失败，弹出提示框让用户授予权限
        if (permissDialog == null) {
            permissDialog = new DoubleButtonDialog(
                    this,
                    R.string.login_tip,
                    R.string.permission_fail,
                    R.string.cancel,
                    R.string.to_android_setting);
            permissDialog.setOnClickListener(this);
        }

        permissDialog.show();
    }

    /**
     * The cancel button closes the guide.
     */
    @Override
    public void leftButtonClick(Dialog dialog) {
        finish();
    }

    /**
     * The settings button opens the system permission page; the dialog is not dismissed here,
     * onStop does that once the settings screen hides this activity.
     */
    @Override
    public void rightButtonClick(Dialog dialog) {
        (new PermissionsPageUtils(this)).jumpPermissionPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that initView can put the red dot back at pagePosition * pointWidth after
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putInt("pointWidth", pointWidth);
        outState.putInt("position", pagePosition);
    }

    /**
     * 判断当前版本是否已显示过引导页
     */
    private boolean initData() {
        // The launch event is logged when no application object exists or it has finished its
        // init.
        if (HstApplication.getInstance() == null || HstApplication.getInstance().isInitComplete) {
            UmsAgent.onEvent(this,"app_launch");
        }

        sharedPreferences = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String guideShowedVer = sharedPreferences.getString(SHOW_GUIDE_VERSION, "0");
        String verName = AppVersionUtils.getVersionName();

        // The match ignores case; for example a stored "3.2" with current "3.2" skips the guide,
        // while the default "0" shows it and first runs ServerConfig.initSharePreference.
        if (guideShowedVer.equalsIgnoreCase(verName)) {
            // 显示的最后版本与当前版本相同，直接进入应用
            try {
                // This also finishes the activity, yet initData still returns true, so initView
                // and initPoint then run on the finishing activity.
                startIssueActivity();
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, "startIssueActivity fail");
                return false;
            }
        } else {
            // 第一次进入该版本，在这里做一些初始化操作
            ServerConfig.initSharePreference(this);
        }

        return true;
    }

    /**
     * 初始化显示界面
     */
    private void initView() {
        // 初始化引导页面

        guideViews.add(LayoutInflater.from(this).inflate(R.layout.fsmeeting_guide_page_1, null));
        guideViews.add(LayoutInflater.from(this).inflate(R.layout.fsmeeting_guide_page_2, null));
        guideViews.add(LayoutInflater.from(this).inflate(R.layout.fsmeeting_guide_page_3, null));

        // 恢复红点位置

        RelativeLayout.LayoutParams redPointLayoutParams = (RelativeLayout.LayoutParams) redPointView
                .getLayoutParams();
        // Example: a restored page 2 with a spacing of 40 px gives a left margin of 80 px, over
        // the third dot.
        redPointLayoutParams.leftMargin = pagePosition * pointWidth;
        redPointView.setLayoutParams(redPointLayoutParams);

        // 设置ViewPager的适配器
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(guideViews);
        vpGuide.setAdapter(adapter);
        // Only this listener moves the red dot; the adapter just holds the three inflated pages.
        vpGuide.addOnPageChangeListener(new GuideViewPagerChangeListener());
    }

    private class GuideViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The margin follows the finger: with a spacing of 40 px, position 1 and offset 0.5 it
            // is 40 + 20 = 60 px, halfway between the second and third dots.
            float leftMargin = pointWidth * position + (pointWidth * positionOffset);

            RelativeLayout.LayoutParams redPointLayoutParams = (RelativeLayout.LayoutParams) redPointView
                    .getLayoutParams();
            redPointLayoutParams.leftMargin = (int) leftMargin;
            redPointView.setLayoutParams(redPointLayoutParams);
            // During a scroll this is the left page; once the pager settles it is the page on
            // screen.
            pagePosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    private void initPoint() {

        // Each dot is 8 dp square, and every dot after the first gets an 8 dp left margin; with a
        // density of 2 that is 16 px each.
        for (int i = 0; i < guideViews.size(); i++) {
            // 创建一个View对象
            View pointView = new View(this);
            // 设置圆点的背景
            pointView.setBackgroundResource(R.drawable.launcher_point);
            // 创建一个布局参数，设置圆点的大小
            LinearLayout.LayoutParams pointViewLayoutParams = new LinearLayout.LayoutParams(
                    (int) (8 * getResources().getDisplayMetrics().density),
                    (int) (8 * getResources().getDisplayMetrics().density));
            if (i > 0) {
                // 设置圆点的左外边距
                pointViewLayoutParams.leftMargin = (int) (8 * getResources().getDisplayMetrics().density);
            }
            // 布局参数和View绑定在一起
            pointView.setLayoutParams(pointViewLayoutParams);
            // 将View添加到容器中
            llGroup.addView(pointView);

        }
        // Spacing is only known after layout, so it is measured in a one-time listener that
        // removes itself on its first call; the value measured here replaces any restored one.
        llGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        llGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Reading child 1 needs at least two pages; with the sizes above the
                        // spacing is 16 dp.
                        pointWidth = llGroup.getChildAt(1).getLeft() - llGroup.getChildAt(0).getLeft();
                    }
                });
    }

    /**
     * Finishes the guide so that Back from IssueActivity does not return to it.
     */
    private void startIssueActivity() {
        Intent intent = new Intent(this,IssueActivity.class);
        startActivity(intent);
        finish();
    }

    // 开启应用
    public void enterOnClick(View view) {
        // 更新已经显示过引导界面的版本为当前版本
        sharedPreferences.edit().putString(SHOW_GUIDE_VERSION, AppVersionUtils.getVersionName()).apply();
        // The version is written before leaving, so on the next launch initData finds a match and
        // skips the guide.
        startIssueActivity();
    }
}
