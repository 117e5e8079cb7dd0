/*
 * Base Application that loads plugin classes named in the plugin_provider string array, creates
 * one instance of each, and forwards lifecycle and memory callbacks to them. onCreate runs in the
 * order load, instantiate, then onCreate on each plugin, and only in the main process; in other
 * processes no instance is created, so the forwarders do nothing. A plugin whose class cannot be
 * instantiated keeps a null instance and is skipped by every forwarder.
 */
package com.quaralia.plugin.application;

import android.content.res.Configuration;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quaralia.core.application.FrmApplication;
import com.quaralia.core.util.reflect.ResManager;

import java.util.ArrayList;

/**
 * 支持插件的 Application 基类
 * 插件类名通过资源数组 plugin_provider 声明，由 loadPluginClasses() 读取并调用 registerPlugin() 注册，
 * 应用的生命周期事件会转发给所有已实例化的插件
 */
public abstract class PluginApplication extends FrmApplication {

    /**
     * 所有注册插件列表
     */
    private ArrayList<PluginInfo> plugins;

    /**
     * 应用创建时加载、实例化插件，并将 onCreate 事件转发给所有插件
     *
     * @see #onTerminate()
     */
    @CallSuper
    @Override
    public void onCreate() {
        // super.onCreate runs before the process check, so the base setup happens in every
        // process.
        super.onCreate();

        // 不是主进程时，直接返回
        if (!isMainProcess()) {
            return;
        }

        // 初始化插件
        loadPluginClasses();
        // Instantiation must follow loading, because it walks the list that registerPlugin fills.
        instantiatePlugins();

        // 联动所有插件的 onCreate 事件
        if (plugins != null && plugins.size() > 0) {
            for (PluginInfo plugin : plugins) {
                if (plugin != null && plugin.applicationPlugin != null) {
                    // Each plugin already holds the application, set in instantiatePlugins, when
                    // its onCreate runs.
                    plugin.applicationPlugin.onCreate();
                }
            }
        }
    }


    /* 组件注册 */

    /**
     * 加载所有子类声明的Application扩展点类名
     */
    protected void loadPluginClasses() {
        // 首先判定是否存在允许注册的插件类
        int resId = ResManager.getResourseIdByName("plugin_provider", "array");
        // A missing resource id counts as no plugins and leaves the list null.
        if (resId <= 0) {
            // 如果没有配置任何 plugin_provider，则直接返回
            return;
        }

        // 加载所有声明的 plugin_provider class names
        String[] classNames = getResources().getStringArray(resId);

        // 遍历所有类名，并加载、注册
        for (String className : classNames) {
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            try {
                Class<?> clazz = Class.forName(className);
                // Classes that are not ApplicationPlugin subtypes are skipped without notice; the
                // unchecked cast below relies on this isAssignableFrom check.
                if (clazz != null && ApplicationPlugin.class.isAssignableFrom(clazz)) {
                    // 注册插件类
                    registerPlugin((Class<? extends ApplicationPlugin>) clazz);
                }
            } catch (ClassNotFoundException e) {
                // A missing class is logged, and the remaining names are still processed.
                e.printStackTrace();
            }
        }
    }


    /**
     * 注册一个插件类
     *
     * @param pluginClass 应用扩展插件的类名
     */
    protected void registerPlugin(@NonNull Class<? extends ApplicationPlugin> pluginClass) {
        // 注册列表为空时，初始化插件列表
        if (plugins == null) {
            plugins = new ArrayList<>();
        }

        // 判断是否已经注册过该插件
        if (plugins.size() > 0) {
            for (PluginInfo plugin : plugins) {
                // Duplicates are detected by class name, so a class listed twice is registered
                // once.
                if (pluginClass.getName().equals(plugin.pluginClass.getName())) {
                    return;
                }
            }
        }

        // 新建插件信息封装对象
        PluginInfo pluginInfo = new PluginInfo(pluginClass);
        plugins.add(pluginInfo);
    }


    /**
     * 实例化插件
     */
    private void instantiatePlugins() {
        // 没有注册任何插件类，则直接返回
        if (plugins == null || plugins.size() <= 0) {
            return;
        }

        // 实例化所有插件类
        for (PluginInfo plugin : plugins) {
            if (plugin == null) {
                continue;
            }
            try {
                // newInstance needs an accessible no-argument constructor; on failure the field
                // stays null and later callbacks skip this plugin.
                plugin.applicationPlugin = plugin.pluginClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // 将 FrmApplication 对象传递给插件内部
            if (plugin.applicationPlugin != null) {
                // The application is handed over before any lifecycle call reaches the plugin.
                plugin.applicationPlugin.setApplication(this);
            }
        }
    }


    /* 继承的系统API */

    /**
     * 应用终止时调用（只在模拟进程环境中调用，真实设备上不保证会被调用），转发给所有插件。
     *
     * @see #onCreate()
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        // Forwarding happens after the framework's own handling, in registration order.
        if (plugins != null && plugins.size() > 0) {
            for (PluginInfo plugin : plugins) {
                if (plugin != null && plugin.applicationPlugin != null) {
                    plugin.applicationPlugin.onTerminate();
                }
            }
        }
    }

    /**
     * 系统内存不足时调用，转发给所有插件。
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (plugins != null && plugins.size() > 0) {
            for (PluginInfo plugin : plugins) {
                if (plugin != null && plugin.applicationPlugin != null) {
                    plugin.applicationPlugin.onLowMemory();
                }
            }
        }
    }

    /**
     * 系统要求释放内存时调用，转发给所有插件。
     *
     * @param level trim level
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (plugins != null && plugins.size() > 0) {
            for (PluginInfo plugin : plugins) {
                if (plugin != null && plugin.applicationPlugin != null) {
                    plugin.applicationPlugin.onTrimMemory(level);
                }
            }
        }
    }

    /**
     * 设备配置（如屏幕方向、语言、键盘）变化时调用，转发给所有插件。
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (plugins != null && plugins.size() > 0) {
            for (PluginInfo plugin : plugins) {
                if (plugin != null && plugin.applicationPlugin != null) {
                    plugin.applicationPlugin.onConfigurationChanged(newConfig);
                }
            }
        }
    }

}
