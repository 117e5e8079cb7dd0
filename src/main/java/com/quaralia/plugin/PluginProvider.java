/*
 * Holds one provider's table from action name to Plugin, filled by the subclass's registerActions
 * during construction; PluginManager looks plugins up here by action name.
 */
package com.quaralia.plugin;

import java.util.HashMap;

public abstract class PluginProvider {

    /**
     * 该插件是否有效（组件是否将该插件暴露出去，被其他组件访问）
     */
    private boolean mValid = true;

    /**
     * 方法列表
     */
    private HashMap<String, Plugin> mActions = new HashMap<>();

    public PluginProvider() {
        // Runs before subclass field initializers, so registerActions must not rely on subclass
        // fields.
        registerActions();
    }

    /**
     * 注册 Plugin
     */
    protected abstract void registerActions();

    /**
     * 添加Action
     */
    protected void addAction(String name, Plugin plugin) {
        mActions.put(name, plugin);
    }

    /**
     * 获取指定的插件
     */
    public Plugin getAction(String action) {
        return mActions.get(action);
    }

    /**
     * 该插件是否有效（所以组件是否将该插件暴露出去，被其他组件访问）
     */
    public boolean isValid() {
        return mValid;
    }

}
