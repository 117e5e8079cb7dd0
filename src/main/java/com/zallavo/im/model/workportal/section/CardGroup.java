/*
 * Holds a list of ItemGroup entries. The list starts empty rather than null until setItems
 * replaces it.
 */
package com.zallavo.im.model.workportal.section;

import java.util.ArrayList;
import java.util.List;

public class CardGroup {

    List<ItemGroup> items = new ArrayList<>();

    public List<ItemGroup> getItems() {
        return items;
    }

    public void setItems(List<ItemGroup> items) {
        this.items = items;
    }
}
