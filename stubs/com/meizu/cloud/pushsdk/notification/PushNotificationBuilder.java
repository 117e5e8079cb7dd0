// Stand-in for Meizu Flyme push's PushNotificationBuilder: how the push service draws its notifications.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    public void setmLargIcon(int largeIcon) {
    }
}
