/*
 * Delete response that adds only the moment_id read from JSON.
 */
package com.zallavo.friendcircle.net.response;

import com.google.gson.annotations.SerializedName;

public class MomentDeleteResponse extends CircleBaseResponse{
    @SerializedName("moment_id")
    private String moment_id;
}
