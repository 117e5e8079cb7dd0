// Stand-in for Meizu Flyme push's UnRegisterStatus: the push service's answer to a request.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
