/*
 * Loads an EJS web page inside a fragment and keeps the page in step with the native screen around
 * it. newInstance stores the bean and a page style in the arguments, and the card variant also
 * keeps a CardHost with a collapsed and an expanded height. onActivityCreated sets the layout,
 * binds the scan button, reads the bean back and runs initView. initView styles the navigation bar
 * from query parameters of bean.pageUrl and then, if the web view exists, creates the
 * EJSPageController and loads the page. Several nav-bar handlers use the controller without a null
 * check, so they rely on initView having created it.
 */
package com.quaralia.app.changchun.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.epth5.Epth5Bean;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.ThemeBean;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.baseactivity.control.SearchBarController;
import com.quaralia.ui.baseactivity.control.ThemeHolder;
import com.quaralia.ui.baseactivity.control.SearchBar;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.quaralia.ui.widget.cardview.CardHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that hosts an EJS web page and forwards nav-bar, search, scan, permission and lifecycle
 * events to its EJSPageController; the web view is only wired up when the layout contains R.id.wv.
 */
public class CH_Ejsfragment extends FrmBaseFragment implements EJSPageView {

    private PageNavigator openModuleUtil;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar pb;
    private EJSWebView ejsWebView;
    private EJSPageController ejsPresenter;
    private EJSBean bean;
    public CardHost cardView;
    private int minHeight;
    private int maxHeight;
    private SearchBar searchBar;

    /**
     * The stored "pageStyle" is bean.pageStyle unless the URL carries a non-empty ejs_pagestyle
     * query parameter, which is parsed with the bean value as the fallback; for example
     * "...?ejs_pagestyle=2" stores 2.
     */
    public static CH_Ejsfragment newInstance(EJSBean bean) {
        CH_Ejsfragment ejsfragment = new CH_Ejsfragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        int pageStyle = bean.pageStyle;
        Uri uri = Uri.parse(bean.pageUrl);
        if (uri != null) {
            String pageStyleStr = uri.getQueryParameter("ejs_pagestyle");
            if (!TextUtils.isEmpty(pageStyleStr)) {
                pageStyle = StringUtils.toIntOrDefault(pageStyleStr, pageStyle);
            }
        }
        args.putInt("pageStyle", pageStyle);
        ejsfragment.setArguments(args);
        return ejsfragment;
    }

    /**
     * The card, minHeight and maxHeight are set only on fields, not in the arguments Bundle, so
     * only the bean and page style travel with the arguments.
     */
    public static CH_Ejsfragment newInstance(EJSBean bean, int minHeight, int maxHeight, CardHost cardView) {
        CH_Ejsfragment ejsfragment = newInstance(bean);
        ejsfragment.cardView = cardView;
        ejsfragment.minHeight = minHeight;
        ejsfragment.maxHeight = maxHeight;
        return ejsfragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is set before ButterKnife binds, because the binding looks up the scan view
        // under pageControl's root view.
        setLayout(R.layout.ejs_fragment1);
        ButterKnife.bind(this, pageControl.getRootView());
        openModuleUtil = new PageNavigator(pageControl);
        // The bean must be restored here because initView and applyUrlStyle read bean.pageUrl
        // straight away.
        bean = (EJSBean) getArguments().getSerializable("bean");
        initView();
    }
    @OnClick(R.id.zy_title_dbtv)
    public void scan(){
        // The page's "OnScanCode" callback data is removed before the scanner opens;
        // onActivityResult checks the same name to decide whether the page or handleQrCode gets
        // the result.
        if (ejsPresenter != null) {
            ejsPresenter.removeCallbackData("OnScanCode");
        }
        openModuleUtil.scan();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView() {
        // The bar starts hidden; applyUrlStyle shows it again only when the URL gives a usable
        // ejs_nav_bgcolor.
        pageControl.getNbBar().hide();
        applyUrlStyle();
        pb = (ProgressBar) findViewById(R.id.pb);
        // If R.id.wv is missing or not an EJSWebView, the failed lookup leaves ejsWebView null and
        // the whole web setup below is skipped, so the presenter stays null too.
        try {
            ejsWebView = (EJSWebView) findViewById(R.id.wv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (ejsWebView != null) {
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            // Pull-to-refresh starts disabled and only setLoading(true) turns it on; a pull is
            // passed to the page as a swipe-refresh event.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    ejsPresenter.jsEventBridge.onSwipeRefresh();
                }
            });

            RelativeLayout ll = (RelativeLayout) findViewById(R.id.llContent);
            if (cardView != null) {
                // embedded in a card: move the web view out of the refresh layout
                swipeRefreshLayout.removeAllViews();
                // In card mode the content starts collapsed at minHeight, and onNbRight later
                // switches the web view between minHeight and maxHeight.
                ll.setMinimumHeight(minHeight);
                ViewGroup.LayoutParams lp = ejsWebView.getLayoutParams();
                lp.height = minHeight;
                ejsWebView.setLayoutParams(lp);
                ll.addView(ejsWebView);
            }

            // The controller is created only after the web view has its final parent, and it
            // receives this fragment as its EJSPageView.
            ejsPresenter = new EJSPageController(this, bean, ejsWebView);
            // A SearchBar is created only when the nav bar is not already a SearchBarController;
            // otherwise getTitleBar returns null.
            if (pageControl != null && !(pageControl.getNbBar() instanceof SearchBarController)) {
                searchBar = new SearchBar(pageControl);
                searchBar.show();
            }

            // The transparent web view and cleared baseContent background let whatever lies behind
            // the fragment show through.
            ejsWebView.setBackgroundColor(0);
            findViewById(R.id.baseContent).setBackground(null);
            // Loading comes last so that the refresh layout, card sizing and search bar are
            // already in place when the page starts.
            ejsPresenter.loadPage();
        }
    }

