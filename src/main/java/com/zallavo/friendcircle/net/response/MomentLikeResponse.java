package com.zallavo.friendcircle.net.response;

/**
 * Like response that reuses the detail payload and conversion without additions.
 */
public class MomentLikeResponse extends MomentDetailsResponse {

}
