/*
 * Request codes 1 to 9, each distinct, so a returned result can be matched to the call that
 * started it.
 */
package com.zallavo.view.bottomPhotoView.constant;

/**
 * Activity request codes.
 */
public class PhotoRequestCode {

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;

    public static final int CODE_8 = 8;

    public static final int CODE_9 = 9;

}
