/*
 * Shows an EJS web page inside a fragment, with an optional card mode. The factory methods put the
 * page bean and a page style into the arguments bundle. Card mode also sets a card host and height
 * bounds. When the activity is created, the fragment themes the navigation bar from URL query
 * parameters, finds the web view, builds an EJSPageController and asks it to load the page.
 * Navigation-bar clicks, search input, lifecycle callbacks, activity results and permission
 * results all go to that controller or its jsEventBridge. presenter only exists once initView has
 * got past the web-view lookup.
 */
package com.quaralia.ejs.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ejs.R;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.epth5.Epth5Bean;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.baseactivity.control.SearchBar;
import com.quaralia.ui.baseactivity.control.ThemeBean;
import com.quaralia.ui.baseactivity.control.ThemeHolder;
import com.quaralia.ui.baseactivity.control.SearchBarController;
import com.quaralia.ui.widget.cardview.CardHost;

import java.util.HashMap;
import java.util.Map;

/**
 * EJS Fragment
 */

public class EJSFragment extends FrmBaseFragment implements EJSPageView {

    private ProgressBar progressBar;
    private View epth5LoadingView;
    private View epth5LoadFailView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EJSWebView webView;
    private EJSBean bean;
    private Epth5Bean epth5Bean;
    private SearchBar searchBar;

    private EJSPageController presenter;
    public CardHost cardViewCallback;
    /**
     * Card height bounds in pixels. Only newCardInstance sets them, so in other modes both stay 0.
     */
    private int minHeight, maxHeight;//卡片最小，最大高度

