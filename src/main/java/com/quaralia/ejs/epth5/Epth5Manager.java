/*
 * Tracks which offline-package pages are open and finds the activities that show them. pushPage
 * stacks epth5Id values and collapses repeats at the top. popPages collects the top-most
 * EJSWebLoader activities for the top id, pops that id and drops its parameter entry.
 * findPreviousLoader finds the loader for the id just below the top. One lazily created instance
 * holds this state, and its public methods synchronize on it.
 */
package com.quaralia.ejs.epth5;

import android.app.Activity;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.ejs.view.EJSWebLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * epth5页面管理
 */
public class Epth5Manager {
    private static Epth5Manager instance;

    /**
     * Result list that popPages reuses; it is cleared on every call, so a caller must finish with
     * the returned list before calling again.
     */
    private List<Activity> pageActivities;
    private List<String> pageStack;
    /**
     * Values set through putParam; an entry whose key equals a popped page id is removed in
     * popPages.
     */
    private Map<String, String> map;

    private Epth5Manager() {
        if (pageStack == null) {
            pageStack = new ArrayList<>();
        }
        if (pageActivities == null) {
            pageActivities = new ArrayList<>();
        }
        if (map == null) {
            map = new HashMap<>();
        }
    }

    public static synchronized Epth5Manager getInstance() {
        if (instance == null) {
            synchronized (Epth5Manager.class) {
                if (instance == null) {
                    instance = new Epth5Manager();
                }
            }
        }
        return instance;
    }

    /**
     * epth5呈现的页面压栈管理
     */
    public synchronized void pushPage(String epth5Id) {
        // Only the top entry is compared: pushing A, B, A gives [A, B, A], while pushing A twice
        // in a row leaves [A].
        String topPage = peekPage(); //不管其中是否有相同的appid页面
        if (TextUtils.isEmpty(topPage)) {
            pageStack.add(epth5Id);
        } else {
            if (!TextUtils.equals(topPage, epth5Id)) { //防止push本页面重复多次
                pageStack.add(epth5Id);
            }
        }
    }

    /**
     * 获取栈顶的页面appid
     *
     * @return null为空
     */
    public synchronized String peekPage() {
        if (pageStack.isEmpty()) {
            return null;
        }
        return pageStack.get(pageStack.size() - 1);
    }

    /**
     * 出栈，并获取应该关闭的页面
     */
    public synchronized List<Activity> popPages() {
        pageActivities.clear();
        String topPage = peekPage();
        if (TextUtils.isEmpty(topPage)) {
            return null;
        }
        //栈底与栈顶的key相同的说明是需要关闭的页面
        List<Activity> activities = AppContext.getAppInstance().getActivityStack();
        // Example: activities Main, loader(A), loader(B), loader(B) from bottom to top, with stack
        // [A, B], collect both B loaders, top first, and stop at loader(A).
        for (int i = activities.size() - 1; i >= 0; i--) {
            //判断是否为小程序页面（epth5离线包或navigateTo打开的网页），然后判断是否为需要关闭的页面
            if (activities.get(i) instanceof EJSWebLoader) {
                // Activities that are not EJSWebLoader, or whose presenter has no epth5Bean, are
                // skipped without ending the walk.
                if (((EJSWebLoader) activities.get(i)).fragment.getPresenter().epth5Bean != null) {
                    //判断为需要关闭的页面
                    if (TextUtils.equals(((EJSWebLoader) activities.get(i)).fragment.getPresenter().epth5Bean.epth5Id, topPage)) {
                        pageActivities.add(activities.get(i));
                    } else {
                        break;
                    }
                }
            }
        }
        // The id is popped only when at least one matching activity was found, but its parameter
        // entry is removed either way.
        if (!pageActivities.isEmpty()) {
            pageStack.remove(pageStack.size() - 1);
        }
        map.remove(topPage);
        return pageActivities;
    }

    /**
     * 设置关键值对
     */
    public synchronized void putParam(String key, String value) {
        map.put(key, value);
    }

    /**
     * 根据key获取关键值对
     */
    public synchronized String getParam(String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return null;
    }

    /**
     * 返回当前页面的前一个EJSloader
     */
    public synchronized EJSWebLoader findPreviousLoader() {
        EJSWebLoader previousLoader = null;
        // With fewer than two entries no page lies below the top, so there is nothing to find.
        if (pageStack.size() < 2) {
            return null;
        }
        List<Activity> activities = AppContext.getAppInstance().getActivityStack();
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof EJSWebLoader) {
                if (((EJSWebLoader) activities.get(i)).fragment.getPresenter().epth5Bean != null) {
                    // Matches the entry just below the top; the top-most loader with that id wins,
                    // and null is returned if none is open.
                    if (TextUtils.equals(((EJSWebLoader) activities.get(i)).fragment.getPresenter().epth5Bean.epth5Id, pageStack.get(pageStack.size() - 2))) {
                        previousLoader = (EJSWebLoader) activities.get(i);
                        break;
                    }
                }
            }
        }
        return previousLoader;
    }

}
