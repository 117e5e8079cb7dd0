/*
 * Builds action entries that can be limited to bots, mostly from a server plugin item through
 * fromResponse. fromResponse maps the item's use-scope JSON flags to scope bits and picks a click
 * handler by item type.
 */
package com.zallavo.im.manager.action;

import com.google.gson.JsonObject;
import com.zallavo.im.net.http.response.plugin.PluginConfig;

import java.util.List;

public class BotEntry extends ActionEntry {


    private List<Long> bots;

    public BotEntry() {
    }

    /**
     * Uses the name as the id as well, so two entries built with the same name share an id.
     */
    public BotEntry(String name, ActionHandler handler) {
        setName(name);
        setHandler(handler);
        setId(name);
    }

    /**
     * 获取适用bot列表
     */
    public List<Long> getBots() {
        return bots;
    }

    /**
     * 配置适用bot列表
     *
     * @param bots
     */
    public void setBots(List<Long> bots) {
        this.bots = bots;
    }

    public static BotEntry fromResponse(int entrance, PluginConfig.PluginItem item) {
        BotEntry entry = new BotEntry();
        entry.setName(item.getName());
        entry.setIconId(item.getIconId());
        JsonObject useScope = item.getUseScope();
        entry.setId(item.getId());
        if (useScope != null) {
            // Scope starts at zero, so a present use-scope object replaces the default
            // single-plus-group scope. A key that is absent or not 1 adds no bit; for example
            // {group:1, bot:1} gives 4|8 = 12. The bot list is copied only in this branch.
            int scope = 0;
            if (useScope.has("group") && useScope.get("group").getAsInt() == 1) {
                scope |= ActionEntry.SCOPE_GROUP;
            }

            if (useScope.has("single") && useScope.get("single").getAsInt() == 1) {
                scope |= ActionEntry.SCOPE_SINGLE;
            }

            if (useScope.has("bot") && useScope.get("bot").getAsInt() == 1) {
                scope |= ActionEntry.SCOPE_BOT;
            }
            entry.setScope(scope);
            entry.setBots(item.getBots());
        }
        entry.setEntrance(entrance);
        // Types other than 1 and 2 leave the handler null.
        if (item.getType() == 1) {
            //webLink
            entry.setHandler(new WebLinkAction(entry.getName(), item.getWebUrl()));
        } else if (item.getType() == 2) {
            //webhook
            entry.setHandler(new WebhookAction(item.getId()));
        }
        return entry;
    }

}
