/*
 * Holds two aligned text parts and a count as one list entry of type code 2. When a part is built
 * from an AlignedTextSpec, it inherits the shared app id and the fallback url.
 */
package com.zallavo.im.model.workportal.item;

import com.zallavo.im.model.card2.AlignedTextSpec;

public class DoubleTextItem extends BaseItem {
    private AlignedTextItem firstText;
    private AlignedTextItem secondText;
    private int count;

    public DoubleTextItem(int count, AlignedTextItem firstText, AlignedTextItem secondText) {
        this.count = count;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * The count arrives as a string, and a parse failure falls back to 0. So "12" gives 12, while
     * null, "abc" or "3000000000" (beyond int range) give 0. A null spec leaves that part null
     * instead of failing.
     */
    public DoubleTextItem(long appId, String count, AlignedTextSpec first, AlignedTextSpec second, String url){
        try {
            this.count = Integer.parseInt(count);
        }catch (Exception e){
            this.count = 0;
        }

        if (first != null) {
            this.firstText = new AlignedTextItem(appId, first, url);
        }

        if (second != null) {
            this.secondText = new AlignedTextItem(appId, second, url);
        }
    }

    public AlignedTextItem getFirstText() {
        return firstText;
    }

    public void setFirstText(AlignedTextItem firstText) {
        this.firstText = firstText;
    }

    public AlignedTextItem getSecondText() {
        return secondText;
    }

    public void setSecondText(AlignedTextItem secondText) {
        this.secondText = secondText;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
