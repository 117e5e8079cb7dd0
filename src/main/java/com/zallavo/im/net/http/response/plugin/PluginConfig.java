/*
 * Gson-mapped configuration holding an entrance value and a list of plugin items read from the
 * "datas" key. Unlike the response classes here, it does not extend BaseResponse. Each PluginItem
 * carries name, icon, link, platform, order and id strings, a raw JsonObject scope and a list of
 * long ids. Only name and webUrl can be changed after parsing.
 */
package com.zallavo.im.net.http.response.plugin;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PluginConfig {
    @SerializedName("entrance")
    private int entrance;
    /**
     * Gson maps the JSON key "datas" through the annotation, so renaming the field leaves parsing
     * unchanged but editing the annotation does not.
     */
    @SerializedName("datas")
    private List<PluginConfig.PluginItem> pluginItem;


    public int getEntrance() {
        return entrance;
    }

    public List<PluginConfig.PluginItem> getPluginItems() {
        return pluginItem;
    }

    public static class PluginItem {

        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type;
        @SerializedName("icon_id")
        private String iconId;
        @SerializedName("web_url")
        private String webUrl;
        @SerializedName("platform")
        private String platform;
        /**
         * Held as a String, so sorting by it compares text, and "10" comes before "9".
         */
        @SerializedName("order")
        private String order;
        @SerializedName("id")
        private String id;
        /**
         * Left as an unparsed JsonObject, so callers must read its members themselves.
         */
        @SerializedName("use_scope")
        private JsonObject useScope;
        /**
         * Null when the key is missing from the JSON.
         */
        @SerializedName("bots")
        private List<Long> bots;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getIconId() {
            return iconId;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getPlatform() {
            return platform;
        }

        public String getOrder() {
            return order;
        }

        public String getId() {
            return id;
        }

        public JsonObject getUseScope() {
            return useScope;
        }

        public List<Long> getBots() {
            return bots;
        }
    }
}
