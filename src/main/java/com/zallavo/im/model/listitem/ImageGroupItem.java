/*
 * List row holding a name and a list of ImageImpl entries, set through setters and read back
 * unchanged; the other ContactItem methods return fixed values such as item type 2, id 0 and null
 * texts.
 */
package com.zallavo.im.model.listitem;

import android.view.View;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.kkbizbase.model.ImageImpl;

import java.util.List;

public class ImageGroupItem implements ContactItem {
    List<ImageImpl> images;
    String name;

    @Override
    public CharSequence getName() {
        return name;
    }

    /**
     * Returns the list that was set, not a copy, and null until setImages is called.
     */
    public List<ImageImpl> getImages() {
        return images;
    }

    public void setImages(List<ImageImpl> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getGroupId() {
        return 0;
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

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }
}
