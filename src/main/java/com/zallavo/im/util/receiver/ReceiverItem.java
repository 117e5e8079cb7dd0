/*
 * Target of a send, holding its data type, target id, display name and remark. The three-argument
 * constructor turns a null name into "", and the two-argument one keeps the default "", so getName
 * never returns null. remark has no setter and stays null.
 */
package com.zallavo.im.util.receiver;

import com.zallavo.im.ui.cacheView.DataType;

public class ReceiverItem {

    private DataType dataType;
    private String name = "";
    private long targetId;
    private String remark;

    public ReceiverItem(DataType dataType, long targetId) {
        this.dataType = dataType;
        this.targetId = targetId;
    }

    public ReceiverItem(DataType dataType, long targetId,String name){
        this.dataType = dataType;
        this.targetId = targetId;
        this.name = name;

        if(this.name==null){
            this.name = "";
        }

    }

    public String getRemark() {
        return remark;
    }

    public String getName(){
        return name;
    }

    public long getTargetId(){
        return targetId;
    }

    public DataType getDataType() {
        return dataType;
    }
}
