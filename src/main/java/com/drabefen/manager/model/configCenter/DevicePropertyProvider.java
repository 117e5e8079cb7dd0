package com.drabefen.manager.model.configCenter;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.GetClientProperty;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers native property queries by reflecting over a freshly built DeviceInfo.
 */
public class DevicePropertyProvider implements GetClientProperty {
    // Returns the value of the DeviceInfo field named by key, or null when missing or unknown
    @Override
    public String getPropertyValue(String key) {
        // A new DeviceInfo on every call, so values such as the device id are read again each
        // time.
        DeviceInfo info = new DeviceInfo();

        Field field = null;
        String temp = null;
        Map<String, String> map = new HashMap<String, String>();
        try {

            field = DeviceInfo.class.getDeclaredField(key);

        } catch (NoSuchFieldException e) {

            Logger.error("catch exception", "ConfigGetDeviceParam: " + e.getMessage());
        }
        // An unknown key leaves field null and falls through to a null result.
        if(field != null) {

            try {
                // A null field value leaves temp null; only IllegalAccessException
                // is caught.
                Object value = field.get(info);
                if (value != null) {
                    temp = value.toString();
                }

            } catch (IllegalAccessException e) {

                Logger.error("catch exception", "ConfigGetDeviceParam: " + e.getMessage());

            }

        }

        Logger.info("Config", "Get Property " + key + ":" + temp);
        // "unknown" is the placeholder DeviceInfo stores and is reported as null, meaning not
        // available.
        if (temp == null || temp.equals("unknown")) {
            temp = null;
        }
        return temp;
    }
}
