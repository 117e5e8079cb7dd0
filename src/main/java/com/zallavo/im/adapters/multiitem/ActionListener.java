/*
 * Feeds portal items into a RecyclerView where each item's getItemType value selects the
 * registered provider that inflates and binds its row. The adapter keeps the ChatUiView it was
 * built with. Providers receive the adapter itself, so their click handlers can reach that view
 * through getPortal. The constructor stores the portal before calling finishInitialize, so the
 * portal is in place before any provider is set up.
 */
package com.zallavo.im.adapters.multiitem;

import cc.com.caltetix.library.adapter.base.MultipleItemRvAdapter;

import com.zallavo.im.adapters.portal.item.ActionHeadProvider;
import com.zallavo.im.adapters.portal.item.ActionTitleProvider;
import com.zallavo.im.adapters.portal.item.BannerProvider;
import com.zallavo.im.adapters.portal.item.EmptyActionProvider;
import com.zallavo.im.adapters.portal.item.ImageActionProvider;
import com.zallavo.im.adapters.portal.item.LineProvider;
import com.zallavo.im.adapters.portal.item.LongTextActionProvider;
import com.zallavo.im.adapters.portal.item.ShortTextActionProvider;
import com.zallavo.im.adapters.portal.item.TimelineActionProvider;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.ui.ChatUiView;

public class ActionListener<T extends BaseItem> extends MultipleItemRvAdapter {

    /**
     * View type codes: a row with type 5 is drawn by ActionHeadProvider, 7 by BannerProvider and 8
     * by EmptyActionProvider, each matching the code it returns from getViewType.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_RICH_TEXT = 2;
    public static final int IMAGE_TYPE = 3;
    public static final int TYPE_ICON = 4;
    public static final int TYPE_ACTION_HEAD = 5;
    public static final int TYPE_CARD = 6;
    public static final int TYPE_BANNER = 7;
    public static final int TYPE_EMPTY = 8;
    public static final int TYPE_MORE = 9;

    private ChatUiView portal;

    @Override
    protected int getViewType(Object item) {
        return resolveViewType((T) item);
    }

    public ActionListener(ChatUiView portal) {
        // Starts with no data; rows are supplied later through the library's data setters.
        super(null);
        this.portal = portal;
        finishInitialize();
    }

    protected int resolveViewType(T item) {
        return item.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LongTextActionProvider(this));
        mProviderDelegate.registerProvider(new ShortTextActionProvider(this));
        mProviderDelegate.registerProvider(new ImageActionProvider(this));
        mProviderDelegate.registerProvider(new ActionTitleProvider(this));
        mProviderDelegate.registerProvider(new ActionHeadProvider(this));
        mProviderDelegate.registerProvider(new TimelineActionProvider(this));
        mProviderDelegate.registerProvider(new BannerProvider(this));
        mProviderDelegate.registerProvider(new EmptyActionProvider(this));
        mProviderDelegate.registerProvider(new LineProvider(this));
    }

    public ChatUiView getPortal() {
        return portal;
    }
}
