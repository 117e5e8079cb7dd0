/*
 * Holds a list of ItemSpec values. It starts as an empty ArrayList, so getPortalItems returns null
 * only if setPortalItems was given null.
 */
package com.zallavo.im.model.workportal.section;

import com.zallavo.im.model.card2.ItemSpec;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    List<ItemSpec> portalItems = new ArrayList<>();

    public List<ItemSpec> getPortalItems() {
        return portalItems;
    }

    public void setPortalItems(List<ItemSpec> portalItems) {
        this.portalItems = portalItems;
    }
}