    @Override
    public CardHost getToolbar() {
        return cardView;
    }

    @Override
    public PageControl getNavBar() {
        return pageControl;
    }

    @Override
    public EJSPageController getPresenter() {
        return ejsPresenter;
    }

    @Override
    public EJSWebView getWebView() {
        return ejsWebView;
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
        return pb;
    }

    @Override
    public void setLoading(boolean b) {
        swipeRefreshLayout.setEnabled(b);
    }

    @Override
    public void setContentLayout(int resid) {
        swipeRefreshLayout.setColorSchemeColors(resid);
    }

    @Override
    public void setTitleBarVisible(boolean b) {
        swipeRefreshLayout.setRefreshing(b);
    }

    @Override
    public View getErrorView() {
        return null;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan result that the page did not ask for is handled here; every other result goes to
        // the presenter, if one exists.
        if (requestCode == ScanCaptureActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK
                && (ejsPresenter == null || !ejsPresenter.jsEventBridge.isRegistered("OnScanCode"))) {
            String scanResult = data.getStringExtra(ScanCaptureActivity.SCAN_RESULT);
            openModuleUtil.handleQrCode(scanResult);
        } else {
            if (ejsPresenter != null) {
                ejsPresenter.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the controller's own request code goes to it, and only while it exists; every other
        // result goes to the base fragment.
        if (requestCode == EJSPageController.permissionRequestCode && ejsPresenter != null) {
            ejsPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These lifecycle checks cover the case where the layout had no web view and no controller
        // was built.
        if (ejsPresenter != null) {
            ejsPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ejsPresenter != null) {
            ejsPresenter.onPause();
        }
    }

    @Override
    public Epth5Bean getEpth5Bean() {
        return null;
    }

    @Override
    public void onDestroyView() {
        if (ejsWebView != null) {
            ejsWebView.removeAllViews();
            super.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed before the base class tears down, and the references are
        // dropped afterwards.
        if (ejsPresenter != null) {
            ejsPresenter.onDestroy();
        }
        super.onDestroy();
        if (pageControl != null) {
            pageControl = null;
        }
        if (ejsPresenter != null) {
            ejsPresenter = null;
        }
    }

    @Override
    public void onNbRight(View v, int index) {
        super.onNbRight(v, index);

        // In card mode, index 1 expands the web view to maxHeight and any other index collapses it
        // to minHeight before the card-specific event is sent; outside a card only the ordinary
        // right-button event goes to the page.
        if (cardView != null) {
            if (index == 1) {
                ViewGroup.LayoutParams lp = ejsWebView.getLayoutParams();
                lp.height = maxHeight;
                ejsWebView.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = ejsWebView.getLayoutParams();
                lp.height = minHeight;
                ejsWebView.setLayoutParams(lp);
            }
            ejsPresenter.jsEventBridge.onClickCardNbRight(index);
        } else {
            ejsPresenter.jsEventBridge.onClickNbRight(index);
        }
    }

    @Override
    public void onNbLeft(View v) {
        super.onNbLeft(v);
        // A left button tagged "close" calls the base class's back handling directly, which
        // bypasses this class's onNbBack and so never asks the page.
        if (v.getTag() != null && "close".equals(v.getTag().toString())) {
            super.onNbBack();
        } else {
            ejsPresenter.jsEventBridge.onClickNbLeft();
        }
    }

    @Override
    public void onNbTitle(View v) {
        super.onNbTitle(v);
        ejsPresenter.jsEventBridge.onClickNbTitle(0);
    }

    @Override
    public void onNbBack() {
        // The page handles back itself only if it registered "OnClickNbBack"; otherwise the
        // controller navigates back with goBack(false).
        if (ejsPresenter.jsEventBridge.isRegistered("OnClickNbBack")) {
            ejsPresenter.jsEventBridge.onClickNbBack();
        } else {
            ejsPresenter.goBack(false);
        }
    }

    @Override
    public void onNbSearchClear() {
        super.onNbSearchClear();
        Map<String, Object> param = new HashMap<>();
        // Clearing the search is reported to the page as a search with an empty keyword.
        param.put("keyword", "");
        ejsPresenter.jsEventBridge.onSearch(param);
    }

    @Override
    public void onNbSearch(String keyword) {
        super.onNbSearch(keyword);
        // Backslashes are escaped before single quotes so the backslash added for a quote is not
        // doubled; for example a'b\c becomes a\'b\\c, ready to sit inside a single-quoted string.
        keyword = keyword.replace("\\", "\\\\").replace("'", "\\'");
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", keyword);
        ejsPresenter.jsEventBridge.onSearch(param);
    }

    public void applyUrlStyle() {
        // With no URL there is nothing to read, so the bar stays hidden as initView left it.
        if (bean.pageUrl == null) {
            return;
        }
        Uri uri = Uri.parse(bean.pageUrl);
        if (pageControl != null && uri != null && pageControl.getNbBar() != null) {
            String bgcolor = uri.getQueryParameter("ejs_nav_bgcolor");
            String shadow = uri.getQueryParameter("ejs_nav_line");
            if (!TextUtils.isEmpty(bgcolor)) {
                // Double quotes are stripped and only six- or eight-digit values are accepted;
                // "ffffff" becomes the topbar background "#ffffff".
                bgcolor = bgcolor.replace("\"", "");
                int len = bgcolor.length();
                if (len == 6 || len == 8) {
                    ThemeBean themeBean = ThemeHolder.getInstance().getTheme();
                    // A fresh ThemeBean is filled from the current theme instead of editing the
                    // one ThemeHolder returns, and its themeId is the page URL.
                    ThemeBean copy = new ThemeBean();
                    copy.otherImage = themeBean.otherImage;
                    copy.otherImage2 = themeBean.otherImage2;
                    copy.themeId = bean.pageUrl;
                    copy.topbarBackground = "#" + bgcolor;
                    // On a dark background the back icon and both text colours switch to white; on
                    // a light one they keep the current theme's values.
                    if (isDarkColor(bgcolor)) {
                        copy.topbarBackImage = R.mipmap.img_back_nav_btn_white;
                        copy.topbarButtonTextColor = R.color.white;
                        copy.topbarTitleTextColor = R.color.white;
                        pageControl.getNbBar().show();
                    } else {
                        copy.topbarBackImage = themeBean.topbarBackImage;
                        copy.topbarButtonTextColor = themeBean.topbarButtonTextColor;
                        copy.topbarTitleTextColor = themeBean.topbarTitleTextColor;
                        pageControl.getNbBar().show();
                    }
                    pageControl.getNbBar().applyTheme(copy);
                }
            }
            // The voice button is clicked automatically only when ejs_show_speech is "1", the
            // "speech" feature is enabled and the bar is a SearchBarController, after a 200 ms
            // delay.
            if (TextUtils.equals("1", uri.getQueryParameter("ejs_show_speech")) && ConfigManager
                    .getInstance().isFeatureEnabled("speech") && pageControl.getNbBar() instanceof SearchBarController) {
                ((SearchBarController) pageControl.getNbBar()).voiceButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // View.callOnClick exists only from API level 15, so older devices skip
                        // the click.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            ((SearchBarController) pageControl.getNbBar()).voiceButton.callOnClick();
                        }
                    }
                }, 200);
            }
            // ejs_nav_line=0 hides the bar's bottom line; any other value or no value leaves it.
            if (TextUtils.equals(shadow, "0")) {
                pageControl.getNbBar().hideLine();
            }
            // A non-empty ejs_pagetitle replaces the nav bar title.
            String pageTitle = uri.getQueryParameter("ejs_pagetitle");
            if (!TextUtils.isEmpty(pageTitle)) {
                pageControl.setTitle(pageTitle);
            }
        }
    }
    // weighted brightness of the last six hex digits (RRGGBB)
    private boolean isDarkColor(String colorStr) {
        boolean isDarkColor = false;
        // Input that is not hex makes parseInt throw, and the empty catch leaves the result false,
        // so such a colour counts as light.
        try {
            int len = colorStr.length();
            // Fewer than six characters can't hold three channels, so the colour is treated as
            // light.
            if (len < 6) {
                return false;
            }
            // For an eight-digit value the first two digits are dropped, so they play no part in
            // the brightness.
            if (colorStr.length() > 6) {
                colorStr = colorStr.substring(colorStr.length() - 6);
            }
            String colorStr1 = colorStr.substring(0, 2);
            String colorStr2 = colorStr.substring(2, 4);
            String colorStr3 = colorStr.substring(4, 6);
            int color1 = Integer.parseInt(colorStr1, 16);
            int color2 = Integer.parseInt(colorStr2, 16);
            int color3 = Integer.parseInt(colorStr3, 16);
            // Black "000000" gives 0 and counts as dark; white "ffffff" gives 255 × 0.991 ≈ 252.7,
            // which is not below 192, so it counts as light.
            double lightness = 0.299 * color1 + 0.578 * color2 + 0.114 * color3;
            isDarkColor = lightness < 192 ? true : false;
        } catch (Exception ex) {
        }
        return isDarkColor;
    }
}
