/*
 * Gson model of a hidden portal card, holding only the id and name the sort screen lists; missing
 * keys leave the fields null.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 工作门户隐藏卡片: a card the user took off the portal ("hide"), listed by id and name
 * in the sort screen.
 */
public class PortalHide {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
