package com.quaralia.plugin.application;

/**
 * Application 扩展功能封装类, 内部封装了插件的加载信息
 */
public class PluginInfo {

    /**
     * 应用模块组件类名
     */
    public Class<? extends ApplicationPlugin> pluginClass;

    /**
     * 应用模块组件
     */
    public ApplicationPlugin applicationPlugin;


    /**
     * 构造函数, 给定实体类
     *
     * @param pluginClass 插件类
     */
    public PluginInfo(Class<? extends ApplicationPlugin> pluginClass) {
        this.pluginClass = pluginClass;
    }
}
