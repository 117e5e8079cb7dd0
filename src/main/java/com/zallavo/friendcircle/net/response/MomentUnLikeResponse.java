/*
 * Gives unlike results their own type, with exactly the shape of a moment details response.
 */
package com.zallavo.friendcircle.net.response;

public class MomentUnLikeResponse extends MomentDetailsResponse{
}
