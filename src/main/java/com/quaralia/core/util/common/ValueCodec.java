/*
 * Loads plugin configuration once, in the static initializer. It reads the encrypted pluginConfig
 * and the key from the app's BuildConfig by reflection, decrypts the text with CryptoUtil, and
 * splits it into KEY=VALUE pairs separated by semicolons. Entries whose key starts with
 * plugin_provider are collected in order into the provider array. All other entries go into
 * configMap, which getConfig reads.
 */
package com.quaralia.core.util.common;

import android.text.TextUtils;

import com.quaralia.core.util.reflect.ReflectUtil;
import com.quaralia.core.util.security.CryptoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置值解码器：解密BuildConfig中的插件配置并提供查询<br>
 */

public class ValueCodec {

    /**
     * It stays null if reading, decrypting or parsing fails or gives empty text, so callers of
     * getPluginProviders must handle null.
     */
    private static String[] pluginProviders;
    private static Map<String, String> configMap;

    static { // 优先加载，装载配置map
        loadConfig();
    }


    /**
     * 从BuildConfig中读取并解密配置信息<br>
     * 格式：KEY=VALUE;KEY=VALUE<br>
     */
    private static void loadConfig() {
        configMap = new HashMap<>();
        String temps;
        List<String> pluginProviderList = new ArrayList<>();
        try {
            String pluginConfig = (String) ReflectUtil.getField("com.quaralia.app.BuildConfig", "pluginConfig");
            String AESKey = (String) ReflectUtil.getField("com.quaralia.app.BuildConfig", "AESKey");
            String rawConfig = CryptoUtil.decrypt(AESKey, pluginConfig);
            if (!TextUtils.isEmpty(rawConfig)) {
                String[] uriList = rawConfig.split(";");
                for (int i = 0; i < uriList.length; i++) {
                    temps = uriList[i];
                    if (temps.contains("=")) {
                        // Only the first two '='-separated pieces are read, so "a=b=c" stores a as
                        // b. An entry with nothing after '=' throws, which ends loading; configMap
                        // keeps the entries read so far and the provider array stays null.
                        String[] uriArray = temps.split("=");
                        String key = uriArray[0].trim();
                        String value = uriArray[1].trim();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        // For "plugin_provider1=x;plugin_provider2=y;name=z" the providers are [x,
                        // y] and configMap holds name=z; a repeated ordinary key keeps its last
                        // value.
                        if (key.startsWith("plugin_provider")) {
                            pluginProviderList.add(value);
                        } else {
                            configMap.put(key, value);
                        }
                    }
                }
                pluginProviders = new String[pluginProviderList.size()];
                pluginProviders = pluginProviderList.toArray(pluginProviders);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据key获取对应的配置，不存在时返回空字符串<br>
     */
    public static String getConfig(String key) {
        // Missing keys give "", so a missing key and an empty value look the same to callers.
        return configMap.containsKey(key) ? configMap.get(key) : "";
    }

    /**
     * 获取plugin实现类路径<br>
     * key名以plugin_provider开头的配置值统一添加到plugin注册列表中<br>
     */
    public static String[] getPluginProviders() {
        return pluginProviders;
    }

    /**
     * 解码配置值。配置值的解码器不在本工程中，值按原样返回
     */
    public static String process(String rawValue) {
        return rawValue;
    }

}
