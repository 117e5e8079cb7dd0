// Stand-in for Meizu Flyme push's MzPushMessage: a notification that the push service delivers.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private final String content;

    public MzPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
