/*
 * Plain data holder for a note summary that Gson reads and writes as JSON. Each field is bound to
 * a snake_case key by @SerializedName, so renaming a Java field leaves the JSON unchanged, while
 * editing an annotation value changes the keys that are read and written. The getters and setters
 * only read and write the fields, with no checks.
 */
package cn.renrador.model.entity.sync;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NoteSummaryEntity {
    /**
     * 笔记编号
     */
    @SerializedName("note_key")
    private String noteKey;
    /**
     * 用户编号
     */
    @SerializedName("user_key")
    private String userKey;

    /**
     * 标题
     */
    @SerializedName("title")
    private String title;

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

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored Date object itself, so a change a caller makes to it also changes this
     * entity.
     */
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
}
