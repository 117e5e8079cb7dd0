/*
 * Turns portal card models into a flat, ordered list of display items for a multi-type list
 * adapter. buildCardItems is the entry point: it starts with an optional header label, then picks
 * a layout by card type (timeline rows, a single banner group, or the default per-form breakdown),
 * or falls back to one hint item when the card has no forms. The helpers each return a fresh list
 * that the caller appends, so item order is the order of the calls. groupIntoColumns separately
 * chunks item specs into groups of at most three.
 */
package com.zallavo.im.model.card;

import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.model.card2.ActionSpec;
import com.zallavo.im.model.card2.AlignedTextSpec;
import com.zallavo.im.model.card2.CardForm;
import com.zallavo.im.model.card2.CardHeader;
import com.zallavo.im.model.card2.ItemSpec;
import com.zallavo.im.model.card2.PortalCard;
import com.zallavo.im.model.card2.SourcedLink;
import com.zallavo.im.model.card2.TextSpec;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.ButtonItem;
import com.zallavo.im.model.workportal.item.CardTextItem;
import com.zallavo.im.model.workportal.item.CombinedItem;
import com.zallavo.im.model.workportal.item.DoubleTextItem;
import com.zallavo.im.model.workportal.item.GroupItem;
import com.zallavo.im.model.workportal.item.ImageItem;
import com.zallavo.im.model.workportal.item.LabelItem;
import com.zallavo.im.model.workportal.item.LinkItem;
import com.zallavo.im.model.workportal.item.SingleTextItem;
import com.zallavo.im.model.workportal.item.SpacerItem;
import com.zallavo.im.model.workportal.item.SummaryItem;
import com.zallavo.im.model.workportal.item.TextItem;
import com.zallavo.im.model.workportal.section.ItemGroup;
import com.zallavo.im.ui.workportal.util.CardType;
import com.zallavo.im.ui.workportal.util.TextSizeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardConverter {
    /**
     * Walks the specs in steps of three and puts each index that exists into a new group, so 7
     * specs give groups [0,1,2], [3,4,5] and [6]. A null list gives an empty result rather than
     * null.
     */
    public static List<ItemGroup> groupIntoColumns(List<ItemSpec> itemSpecs) {
        List<ItemGroup> groupList = new ArrayList<>();
        if (itemSpecs != null) {
            for (int i = 0; i < itemSpecs.size(); i += 3) {
                int second = i + 1;
                int third = second + 1;
                ItemGroup group = new ItemGroup();
                group.getPortalItems().add(itemSpecs.get(i));
                if (second < itemSpecs.size()) {
                    group.getPortalItems().add(itemSpecs.get(second));
                }
                if (third < itemSpecs.size()) {
                    group.getPortalItems().add(itemSpecs.get(third));
                }
                groupList.add(group);
            }
        }
        return groupList;
    }

    /**
     * Concatenates each card's items in card order; the card list itself must not be null, since
     * the for-each loop would throw on it.
     */
    public static List<MultiItemEntity> toCardEntities(List<PortalCard> cards) {
        List<MultiItemEntity> entities = new ArrayList<>();
        for (PortalCard card : cards) {
            entities.addAll(buildCardItems(card));
        }
        return entities;
    }

    /**
     * Returns a mutable ArrayList because buildCardItems appends the body items to it. A null
     * header yields an empty list; otherwise exactly one LabelItem with its expanded, selected and
     * checked flags all set to true.
     */
    private static List<BaseItem> buildTextItems(long appId, CardHeader header) {
        List<BaseItem> items = new ArrayList<>();
        if (header != null) {
            LabelItem item = new LabelItem(header.getText(), header.getTColor(), header.getBColor(), TextSizeType.fromString(header.getFontSize()), buildEventItems(appId, header.getEvents()));
            item.setExpanded(true);
            item.setSelected(true);
            item.setChecked(true);
            items.add(item);
        }
        return items;
    }

    /**
     * Gives null, not an empty list, when there are no actions, so LabelItem can receive null
     * events. Otherwise there is one ButtonItem per action, in order, each tagged with the card's
     * appId.
     */
    private static List<ButtonItem> buildEventItems(long appId, List<ActionSpec> list) {
        if (list == null) {
            return null;
        }
        List<ButtonItem> items = new ArrayList<>();
        for (int j = 0; j < list.size(); ++j) {
            items.add(new ButtonItem(appId, list.get(j)));
        }
        return items;
    }

    /**
     * Forms count only when the list is non-null and non-empty; otherwise the hint path runs even
     * for timeline or banner cards.
     */
    public static List<BaseItem> buildCardItems(PortalCard card) {
        CardHeader header = card.getCardHead();
        List<BaseItem> items = buildTextItems(card.getAppid(), header);
        List<CardForm> cardBodies = card.getCardActionList();
        CardType type = card.getCardType();
        String cardHint = card.getHint();
        long appId = card.getAppid();
        if (cardBodies != null && cardBodies.size() > 0) {
            switch (type) {
                case timeline_card:
                    items.addAll(buildTimelineItems(appId, cardBodies));
                    break;
                case banner_card:
                    // A banner card drops the header label, so its whole output is the single
                    // group item built below.
                    items.clear();
                    items.addAll(buildBannerItems(appId, cardBodies));
                    break;
                default:
                    items.addAll(buildDefaultItems(appId, cardBodies));
                    break;
            }
        } else {
            // The hint is passed through as is, so a null hint still produces one text item.
            items.addAll(buildHintItems(cardHint));
        }
        // Only the last item is switched visible; earlier items keep their default. The guard
        // matters because a timeline card with no header whose forms are all skipped leaves the
        // list empty.
        if (items.size() > 0) {
            items.get(items.size() - 1).setVisible(true);
        }
        return items;
    }

    /**
     * For each form, items are added in a fixed order: image, title link, one text item per long
     * text, paired short texts, then a spacer. The form's url is passed down as the fallback link
     * for each of them.
     */
    private static Collection<? extends BaseItem> buildDefaultItems(long appId, List<CardForm> actionList) {
        List<BaseItem> baseItems = new ArrayList<>();
        for (int i = 0; i < actionList.size(); ++i) {
            CardForm cardBody = actionList.get(i);
            baseItems.addAll(buildSourceItems(appId, actionList.get(i).getImages(), cardBody.getUrl()));
            baseItems.addAll(buildTitleItems(appId, actionList.get(i), cardBody.getUrl()));
            baseItems.addAll(buildImageItems(appId, actionList.get(i).getLongTexts(), cardBody.getUrl()));
            baseItems.addAll(buildButtonItems(appId, actionList.get(i).getLabel(), actionList.get(i).getShortTexts(), cardBody.getUrl()));
            baseItems.addAll(buildDividerItems());
        }

        return baseItems;
    }

    /**
     * A new list each call, holding one SpacerItem that separates consecutive forms.
     */
    private static Collection<? extends BaseItem> buildDividerItems() {
        List<BaseItem> baseItems = new ArrayList<>();
        baseItems.add(new SpacerItem());
        return baseItems;
    }

    /**
     * Always exactly one item, whatever the hint holds.
     */
    public static List<BaseItem> buildHintItems(String cardHint) {
        List<BaseItem> baseItems = new ArrayList<>();
        baseItems.add(new CardTextItem(cardHint));
        return baseItems;
    }

    /**
     * Unlike the other layouts, every form is collapsed into one GroupItem holding one SummaryItem
     * per form, in form order, so the banner adds a single row whatever the form count.
     */
    private static Collection<? extends BaseItem> buildBannerItems(long appId, List<CardForm> cardBodies) {
        List<BaseItem> baseItems = new ArrayList<>();
        List<SummaryItem> list = new ArrayList<>();
        for (CardForm actionList : cardBodies) {
            list.add(new SummaryItem(appId, actionList.getTotal(), actionList.getTitle(), actionList.getColor(), TextSizeType.fromString(actionList.getSize()), actionList.getNotice(), actionList.getImages()));
        }
        GroupItem groupItem = new GroupItem(list);
        groupItem.setChecked(true);
        groupItem.setVisible(true);
        baseItems.add(groupItem);
        return baseItems;
    }

    /**
     * Each kept form becomes one CombinedItem plus a spacer. A form is skipped only when both text
     * lists are null; with two empty lists it still yields a row whose short texts and text item
     * are null.
     */
    private static List<? extends BaseItem> buildTimelineItems(long appId, List<CardForm> actionList) {
        List<BaseItem> baseItems = new ArrayList<>();
        for (CardForm cardForm : actionList) {
            List<TextSpec> list = cardForm.getLongTexts();
            List<AlignedTextSpec> buttonItemTextSpec = cardForm.getShortTexts();
            if (list == null && buttonItemTextSpec == null) {
                continue;
            }
            AlignedTextSpec button1 = null;
            AlignedTextSpec button2 = null;
            TextItem textItem = null;
            // Only the first two short texts are used: with three, the third is ignored, and with
            // one, the second slot stays null.
            if (buttonItemTextSpec != null && buttonItemTextSpec.size() > 0) {
                button1 = buttonItemTextSpec.get(0);
                if (buttonItemTextSpec.size() > 1) {
                    button2 = buttonItemTextSpec.get(1);
                }
            }
            // Only the first long text becomes the row's text item; any further long texts are not
            // shown.
            if (list != null && list.size() > 0) {
                textItem = new TextItem(appId, list.get(0), cardForm.getUrl());
            }
            baseItems.add(new CombinedItem(new DoubleTextItem(appId, cardForm.getLabel(), button1, button2, cardForm.getUrl()), textItem));
            baseItems.addAll(buildDividerItems());
        }
        return baseItems;
    }

    /**
     * A null source adds nothing. The image links to its own url when that is non-empty, else to
     * the form url given.
     */
    private static List<? extends BaseItem> buildSourceItems(long appId, SourcedLink source, String url) {
        List<BaseItem> baseItems = new ArrayList<>();
        if (source != null) {
            baseItems.add(new ImageItem(appId, source.getSrc(), TextUtils.isEmpty(source.getUrl()) ? url : source.getUrl()));
        }
        return baseItems;
    }

    /**
     * An empty or null title adds nothing. Otherwise one LinkItem whose target is the form's own
     * url, or the url argument when that is empty.
     */
    private static List<? extends BaseItem> buildTitleItems(long appId, CardForm actionList, String url) {
        List<BaseItem> baseItems = new ArrayList<>();
        if (!TextUtils.isEmpty(actionList.getTitle())) {
            LinkItem linkItem = new LinkItem(appId, actionList.getTotal(), actionList.getTitle(), actionList.getColor(), TextSizeType.fromString(actionList.getSize()), actionList.getNotice(), TextUtils.isEmpty(actionList.getUrl()) ? url : actionList.getUrl());
            baseItems.add(linkItem);
        }
        return baseItems;
    }

    /**
     * Pairs short texts left to right, repeating the same label on every row: 5 texts give rows
     * (0,1), (2,3) and (4,null). Null gives an empty list.
     */
    private static List<? extends BaseItem> buildButtonItems(long appId, String label, List<AlignedTextSpec> shortTexts, String url) {
        List<BaseItem> baseItems = new ArrayList<>();
        if (shortTexts == null) {
            return baseItems;
        }
        int size = shortTexts.size();
        for (int i = 0; i < size; i += 2) {
            int second = i + 1;
            DoubleTextItem item = new DoubleTextItem(appId, label, shortTexts.get(i), second < size ? shortTexts.get(second) : null, url);
            baseItems.add(item);
        }
        return baseItems;
    }

    /**
     * One SingleTextItem per entry whose text is non-empty; entries with empty or null text are
     * skipped, and a null list gives an empty result.
     */
    private static List<? extends BaseItem> buildImageItems(long appId, List<TextSpec> images, String url) {
        List<BaseItem> baseItems = new ArrayList<>();
        if (images == null) {
            return baseItems;
        }
        for (TextSpec image : images) {
            if (!TextUtils.isEmpty(image.getText())) {
                SingleTextItem item = new SingleTextItem(new TextItem(appId, image, url));
                baseItems.add(item);
            }
        }
        return baseItems;
    }

}
