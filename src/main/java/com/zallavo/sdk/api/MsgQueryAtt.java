/*
 * Pairs one attribute tag name with a list of values in an immutable holder.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public final class MsgQueryAtt
{
    /**
     * 业务属性名
     */
    final String mTagName;
    /**
     * 业务属性值
     */
    final ArrayList<String> mValues;



    public MsgQueryAtt(
        String tagName,
        ArrayList<String> values)
    {
        this.mTagName = tagName;
        // The list is kept by reference, not copied, so changes to the caller's list remain
        // visible through getValues.
        this.mValues = values;
    }

    public String getTagName()
    {
        return mTagName;
    }

    public ArrayList<String> getValues()
    {
        return mValues;
    }

    @Override
    public String toString()
    {
        return "MsgQueryAtt" + "{" +
                "mTagName=" + mTagName +
                ",mValues=" + mValues +
        "}";
    }
};
