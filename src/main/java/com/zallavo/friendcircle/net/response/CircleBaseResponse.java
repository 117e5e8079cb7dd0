/*
 * Base response for the moment calls; isNeedUpdateMoment returns true only for error codes
 * 10009101 through 10009105, false otherwise.
 */
package com.zallavo.friendcircle.net.response;

import com.zallavo.netbase.http.response.BaseResponse;

public class CircleBaseResponse extends BaseResponse{


    public boolean isNeedUpdateMoment() {
        switch (getErrorCode()){
            case 10009101:
            case 10009102:
            case 10009103:
            case 10009104:
            case 10009105:
                return true;
            default:
                return false;
        }
    }


}
