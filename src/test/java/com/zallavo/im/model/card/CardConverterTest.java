/*
 * Parses card JSON with Gson into PortalCard and passes it to CardConverter.buildCardItems, then
 * checks the flat list of row items that comes back. For a standard card (tpl "1"), the test pins
 * the exact order and types of the rows and how fields carry over, including fallbacks and an
 * empty text that yields no row. For a banner card (tpl "4"), the header is dropped and the form
 * entries collapse into one group. A card of template "9" that has only a hint becomes a single
 * hint row.
 */
package com.zallavo.im.model.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zallavo.im.model.card2.PortalCard;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.CardTextItem;
import com.zallavo.im.model.workportal.item.DoubleTextItem;
import com.zallavo.im.model.workportal.item.GroupItem;
import com.zallavo.im.model.workportal.item.ImageItem;
import com.zallavo.im.model.workportal.item.LabelItem;
import com.zallavo.im.model.workportal.item.LinkItem;
import com.zallavo.im.model.workportal.item.SingleTextItem;
import com.zallavo.im.model.workportal.item.SpacerItem;
import com.zallavo.im.ui.workportal.util.AlignmentType;
import com.zallavo.im.ui.workportal.util.TextSizeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A work portal card as the server sends it, parsed and flattened into the rows the portal shows. */
@RunWith(RobolectricTestRunner.class)
public class CardConverterTest {

    /**
     * A Gson with default settings, so the JSON keys must match PortalCard's serialized field
     * names.
     */
    private static PortalCard parse(String json) {
        return new Gson().fromJson(json, PortalCard.class);
    }

    @Test
    public void standardCardBecomesHeaderImageLinkTextsAndPairs() {
        // One form entry with an image, a url and label "5", two long texts (the second one empty)
        // and three short texts.
        PortalCard card = parse("{\"id\":\"c1\",\"tpl\":\"1\",\"appid\":9,"
                + "\"head\":{\"text\":\"Approvals\",\"tcolor\":\"#000\",\"fontsize\":\"2\",\"events\":[{\"action\":\"more\",\"url\":\"http://h/more\"}]},"
                + "\"form\":[{\"title\":\"Leave\",\"msgtotal\":\"3\",\"url\":\"http://h/leave\",\"label\":\"5\","
                + "\"image\":{\"src\":\"http://h/i.png\"},"
                + "\"long_text\":[{\"text\":\"two days\",\"fontsize\":\"3\"},{\"text\":\"\"}],"
                + "\"short_text\":[{\"text\":\"a\",\"align\":\"2\",\"url\":\"http://h/a\"},{\"text\":\"b\"},{\"text\":\"c\"}]}]}");

        // The expected rows are: header label, image, link, one single-text row for the non-empty
        // long text, two double-text rows pairing short texts (a, b) and (c), then a spacer. The
        // empty long text adds no row, which makes seven in all.
        List<BaseItem> items = CardConverter.buildCardItems(card);

        LabelItem head = (LabelItem) items.get(0);
        assertEquals("Approvals", head.getText());
        // Head fontsize "2" becomes medium, while the long text's "3" becomes big (checked below).
        assertEquals(TextSizeType.medium, head.getTextSize());
        assertEquals("http://h/more", head.getEvents().get(0).getUrl());
        ImageItem image = (ImageItem) items.get(1);
        assertEquals("http://h/i.png", image.getSrc());
        // The image takes its click url from the form entry and its app id (9) from the card.
        assertEquals("http://h/leave", image.getUrl());
        assertEquals(9, image.getAppId());
        assertEquals("Leave", ((LinkItem) items.get(2)).getTitle());
        SingleTextItem text = (SingleTextItem) items.get(3);
        assertEquals(TextSizeType.big, text.getItem().getTextSize());
        DoubleTextItem pair = (DoubleTextItem) items.get(4);
        // Label "5" becomes the pair row's count.
        assertEquals(5, pair.getCount());
        // Short text "a" has align "2", which becomes center. It also keeps its own url.
        assertEquals(AlignmentType.alignmentCenter, pair.getFirstText().getAlignment());
        assertEquals("http://h/a", pair.getFirstText().getUrl());
        assertEquals("http://h/leave", pair.getSecondText().getUrl());
        // An odd third short text "c" is left alone in its row, so the row's second text is null.
        assertNull(((DoubleTextItem) items.get(5)).getSecondText());
        assertTrue(items.get(6) instanceof SpacerItem);
        assertEquals(7, items.size());
        assertTrue(items.get(6).isVisible());
        assertFalse(items.get(5).isVisible());
    }

    @Test
    public void bannerCardDropsTheHeaderAndEmptyCardShowsItsHint() {
        // The head of a tpl "4" card yields no row. Each form entry becomes one child of a single
        // group, and the first child takes its url (u1) from the image.
        PortalCard banner = parse("{\"id\":\"b\",\"tpl\":\"4\",\"head\":{\"text\":\"x\"},"
                + "\"form\":[{\"title\":\"t1\",\"image\":{\"src\":\"s1\",\"url\":\"u1\"}},{\"title\":\"t2\",\"image\":{\"src\":\"s2\"}}]}");
        List<BaseItem> items = CardConverter.buildCardItems(banner);
        assertEquals(1, items.size());
        GroupItem group = (GroupItem) items.get(0);
        assertEquals(2, group.getItems().size());
        assertEquals("u1", group.getItems().get(0).getUrl());

        // Template "9" with no form, only a hint, yields a single hint row whose item type is 8.
        PortalCard empty = parse("{\"id\":\"e\",\"tpl\":\"9\",\"hint\":\"nothing yet\"}");
        items = CardConverter.buildCardItems(empty);
        assertEquals(1, items.size());
        assertEquals("nothing yet", ((CardTextItem) items.get(0)).getHint());
        assertEquals(8, items.get(0).getItemType());
    }
}
