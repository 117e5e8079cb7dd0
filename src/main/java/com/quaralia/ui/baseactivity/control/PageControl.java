/*
 * One per page: the owning Activity or Fragment constructs it, calls initPage once, uses the
 * returned view as its page and then sets content with setLayout. initPage fills the title-bar,
 * search-bar, content and status containers from frm_base_layout and picks the bar from pageStyle.
 * The loading dialog and InputControl are created on first use and then reused, and the status-bar
 * helpers change the Activity's window.
 */
package com.quaralia.ui.baseactivity.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quaralia.core.util.device.RomUtil;
import com.quaralia.ui.R;
import com.quaralia.ui.widget.progress.ProgressHud;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.r0adkll.slidr.model.SlidrInterface;

/**
 * 页面控制：构建页面（标题栏 + 搜索框 + 内容 + 状态页），并提供标题栏、状态页、加载框、提示等。
 * pageStyle：1 普通标题栏，2 搜索标题栏，其他值（如 -1）无标题栏
 */
public class PageControl {

    /**
     * initPage tests only 1 and 2, so any other value, such as 0 or 3, behaves like STYLE_NONE.
     */
    public static final int STYLE_NONE = -1;
    public static final int STYLE_NORMAL = 1;
    public static final int STYLE_SEARCH = 2;

    private final Activity activity;
    private final Fragment fragment;
    private final NavigationListener listener;

    private View rootView;
    private FrameLayout navBarContainer;
    private FrameLayout searchBarContainer;
    private FrameLayout contentContainer;
    private NavigationBar nbBar;
    private PlaceholderBase statusPage;
    private ProgressHud loadingDialog;
    private InputControl inputControl;
    private SlidrInterface slidrInterface;

    public PageControl(Activity activity, NavigationListener listener) {
        this(activity, null, listener);
    }

    public PageControl(Fragment fragment, NavigationListener listener) {
        // The Activity is read once here, so the fragment must already be attached. Otherwise
        // activity stays null, and toast and showLoading do nothing.
        this(fragment.getActivity(), fragment, listener);
    }

    private PageControl(Activity activity, Fragment fragment, NavigationListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * 构建页面视图
     */
    public View initPage(int pageStyle) {
        // Inflated with no parent, so layout_* attributes on the XML root are ignored, and the
        // caller's setContentView or fragment container sizes it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.frm_base_layout, null);
        navBarContainer = (FrameLayout) rootView.findViewById(R.id.frm_nb_container);
        searchBarContainer = (FrameLayout) rootView.findViewById(R.id.frm_searchbar_container);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.frm_content);
        FrameLayout statusContainer = (FrameLayout) rootView.findViewById(R.id.frm_status_container);

        if (pageStyle == STYLE_NORMAL) {
            nbBar = new NavigationBarController(activity, listener);
        } else if (pageStyle == STYLE_SEARCH) {
            nbBar = new SearchBarController(activity, listener);
        }
        // nbBar stays null for any other style, and the container is hidden so content starts at
        // the top.
        if (nbBar != null) {
            navBarContainer.addView(nbBar.getRootView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            navBarContainer.setVisibility(View.GONE);
        }

        statusPage = new PlaceholderBase(this, statusContainer);
        // Hidden straight away so the page opens on its content.
        statusPage.hideStatus();
        return rootView;
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public NavigationListener getListener() {
        return listener;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 标题栏，无标题栏的页面为null
     */
    public NavigationBar getNbBar() {
        return nbBar;
    }

    public FrameLayout getSearchBarContainer() {
        return searchBarContainer;
    }

    public PlaceholderBase getStatusPage() {
        return statusPage;
    }

    /**
     * 换用自定义的状态页（如列表页在列表所在区域显示状态）
     */
    public void setStatusPage(PlaceholderBase statusPage) {
        // Passing the current status page again leaves it as it is. A different one first hides
        // the old one, so two status overlays never show. null is accepted, after which
        // setStatusPageEnable does nothing.
        if (this.statusPage != null && this.statusPage != statusPage) {
            this.statusPage.hideStatus();
        }
        this.statusPage = statusPage;
    }

    public void setStatusPageEnable(boolean enable) {
        if (statusPage != null) {
            statusPage.setEnabled(enable);
        }
    }

    public InputControl getInputControl() {
        if (inputControl == null) {
            inputControl = new InputControl(this);
        }
        return inputControl;
    }

    /**
     * 设置内容布局
     */
    public View setLayout(int layoutId) {
        // Inflated against contentContainer without attaching, so the XML's layout params resolve
        // for a FrameLayout. The view is returned so callers can look up its children.
        View view = LayoutInflater.from(activity).inflate(layoutId, contentContainer, false);
        setLayout(view);
        return view;
    }

    public void setLayout(View view) {
        // Only one content view is kept at a time, so any previous one is removed first.
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    public View findViewById(int id) {
        // Returns null before initPage has built the root.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setTitle(String title) {
        if (nbBar != null) {
            nbBar.setTitle(title);
        }
    }

    public void toast(String msg) {
        // A null message or a missing Activity is silently ignored.
        if (activity != null && msg != null) {
            ToastUtils2.showShortToast(activity, msg);
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        // No dialog is created or shown for a missing or finishing Activity, since its window is
        // going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built once with the first message, and later calls only replace the text;
        // showLoading() sets it to null. A dialog that is already visible is not shown twice.
        if (loadingDialog == null) {
            loadingDialog = new ProgressHud(activity, R.style.ProgressHUD, message, true, null);
        } else {
            loadingDialog.setMessage(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 状态栏是否透明、页面延伸到状态栏下（Android 6.0 起，或 MIUI / Flyme）；此时标题栏已为状态栏留出高度
     */
    public boolean isTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomUtil.isMiui() || RomUtil.isFlyme();
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform dimension is not found, which gives a height
        // of 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 使状态栏透明、页面延伸到其下（仅 isTranslucentStatusBar 时）
     */
    public void applyTranslucentStatusBar() {
        // setStatusBarColor needs Android 5.0, so MIUI or Flyme below that returns here with
        // nothing changed.
        if (!isTranslucentStatusBar() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setStatusBarDarkFont(true);
    }

    /**
     * 状态栏文字与图标为深色（浅色标题栏上使用）或浅色
     */
    public void setStatusBarDarkFont(boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The whole visibility value is replaced, not merged, and the two layout flags keep the
        // page drawn under the status bar.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // LIGHT_STATUS_BAR exists only from Android 6.0, so on 5.x the bar keeps light icons even
        // when dark is true.
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void setSlidrInterface(SlidrInterface slidrInterface) {
        this.slidrInterface = slidrInterface;
    }

    /**
     * 是否允许右滑关闭页面
     */
    public void setSwipeBackEnable(boolean enable) {
        // Does nothing when Slidr was never attached, for example when enableSlidClose returned
        // false or for a FrmBaseFragment page.
        if (slidrInterface != null) {
            if (enable) {
                slidrInterface.unlock();
            } else {
                slidrInterface.lock();
            }
        }
    }
}
