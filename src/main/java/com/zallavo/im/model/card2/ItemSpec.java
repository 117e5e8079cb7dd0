/*
 * Gson model of one work portal shortcut, read-only once parsed; Gson fills the fields from the
 * JSON keys named in the annotations.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 工作门户快捷入口: one shortcut tab of the work portal ("shortcut"), with the count
 * it shows and the link it opens.
 */
public class ItemSpec {
    @SerializedName("id")
    private String id;
    /**
     * appid is a primitive long, so a missing key leaves it 0.
     */
    @SerializedName("appid")
    private long appid;
    @SerializedName("name")
    private String name;
    /**
     * The count is kept as the string the server sent, and nothing here parses it into a number.
     */
    @SerializedName("total")
    private String total;
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public long getAppid() {
        return appid;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }
}
