// Stand-in for Meizu Flyme push's SubAliasStatus: the push service's answer to a request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
