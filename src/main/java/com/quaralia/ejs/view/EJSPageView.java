/*
 * View side of a web page screen: setters for loading state, title bar visibility, content layout
 * and page bean, and getters for the web view, bars, progress bar, error and empty views, beans
 * and controller.
 */
package com.quaralia.ejs.view;

import android.view.View;
import android.widget.ProgressBar;

import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.epth5.Epth5Bean;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.baseactivity.control.SearchBar;
import com.quaralia.ui.widget.cardview.CardHost;

public interface EJSPageView {

    void setLoading(boolean loading);

    void setTitleBarVisible(boolean isVisible);

    void setBean(EJSBean bean);

    void setContentLayout(int id);

    /**
     * The chrome client checks this for null before routing bridge calls through it.
     */
    EJSPageController getPresenter();

    EJSWebView getWebView();

    SearchBar getTitleBar();

    EJSBean getBean();

    ProgressBar getProgressBar();

    View getErrorView();

    View getEmptyView();

    Epth5Bean getEpth5Bean();

    CardHost getToolbar();

    PageControl getNavBar();

}
