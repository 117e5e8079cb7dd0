/*
 * A base class whose lifecycle hooks are all empty, so subclasses override only the ones they
 * need. setApplication must be called before onCreate for mApplication to be non-null there.
 */
package com.quaralia.plugin.application;

import android.content.res.Configuration;

import com.quaralia.core.application.FrmApplication;

/**
 * 应用扩展插件基类：各模块的 ApplicationLogic 继承此类，在 onCreate 中向插件路由注册自己的 provider。
 * PluginApplication 按资源数组 plugin_provider 加载、实例化这些类，并把应用的生命周期事件转发给它们。
 */
public class ApplicationPlugin {

    /**
     * 宿主 Application，实例化后、onCreate 之前由 PluginApplication 传入
     */
    protected FrmApplication mApplication;

    /**
     * Stores the reference only; until this is called, getApplication returns null.
     */
    public void setApplication(FrmApplication application) {
        this.mApplication = application;
    }

    public FrmApplication getApplication() {
        return mApplication;
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
