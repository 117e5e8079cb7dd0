/*
 * Fetches feature settings from the config center, saves them as a serialized ConfigLocalDto in
 * the config directory, and converts them into LocalConfig entries handed to ServerCache.
 * obtainLocalConfig sends a ConfigLocalRequestDto whose feature version comes from the saved file.
 * The HTTP callback stores and applies the reply unless the server flags it as latest.
 * freshFeatureVersion resets the saved version to 0 so the next request reports 0. The lazy
 * singleton registers ConfigGetDeviceParam with ConfigChannel on first use; getInstance takes no
 * lock.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import com.drabefen.manager.model.configCenter.ConfigLocalDto;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.ServerCache;
import com.drabefen.manager.util.SerializeUtils;
import com.drabefen.manager.util.StorageDirs;
import com.drabefen.nativeapi.adaptor.LocalConfig;
import com.drabefen.nativeapi.interfaces.ConfigChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ConfigModel {

    public static final String FSMEETING_CONFIG_LOCAL_FILE_NAME = "localConfig.txt";
    private static ConfigModel instance;
    /**
     * Feature codes from the most recent setToFrameCore, replayed by testConfigLocal.
     */
    private List<String> keyList = new ArrayList<>();

    private ConfigModel() {
        ConfigChannel.getInstance().setPropInquiryInterface(new ConfigGetDeviceParam());
    }

    public static ConfigModel getInstance() {
        if (instance == null) {
            instance = new ConfigModel();
        }
        return instance;
    }

    /**
     * Returns null when the file is absent or deserialization throws; the exception is only
     * logged.
     */
    public ConfigLocalDto getLocalConfigFromFile() {
        String path = StorageDirs.getConfigDir()
                + File.separator + FSMEETING_CONFIG_LOCAL_FILE_NAME;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ConfigLocalDto result = null;
        try {
            result = (ConfigLocalDto) SerializeUtils.readObject(file);
        } catch (Exception e) {
            Logger.error("ConfigModel", "catch Exception\n" + e.getMessage());
        }
        return result;
    }

    /**
     * Null input is ignored; the old file is deleted before writing, so a failed write leaves no
     * file and getFeatureVersion falls back to 0.
     */
    public void setLocalConfigToFile(ConfigLocalDto localDto) {
        if (localDto == null) {
            return;
        }
        String path = StorageDirs.getConfigDir()
                + File.separator + FSMEETING_CONFIG_LOCAL_FILE_NAME;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            SerializeUtils.writeObject(localDto, file);
        } catch (Exception e) {
            Logger.error("ConfigModel", "catch Exception\n" + e.getMessage());
        }
    }

    public void obtainLocalConfig() {
        AnalysisRequest analysisRequest = new AnalysisRequest();
        // Building the request reads the saved file for its feature version, which sets what the
        // server compares against.
        ConfigLocalRequestDto configLocalTemp = new ConfigLocalRequestDto();
        // 向Server获取高级设置
        analysisRequest.getLocalConfigFromConfigCenter(configCenterCallback, configLocalTemp);
    }

    public void freshFeatureVersion() {
        ConfigLocalDto configLocalDto = getLocalConfigFromFile();
        if (configLocalDto == null) {
            return;
        }
        configLocalDto.setFeatureVersion(0);
        setLocalConfigToFile(configLocalDto);
    }

    public int getFeatureVersion() {
        ConfigLocalDto configLocalDto = getLocalConfigFromFile();
        if (configLocalDto == null) {
            return 0;
        }
        return configLocalDto.getFeatureVersion();
    }

    public void setToFrameCore(ConfigLocalDto localDto) {
        if (localDto == null) {
            return;
        }
        // Each feature code maps to a list of condition sets, each with the value that applies
        // when they match.
        Map<String, List<ConfigLocalDto.ConditionAndValue>> configs = localDto.getFeatures();
        if (configs == null) {
            return;
        }
        keyList.clear();
        StringBuilder logStringBuilder = new StringBuilder();
        logStringBuilder.append("{");
        ArrayList<LocalConfig> localConfigs = new ArrayList<>();
        for (String key : configs.keySet()) {
            logStringBuilder.append(key).append(":[");
            keyList.add(key);
            LocalConfig localConfig = new LocalConfig();
            localConfig.setCode(key);
            ArrayList<LocalConfig.Value> localValues = new ArrayList<>();
            for (ConfigLocalDto.ConditionAndValue con : configs.get(key)) {
                logStringBuilder.append("{ conditions:{");
                LocalConfig.Value localValue = new LocalConfig.Value();
                // Whole-number Doubles lose their ".0"; e.g. 5.0 gives intValue 5, difference 0,
                // so "5", while 2.5 stays "2.5".
                String value = con.getValue().toString();
                if (con.getValue() instanceof Double) {
                    Double doubleValue = (Double) con.getValue();
                    int iValue = doubleValue.intValue();
                    if (Math.abs(doubleValue - iValue) < 0.00000000001) {
                        value = String.valueOf(iValue);
                    }
                }
                localValue.setValue(value);
                Map<String, String> conditionMap = con.getConditions();
                // The array is sized to the condition map, and entries follow its key iteration
                // order.
                LocalConfig.Condition[] conditions = new LocalConfig.Condition[conditionMap.size()];
                int indexOfConditions = 0;
                for (String conditionKey : conditionMap.keySet()) {
                    conditions[indexOfConditions] = new LocalConfig.Condition();
                    conditions[indexOfConditions].setValue(conditionMap.get(conditionKey));
                    conditions[indexOfConditions].setProperty(conditionKey);
                    indexOfConditions++;
                    logStringBuilder.append(conditionKey).append(":").append(conditionMap.get(conditionKey)).append(",");
                }
                logStringBuilder.append("}, value:").append(con.getValue().toString()).append("},");
                localValue.setConditions(conditions);
                localValues.add(localValue);
            }
            logStringBuilder.append("],");
            localConfig.setValues(localValues);
            localConfigs.add(localConfig);
        }
        Logger.info("Config", "Local Set " + logStringBuilder + "}");
        // The full list replaces what ServerCache held, so codes absent from this reply are not
        // kept.
        ServerCache.getInstance().setLocalConfigs(localConfigs);
    }

    public void testConfigLocal() {
        for (String key : keyList) {
            Logger.info("Config", "Local Get: " + key + ":" + ConfigChannel.getInstance().localGet(key));
        }
    }

    /**
     * Handles the config-center reply: parses the body with Gson into ConfigLocalResultDto and,
     * unless it is marked latest, saves it to file and pushes it to ServerCache.
     */
    private HttpCallback configCenterCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String requestResult = response.body().string();
                ConfigLocalResultDto resultDto = new Gson().fromJson(
                        requestResult, ConfigLocalResultDto.class);
                Logger.info("Config", "Server Get " + requestResult);
                // A latest reply leaves both the saved file and ServerCache as they are.
                if (resultDto.getResult().isLatest()) {
                    return;
                } else {
                    setLocalConfigToFile(resultDto.getResult());
                    setToFrameCore(resultDto.getResult());
                }
            } catch (Exception e) {
                Logger.info("ConfigModel", "catch exception " + e.getMessage());
            }
        }

        @Override
        public void fail(Call call, int code) {

        }
    };

}
