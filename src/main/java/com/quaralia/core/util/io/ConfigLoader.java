/*
 * Reads a properties file from the app's raw resources, found by name through ResManager, and
 * copies each entry into a String map. loadConfigMap and getConfigValue use the fixed default
 * name. Every call re-reads the resource; nothing is cached.
 */
package com.quaralia.core.util.io;

import android.content.Context;

import com.quaralia.core.util.reflect.ResManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 配置文件的加载，目前只支持raw中的
 * 
 */
public class ConfigLoader {

	public final static String DEFAULT_CONFIG_NAME = "epointmobileconfig";
	
	/**
	 * 加载raw，properties的配置文件
	 * @param context 上下文
	 * @param configName 文件名(不用加后缀)
	 * @param packageName 资源所在的包名
	 * @return
	 */
	public static Map<String, String> loadPropertiesMap(Context context, String configName, String packageName) {
		Map<String, String> configMap = new HashMap<String, String>();
		// 项目配置文件
		Properties config = new Properties();
		InputStream in = context.getResources().openRawResource(ResManager.getResourseIdByName(configName, "raw", packageName));
		// On an IOException the error is only printed, and the method returns whatever was parsed,
		// possibly an empty map.
		try {
			config.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Keys and values are stored as strings, and a missing string value becomes "".
		for (Object key : config.keySet()) {
			configMap.put(key.toString(), config.getProperty(key.toString(), ""));
		}
		return configMap;
	}

	/**
	 * 使用默认配置文件名的方法
	 */
	public static Map<String, String> loadConfigMap(Context context, String packageName) {
		return loadPropertiesMap(context, DEFAULT_CONFIG_NAME, packageName);
	}

	public static String getConfigValue(Context context, String packageName, String keyName) {
		Map<String, String> map = loadConfigMap(context, packageName);
		// Returns null when the key is absent.
		return map.get(keyName);
	}
}
