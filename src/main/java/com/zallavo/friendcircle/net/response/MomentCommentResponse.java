/*
 * Comment-add response that inherits the detail payload and its cached conversion unchanged.
 */
package com.zallavo.friendcircle.net.response;

public class MomentCommentResponse extends MomentDetailsResponse {

}
