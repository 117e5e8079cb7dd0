/*
 * Holder of the update center's answer; the version details matter only when isHasNewVersion is
 * true.
 */
package com.drabefen.fastmeetingcloud.model.updatecenter;

/**
 * The update center's answer: whether a newer version exists, and if so what it is, where to
 * get it and whether updating may wait.
 */
public class UpdateResultDto {
    /**
     * No setter exists, so this is true only when the object is filled field by field, as a JSON
     * parser does; a plain new instance says there is no update.
     */
    private boolean hasNewVersion;
    private String newVersion;
    private String title;
    private String desc;
    private String updateUrl;
    /**
     * True when the user may postpone the update, false when it is required.
     */
    private boolean optionalUpdate;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public boolean isOptionalUpdate() {
        return optionalUpdate;
    }

    public void setOptionalUpdate(boolean optionalUpdate) {
        this.optionalUpdate = optionalUpdate;
    }
}
