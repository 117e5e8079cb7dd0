/*
 * Plain holder for a media link row: two long ids, source and thumbnail URLs, a timestamp, an
 * extra string and an enabled flag, all set through setters. Its item type starts at 6 and can be
 * replaced with setType. getName returns null and getId returns 0 whatever ids are stored, so
 * callers read cid and did through their own getters.
 */
package com.zallavo.im.model.listitem;

import android.view.View;

import com.zallavo.im.model.contact.ContactItem;

public class MediaLinkItem implements ContactItem {
    /**
     * Type reported by getItemType until setType is called.
     */
    int type = 6;
    long cid;

    long did;
    String sourceUrl;
    String thumbUrl;
    long timestamp;
    String extra;
    /**
     * Rows start enabled; only setEnabled turns them off.
     */
    boolean enabled = true;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    @Override
    public CharSequence getSubText() {
        return null;
    }

    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public CharSequence getIndexLabel() {
        return null;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public CharSequence getName() {
        return null;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    public void setType(int type) {
        this.type = type;
    }
}
