/*
 * Immutable request to the update center, sent by turning it into JSON with Gson, so its field
 * names are the JSON keys and renaming one changes what the server receives.
 */
package com.drabefen.fastmeetingcloud.model.updatecenter;

/**
 * Asks the update center whether a newer version exists for this app, product and partner,
 * signed like the config center's requests.
 */
public class UpdateRequestDto {
    private String appkey;
    private String curversion;
    private String productid;
    /**
     * The default Gson that sends it leaves a null field out of the JSON, so a null partner is not
     * sent at all.
     */
    private Integer bpartnerId;
    /**
     * Milliseconds, the same value that went into the sign.
     */
    private long timestamp;
    private String sign;

    public UpdateRequestDto(String appkey, String curversion, String productid, Integer bpartnerId,
                            long timestamp, String sign) {
        this.appkey = appkey;
        this.curversion = curversion;
        this.productid = productid;
        this.bpartnerId = bpartnerId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getCurversion() {
        return curversion;
    }

    public String getProductid() {
        return productid;
    }

    public Integer getBpartnerId() {
        return bpartnerId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
