/*
 * Response type with no fields of its own, so only BaseResponse data is parsed.
 */
package com.zallavo.im.net.http.response;

import com.zallavo.netbase.http.response.BaseResponse;

public class ForceCallCreateRespone extends BaseResponse {
}
