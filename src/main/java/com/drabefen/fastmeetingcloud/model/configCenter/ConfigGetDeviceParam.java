/*
 * Answers property queries from the native config channel by reading the DeviceInfo field whose
 * declared name equals the property and returning its toString(). A name with no such field, a
 * failed reflective read or the value "unknow" all give null.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import com.drabefen.manager.model.configCenter.DeviceInfo;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.GetClientProperty;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ConfigGetDeviceParam implements GetClientProperty {

    @Override
    public String getPropertyValue(String property) {
        String result = null;
        // A new DeviceInfo is built for every query, so each answer reflects what its constructor
        // gathers at that moment.
        DeviceInfo deviceInfo = new DeviceInfo();
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        Field attriField = null;
        try {
            attriField = deviceInfo.getClass().getDeclaredField(property);
        } catch (NoSuchFieldException e) {
            Logger.error("catch exception", "ConfigGetDeviceParam: " + e.getMessage());
        }
        if (attriField != null) {
            try {
                result = attriField.get(deviceInfo).toString();
            } catch (IllegalAccessException e) {
                Logger.error("catch exception", "ConfigGetDeviceParam: " + e.getMessage());
            }
        }
        Logger.info("Config", "Get Property " + property + ":" + result);
        // The "unknow" marker is reported as null, the same as a property that does not exist.
        if (result != null && result.equals("unknow")) {
            return null;
        }
        return result;
    }
}
