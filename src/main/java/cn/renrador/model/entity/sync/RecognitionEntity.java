/*
 * Gson-mapped record of a recognition result for one block of a note, keyed by note_key and
 * block_key, with three timestamps: created_at, updated_at and recog_at. The accessors are plain
 * field reads and writes.
 */
package cn.renrador.model.entity.sync;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RecognitionEntity {
    /**
     * 笔记编号
     */
    @SerializedName("note_key")
    private String noteKey;
    /**
     * 块编号
     */
    @SerializedName("block_key")
    private String blockKey;

    /**
     * Filled from the JSON key target as a plain string; nothing in this class parses it.
     */
    @SerializedName("target")
    private String target;

    /**
     * 识别结果
     */
    @SerializedName("outcome")
    private String outcome;

    /**
     * Likewise mapped from the key handle, with no processing in this class.
     */
    @SerializedName("handle")
    private String handle;

    /**
     * 创建时间
     */
    @SerializedName("created_at")
    private Date createTime;

    /**
     * 更新时间
     */
    @SerializedName("updated_at")
    private Date updateTime;

    /**
     * 识别时间
     */
    @SerializedName("recog_at")
    private Date recogTime;

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public String getBlockKey() {
        return blockKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * How Gson turns a created_at, updated_at or recog_at value into a Date depends on the date
     * settings of the Gson instance, which this class does not fix.
     */
    public Date getRecogTime() {
        return recogTime;
    }

    public void setRecogTime(Date recogTime) {
        this.recogTime = recogTime;
    }
}
