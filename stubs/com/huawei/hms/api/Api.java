// Stand-in for Huawei HMS 2.x's Api: names an API that a HuaweiApiClient is built with.
package com.huawei.hms.api;

public class Api {
}
