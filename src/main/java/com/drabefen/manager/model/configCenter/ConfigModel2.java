/*
 * Loads, stores and applies feature configuration fetched over HTTP. fetchServerConfig posts a
 * ConfigCenterRequest; when the reply is not the latest, the config is serialized to
 * localConfig.txt in the config directory and turned into LocalConfig entries for ServerCache.
 * fetchServerAddresses tries address-query URLs in turn until one answers and then updates
 * ServerConfig, and fetchConfig replaces the ServerCache contents with partner config. The saved
 * file is shared state: getFeatureVersion reads it whenever a request is built, and
 * freshFeatureVersion rewrites it with version 0.
 */
package com.drabefen.manager.model.configCenter;

import com.google.gson.Gson;
import com.drabefen.http.ConfigHttpNet;
import com.drabefen.http.core.HttpCallbacks;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.callback.ResultCallback;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.model.ServerCache;
import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.manager.util.SerializeUtils;
import com.drabefen.manager.util.StorageDirs;
import com.drabefen.nativeapi.adaptor.LocalConfig;
import com.drabefen.nativeapi.interfaces.ConfigChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigModel2 {
    public static final String FSMEETING_CONFIG_LOCAL_FILE_NAME = "localConfig.txt";
    private static ConfigModel2 instance;
    /**
     * The first call creates the instance, and that creation registers a DevicePropertyProvider
     * with ConfigChannel, so ConfigChannel gets its property provider only once getInstance has
     * been called.
     */
    public static ConfigModel2 getInstance() {
        if (instance == null) {
            instance = new ConfigModel2();
        }
        return instance;
    }

    /**
     * Returns null both when the file is absent and when reading or casting it throws; the
     * exception is only logged.
     */
    public ConfigLocalDto getLocalConfig() {
        ConfigLocalDto dto = null;
        String configFile = StorageDirs.getConfigDir() + File.separator + FSMEETING_CONFIG_LOCAL_FILE_NAME;
        File file = new File(configFile);
        if (!file.exists()) {
            return null;
        }

        try {
            dto = (ConfigLocalDto) SerializeUtils.readObject(file);
        } catch (Exception e) {
            Logger.error("ConfigModel", "catch Exception\n" + e.getMessage());
        }

        return dto;
    }
    /**
     * The old file is deleted before writing, so if writeObject throws, no file remains and
     * getLocalConfig returns null until the next successful save.
     */
    public void saveLocalConfig(ConfigLocalDto dto) {
        if (dto == null) {
            return;
        }

        String configFile = StorageDirs.getConfigDir() + File.separator + FSMEETING_CONFIG_LOCAL_FILE_NAME;
        File file = new File(configFile);
        if (file.exists()) {
            file.delete();
        }

        try {
            SerializeUtils.writeObject(dto, file);
        } catch (Exception e) {
            Logger.error("ConfigModel", "catch Exception\n" + e.getMessage());
        }
    }
    private ConfigModel2() {
        ConfigChannel.getInstance().setPropInquiryInterface(new DevicePropertyProvider());
    }
    /**
     * Handles the fetchServerConfig reply. A parse error or null result is caught and logged, and
     * onFailure does nothing, so in both cases the saved config stays as it was.
     */
    private HttpCallbacks.HttpCallback serverCallback = new HttpCallbacks.HttpCallback() {
        @Override
        public void onSuccess(String url, String response) {
            try {
                Gson gson = new Gson();
                LocalConfigResponse result = gson.fromJson(response, LocalConfigResponse.class);

                Logger.info("Config", "Server Get " + response);

                // A result marked latest is neither written nor applied. Otherwise saving comes
                // first, so the next ConfigCenterRequest reports the new feature version.
                if (!result.getResult().isLatest()) {
                    saveLocalConfig(result.getResult());
                    applyLocalConfig(result.getResult());
                }
            } catch (Exception e) {
                Logger.info("ConfigModel", "catch exception " + e.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int errorCode, String message) {
        }

    };

    public void fetchServerConfig(String url) {
        ConfigHttpNet net = new ConfigHttpNet();
        net.queryLocalFeatures(serverCallback, new ConfigCenterRequest(), url);
    }

    /**
     * Null or empty urls return without invoking callback. Only urls[0] is queried here;
     * ServerAddressCallback moves to later entries after failures.
     */
    public void fetchServerAddresses(String[] urls, ResultCallback callback) {
        if (urls == null || urls.length <= 0) {
            return;
        }
        ConfigHttpNet net = new ConfigHttpNet();
        net.queryServerAddresses(new ServerAddressCallback(urls, callback), new ServerAddressesRequest(), urls[0]);
    }

    public void fetchConfig(ResultCallback callback, PartnerConfigRequest request, String url) {
        ConfigHttpNet net = new ConfigHttpNet();
        net.queryNetFeatures(new SetConfigCallback(callback), request, url);
    }

    /**
     * Sets the saved feature version to 0 so the next ConfigCenterRequest reports 0; does nothing
     * when no local config is saved.
     */
    public void freshFeatureVersion() {
        ConfigLocalDto dto = getLocalConfig();
        if (dto == null) {
            return;
        }
        dto.setFeatureVersion(0);
        saveLocalConfig(dto);
    }

    public int getFeatureVersion() {
        ConfigLocalDto dto = getLocalConfig();
        if (dto == null) {
            return 0;
        }
        return dto.getFeatureVersion();
    }

    /**
     * Makes one LocalConfig per feature key, with one Value per entry and one Condition per
     * property/value pair of that entry's conditions map, then replaces the ServerCache local
     * configs with the list. The builder only produces a log line, and keyList is reset to this
     * call's keys. A null dto or feature map returns before keyList is cleared.
     */
    public void applyLocalConfig(ConfigLocalDto dto) {
        if (dto == null) {
            return;
        }
        Map<String, List<ConfigLocalDto.ConditionAndValue>> features = dto.getFeatures();
        if (features == null) {
            return;
        }

        keyList.clear();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        ArrayList<LocalConfig> configList = new ArrayList<>();
        for (String key : features.keySet()) {
            builder.append(key);
            builder.append(":[");

            keyList.add(key);
            LocalConfig localConfig = new LocalConfig();
            localConfig.setCode(key);
            ArrayList<LocalConfig.Value> valueList = new ArrayList<>();
            for (ConfigLocalDto.ConditionAndValue item : features.get(key)) {
                builder.append("{ conditions:{");

                LocalConfig.Value value = new LocalConfig.Value();
                String valueSting = item.getValue().toString();
                // Whole-number doubles are passed on without a fraction
                if (item.getValue() instanceof Double) {
                    Double d = (Double) item.getValue();
                    // Example: 3.0 gives intValue 3 and a difference of 0, so the text becomes
                    // "3"; 2.5 stays "2.5"; for 1.0E10, intValue saturates at Integer.MAX_VALUE,
                    // the difference is large, and the text stays "1.0E10".
                    int v = d.intValue();
                    if (Math.abs(d - v) < 0.00000000001) {
                        valueSting = String.valueOf(v);
                    }
                }

                value.setValue(valueSting);
                Map<String ,String> map1 = item.getConditions();
                // The array is sized to the conditions map and filled by i in key-iteration order;
                // an empty map gives an empty array.
                LocalConfig.Condition[] conditions = new LocalConfig.Condition[map1.size()];
                int i = 0;
                for (String items : map1.keySet()) {
                    conditions[i] = new LocalConfig.Condition();
                    conditions[i].setValue(map1.get(items));
                    conditions[i].setProperty(items);
                    i++;
                    builder.append(items);
                    builder.append(":");
                    builder.append(map1.get(items));
                    builder.append(",");
                }
                builder.append("}, value:");
                // The log shows the raw value text, so a whole-number double appears here as 3.0
                // while "3" is applied.
                builder.append(item.getValue().toString());
                builder.append("},");
                value.setConditions(conditions);
                valueList.add(value);
            }
            builder.append("],");
            localConfig.setValues(valueList);
            configList.add(localConfig);
        }
        builder.append("}");
        Logger.info("Config", "Local Set " + builder.toString());
        ServerCache.getInstance().setLocalConfigs(configList);
    }
    /**
     * Keys from the most recent applyLocalConfig call; testConfigLocal logs what
     * ConfigChannel.localGet returns for each.
     */
    private List<String> keyList = new ArrayList<>();
    public void testConfigLocal() {
        for (String key : keyList) {
            Logger.info("Config", "Local Get: " + key +":"+ ConfigChannel.getInstance().localGet(key));
        }
    }
    /**
     * The same instance is passed to every retry query, so index keeps pointing at the URL
     * currently being tried.
     */
    class ServerAddressCallback implements HttpCallbacks.HttpCallback {
        ResultCallback callback;
        String[] urls;
        int index = 0;
        public ServerAddressCallback(String[] urls, ResultCallback callback) {
            this.urls = urls;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String url, String response) {
            Logger.info("ConfigCenter", response);
            try {
                Gson gson = new Gson();
                ServerAddressResponse addressResult = gson.fromJson(response, ServerAddressResponse.class);

                Map<String, String> addressMap = new HashMap<>();
                // Maps each group's type to the URL of its first address. Groups with no addresses
                // are skipped, and a repeated type keeps the URL from its last group.
                for (ServerAddressResponse.AddressGroup addressList : addressResult.getResult()) {
                    if (addressList.getAddresses() == null || addressList.getAddresses().size() < 1) {
                        continue;
                    }
                    addressMap.put(addressList.getType(), addressList.getAddresses().get(0).getUrl());
                }
                ServerConfig.updateAddress(BaseApplication.getContext(), addressMap);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(false, e.getMessage());
                return;
            }
            if (callback != null) {
                // The URL that answered, urls[index], is passed as the extra result.
                callback.onResult(true, "", urls[index]);
            }
        }

        @Override
        public void onFailure(String url, int errorCode, String message) {
            // Try the next address unless connected to the FM server
            if (!ServerModeManager.getInstance().isCurFMServer()) {
                // Example with three URLs: failures at index 0 and 1 retry with urls[1] and
                // urls[2]; a failure at index 2 fails the 3 > 3 test and the message goes to
                // callback.
                if (urls != null && urls.length > index+1) {
                    index++;
                    ConfigHttpNet net = new ConfigHttpNet();
                    net.queryServerAddresses(this, new ServerAddressesRequest(), urls[index]);
                    return;
                }
            }
            Logger.info("ConfigCenter", "getServerAddressCallback errorCode: " + errorCode);
            if (callback != null) {
                callback.onResult(false, message);
            }
        }
    }
    class SetConfigCallback implements HttpCallbacks.HttpCallback {
        ResultCallback callback;
        public SetConfigCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String url, String response) {
            try {
                Gson gson = new Gson();
                NetConfigResponse result = gson.fromJson(response, NetConfigResponse.class);

                Logger.info("Config", "Set " + gson.toJson(result.resultToMap()));
                ServerCache cache = ServerCache.getInstance();
                // Clearing before putAll leaves only this reply's values in the cache; if
                // resultToMap throws at this point, the cache stays empty and the failure goes to
                // callback.
                cache.clear();
                cache.putAll(result.resultToMap());
                if (callback != null) {
                    callback.onResult(true, "");
                }
            } catch (Exception e) {
                Logger.error("Config", "Set " + e.getMessage());
                callback.onResult(false, e.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int errorCode, String message) {
            callback.onResult(false, message);
            Logger.error("Config", "Set " + message);
        }
    };
}
