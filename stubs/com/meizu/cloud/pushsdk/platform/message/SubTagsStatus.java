// Stand-in for Meizu Flyme push's SubTagsStatus: the push service's answer to a request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
