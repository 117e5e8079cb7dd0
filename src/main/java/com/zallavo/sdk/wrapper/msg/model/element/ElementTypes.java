/*
 * Integer codes for a set of named kinds, with a lookup from lowercase names to those codes, plus
 * small numeric constants.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

public class ElementTypes {
    /**
     * Returned by typeFromName for any name it does not recognise.
     */
    public static final int DEFAULT_TYPE = 100;
    public static final int TEXT = 101;
    public static final int RADIO = 102;
    public static final int CHECKBOX = 103;
    public static final int COMBOX = 104;
    public static final int DATEPICKER = 105;
    public static final int FILEPICKER = 106;
    public static final int USERPICKER = 107;
    public static final int DATAPICKER = 108;
    public static final int LINK = 109;
    /**
     * At 1010 this value lies outside the 101–109 run of the other codes, so a numeric range check
     * over that run will not include it.
     */
    public static final int COMPLEXPICKER = 1010;


    public static final int SPACE = 7;



    /**
     * Matching is exact and case-sensitive: "text" gives 101, but "Text" gives DEFAULT_TYPE 100. A
     * null name throws NullPointerException, because Java's string switch calls hashCode on it.
     */
    public static int typeFromName(String type) {
        switch (type){
            case "text":
                return TEXT;
            case "radio":
                return RADIO;
            case "checkbox":
                return CHECKBOX;
            case "combox":
                return COMBOX;
            case "datepicker":
                return DATEPICKER;
            case "filepicker":
                return FILEPICKER;
            case "userpicker":
                return USERPICKER;
            case "datapicker":
                return DATAPICKER;
            case "link":
                return LINK;
            case "complexpicker":
                return COMPLEXPICKER;
            default:
                return DEFAULT_TYPE;

        }

    }

    public final static int  VALUE_ZERO = 0;
    public final static int  VALUE_ONE = 1;
    public final static int  VALUE_TWO = 2;
    public final static int  VALUE_THREE = 3;
    public final static int  VALUE_FOUR = 4;
    public final static int  VALUE_FIVE = 5;
    public final static int  VALUE_SIX = 6;
}
