/*
 * An entry with no content, only type code 9 and BaseItem flags.
 */
package com.zallavo.im.model.workportal.item;

public class SpacerItem extends BaseItem {

  @Override
  public int getItemType() {
    return 9;
  }
}