    /**
     * Needs a non-null bean, because bean.pageStyle is read directly. For example, a pageUrl
     * ending in "?ejs_pagestyle=2" passes "2" to StringUtils.toIntOrDefault, with the bean's own
     * style as the fallback. An absent or empty parameter keeps bean.pageStyle.
     */
    public static EJSFragment newInstance(EJSBean bean) {
        EJSFragment fragment = new EJSFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        int pageStyle = bean.pageStyle;
        Uri uri = Uri.parse(bean.pageUrl);
        if (uri != null) {
            String pageStyleStr = uri.getQueryParameter("ejs_pagestyle");
            if (!TextUtils.isEmpty(pageStyleStr)) {
                pageStyle = StringUtils.toIntOrDefault(pageStyleStr, pageStyle);
            }
        }
        bundle.putInt("pageStyle", pageStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static EJSFragment newEpth5Instance(EJSBean bean, Epth5Bean epth5Bean) {
        EJSFragment fragment = EJSFragment.newInstance(bean);
        // The Epth5 bean is kept only in this field, not in the arguments bundle.
        fragment.epth5Bean = epth5Bean;
        return fragment;
    }

    /**
     * 卡片模式
     */
    public static EJSFragment newCardInstance(EJSBean bean, int minHeight, int maxHeight, CardHost cardViewCallback) {
        EJSFragment fragment = EJSFragment.newInstance(bean);
        // A non-null cardViewCallback is what switches initView and onNbRight into card behaviour.
        fragment.cardViewCallback = cardViewCallback;
        fragment.minHeight = minHeight;
        fragment.maxHeight = maxHeight;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before initView looks up views with findViewById.
        setLayout(R.layout.ejs_fragment);
        bean = (EJSBean) getArguments().getSerializable("bean");
        initView();
    }

    protected void initView() {
        //设置导航栏样式
        applyPageStyle();

        progressBar = (ProgressBar) findViewById(R.id.pb);
        if (bean != null && bean.pageUrl.toLowerCase().startsWith("epth5")) {
            progressBar.setVisibility(View.GONE);
        }

        epth5LoadingView = findViewById(R.id.ly_epth5_loadig);
        epth5LoadFailView = findViewById(R.id.ly_epth5_loadig_fail);
        // If the cast fails, webView stays null and initView returns early. No controller is
        // created, and the lifecycle callbacks then skip their presenter calls.
        try {
            webView = (EJSWebView) findViewById(R.id.wv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView == null) {
            return;
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh stays off until setLoading(true) turns it on.
        swipeRefreshLayout.setEnabled(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.jsEventBridge.onSwipeRefresh();
            }
        });
        // In card mode the swipe-refresh layout is emptied first, because a view cannot be added
        // to a second parent. The web view then starts at minHeight inside llContent.
        if (cardViewCallback != null) {
            swipeRefreshLayout.removeAllViews();
            RelativeLayout llContent = (RelativeLayout) findViewById(R.id.llContent);
            llContent.setMinimumHeight(minHeight);

            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.height = minHeight;
            webView.setLayoutParams(layoutParams);
            llContent.addView(webView);
        }
        // The controller is built only after the web view is in its final parent.
        presenter = new EJSPageController(this, bean, webView);

        if (pageControl != null) {
            // A separate SearchBar is only added when the navigation bar is not already a
            // SearchBarController.
            if (!(pageControl.getNbBar() instanceof SearchBarController)) {
                searchBar = new SearchBar(pageControl);
                searchBar.show();
            }
        }
        // Loading comes last, after the controller, listeners and search bar are in place.
        presenter.loadPage();
    }

    @Override
    public CardHost getToolbar() {
        return cardViewCallback;
    }

    @Override
    public PageControl getNavBar() {
        return pageControl;
    }

    @Override
    public EJSPageController getPresenter() {
        return presenter;
    }

    @Override
    public EJSWebView getWebView() {
        return webView;
    }

    @Override
    public void setBean(EJSBean bean) {
        this.bean = bean;
    }

    @Override
    public SearchBar getTitleBar() {
        return searchBar;
    }

    @Override
    public EJSBean getBean() {
        return bean;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setLoading(boolean loading) {
        swipeRefreshLayout.setEnabled(loading);

    }

    @Override
    public void setContentLayout(int color) {
        swipeRefreshLayout.setColorSchemeColors(color);
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        swipeRefreshLayout.setRefreshing(visible);
    }

    @Override
    public View getErrorView() {
        return epth5LoadingView;
    }

    @Override
    public View getEmptyView() {
        return epth5LoadFailView;
    }

    @Override
    public Epth5Bean getEpth5Bean() {
        return epth5Bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the controller's own permission request code goes to it. Any other code falls
        // through to the base class.
        if (requestCode == EJSPageController.permissionRequestCode && presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Child views of the web view are removed before the base class tears down the fragment's
        // views.
        if (webView != null) {
            webView.removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed before super.onDestroy. Its reference is cleared only after
        // that call returns.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();

        if (pageControl != null) {
            pageControl = null;
        }
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void onNbRight(View v, int childCount) {
        super.onNbRight(v, childCount);
        // In card mode, a childCount of 1 grows the web view to maxHeight and any other count
        // shrinks it to minHeight. For example, with bounds 300 and 800, a count of 1 gives a
        // height of 800.
        if (cardViewCallback != null) {
            if (childCount == 1) {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                layoutParams.height = maxHeight;
                webView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                layoutParams.height = minHeight;
                webView.setLayoutParams(layoutParams);
            }
            presenter.jsEventBridge.onClickCardNbRight(childCount);
        } else {
            presenter.jsEventBridge.onClickNbRight(childCount);
        }
    }

    @Override
    public void onNbLeft(View v) {
        super.onNbLeft(v);
        //如果是关闭按钮，直接关闭界面
        if (v.getTag() != null && "close".equals(v.getTag().toString())) {
            super.onNbBack();
        } else {//停留在当前界面
            presenter.jsEventBridge.onClickNbLeft();
        }
    }

    @Override
    public void onNbTitle(View v) {
        super.onNbTitle(v);
        presenter.jsEventBridge.onClickNbTitle(0);
    }

    @Override
    public void onNbBack() {
        // When the page has registered "OnClickNbBack", the page handles back and the fragment
        // stays open. Otherwise the controller goes back with false.
        boolean backRegistered = presenter.jsEventBridge.isRegistered("OnClickNbBack");
        if (backRegistered) {//停留在当前界面
            presenter.jsEventBridge.onClickNbBack();
        } else {//finish当前界面
            presenter.goBack(false);
        }
    }

    @Override
    public void onNbSearchClear() {
        super.onNbSearchClear();

        Map<String, Object> params = new HashMap<>();
        // Clearing the search sends an empty keyword, so the page sees the clear as a search for
        // "".
        params.put("keyword", "");
        presenter.jsEventBridge.onSearch(params);
    }

    @Override
    public void onNbSearch(String text) {
        super.onNbSearch(text);
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. For example, it's becomes it\'s, and a\b becomes a\\b.
        text = text.replace("\\", "\\\\").replace("'", "\\'");
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", text);
        presenter.jsEventBridge.onSearch(params);
    }

    public void applyPageStyle() {
        // With no page URL, there are no query parameters to style from.
        if (bean.pageUrl == null) {
            return;
        }
        Uri uri = Uri.parse(bean.pageUrl);
        if (pageControl != null && uri != null) {

            if (pageControl.getNbBar() != null) {
                String color = uri.getQueryParameter("ejs_nav_bgcolor");
                String line = uri.getQueryParameter("ejs_nav_line");
                if (!TextUtils.isEmpty(color)) {
                    // Quotes are stripped first, so "\"336699\"" becomes 336699. Only 6 or 8
                    // characters are accepted, and the value is prefixed with "#".
                    color = color.replace("\"", "");
                    int len = color.length();
                    if (len == 6 || len == 8) {//支持透明度
                        ThemeBean themeBean = ThemeHolder.getInstance().getTheme();
                        // Builds a new theme that copies the current theme's images and uses the
                        // page URL as its themeId.
                        ThemeBean theme = new ThemeBean();
                        theme.otherImage = themeBean.otherImage;
                        theme.otherImage2 = themeBean.otherImage2;
                        theme.themeId = bean.pageUrl;
                        theme.topbarBackground = "#" + color;
                        // A dark background gets a white back icon, white button and title text,
                        // and light status-bar icons. A light background keeps the current theme's
                        // icon and colours and gets dark status-bar icons.
                        if (isDarkColor(color)) {//是否是深色
                            theme.topbarBackImage = R.mipmap.img_back_nav_btn_white;
                            theme.topbarButtonTextColor = R.color.white;
                            theme.topbarTitleTextColor = R.color.white;
                            pageControl.setStatusBarDarkFont(false);

                        } else {//浅色
                            theme.topbarBackImage = themeBean.topbarBackImage;
                            theme.topbarButtonTextColor = themeBean.topbarButtonTextColor;
                            theme.topbarTitleTextColor = themeBean.topbarTitleTextColor;
                            pageControl.setStatusBarDarkFont(true);
                        }

                        pageControl.getNbBar().applyTheme(theme);
                    }
                }

                // Auto-start needs three things: ejs_show_speech set to "1", the "speech" feature
                // enabled, and a SearchBarController navigation bar.
                if (TextUtils.equals("1", uri.getQueryParameter("ejs_show_speech"))
                        && ConfigManager.getInstance().isFeatureEnabled("speech")) {
                    if (pageControl.getNbBar() instanceof SearchBarController) {
                        final SearchBarController userModel = (SearchBarController) pageControl.getNbBar();
                        // The click on the voice button is posted with a 200 ms delay. callOnClick
                        // is only called on API levels that provide it.
                        userModel.voiceButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    ((SearchBarController) pageControl.getNbBar()).voiceButton.callOnClick();
                                }
                            }
                        }, 200);
                    }
                }

                // Only the exact value "0" hides the navigation bar's divider line.
                if (TextUtils.equals(line, "0")) {
                    pageControl.getNbBar().hideLine();
                }
            }
        }
    }

    /**
     * 判断颜色值 返回true：深色
     */
    private boolean isDarkColor(String colorStr) {
        // Reads the last six characters as RRGGBB, so the leading two characters of an 8-character
        // value are ignored. It weights red, green and blue by 0.299, 0.587 and 0.114. For
        // example, 336699 gives 51*0.299 + 102*0.587 + 153*0.114 = 92.565, which is below 192, so
        // the colour is dark. FFFFFF gives 255, which is light. Non-hex text makes the parse
        // throw, and the method then returns false.
        int location = colorStr.length();
        if (location >= 6) {
            String defaultString = colorStr.substring(colorStr.length() - 6);
            String colREDString = defaultString.substring(0, 2);
            String colGREENString = defaultString.substring(2, 4);
            String colBLUEString = defaultString.substring(4, 6);
            try {
                double value = Integer.parseInt(colREDString, 16) * 0.299
                        + Integer.parseInt(colGREENString, 16) * 0.587
                        + Integer.parseInt(colBLUEString, 16) * 0.114;
                if (value >= 192) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception exception) {
                return false;
            }

        } else {
            return false;
        }
    }
}
