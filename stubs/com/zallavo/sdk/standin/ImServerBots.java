package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the IM server's replacement ({@link ImServerStandIn}): im/bot/list, the bots of the
 * data set's corp (ImDataSet.BOTS), whose users all callers are. A bot is a user of the IM core
 * stand-in (marked as a bot), so its chat is a single chat with its uid.
 */
final class ImServerBots {

    private ImServerBots() {
    }

    static JsonObject list(ImServerStandIn.Call call) {
        JsonArray bots = new JsonArray();
        for (String[] bot : ImDataSet.BOTS) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", Long.parseLong(bot[0]));
            item.addProperty("name", bot[1]);
            item.addProperty("avatar", "");
            item.addProperty("desc", bot[2]);
            bots.add(item);
        }
        return ImServerStandIn.ok("data", bots);
    }
}
