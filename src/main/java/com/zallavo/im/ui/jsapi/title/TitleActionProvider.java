/*
 * Builds the action view for one menu item from an inflated layout. It shows the item's icon when
 * the title is empty, and the title as text otherwise, at size 15 when the item's intent sets
 * show_type to false. Badge visibility and text color are read when the view is built, while the
 * sub item list and the listeners are read at tap time. A tap opens a PopupMenu of the sub items
 * when there are any; only otherwise does it pass the menu item to the Toolbar listener.
 */
package com.zallavo.im.ui.jsapi.title;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ActionProvider;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zallavo.R;
import com.zallavo.view.textview.IconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar action: shows its menu item's title (an icon-font glyph when the item's intent says
 * "show_type", else plain text) with an optional badge dot. A tap either hands the menu item to
 * the click listener or, when sub items are set, opens them in a popup.
 */
public class TitleActionProvider extends ActionProvider {

    /**
     * Receives the SubMenuItem chosen in the popup, looked up by its index.
     */
    public interface OnSubItemClickListener {
        void onClick(SubMenuItem subMenuItem);
    }

    public static class SubMenuItem {
        private final String id;
        private final String icon;
        private final String name;
        /**
         * The caller's own object, handed back unchanged with the chosen sub item.
         */
        private final Object tag;
        private int itemNameColor;

        public SubMenuItem(String id, String icon, String name, Object tag) {
            this.id = id;
            this.icon = icon;
            this.name = name;
            this.tag = tag;
        }

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public Object getTag() {
            return tag;
        }

        public int getItemNameColor() {
            return itemNameColor;
        }

        public void setItemNameColor(int itemNameColor) {
            this.itemNameColor = itemNameColor;
        }
    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener;
    private OnSubItemClickListener subItemClickListener;
    /**
     * Never null, since setSubItemList swaps a null list for an empty one. The given list is kept,
     * not copied, so the caller's later changes show on the next tap.
     */
    private List<SubMenuItem> subItems = new ArrayList<>();
    /**
     * badgeShown and itemTextColor only affect action views built after they are set.
     */
    private boolean badgeShown;
    private int itemTextColor;

    public TitleActionProvider(Context context) {
        super(context);
    }

    /**
     * No view without a menu item; the overload below builds it.
     */
    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public View onCreateActionView(final MenuItem forItem) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_title_action_provider, null);
        IconTextView textView = (IconTextView) view.findViewById(R.id.title_action_text);
        CharSequence title = forItem.getTitle();
        Intent intent = forItem.getIntent();
        // No intent, or an intent without show_type, counts as icon font, which keeps the layout's
        // text size.
        boolean iconFont = intent == null || intent.getBooleanExtra("show_type", true);
        // Example: an empty title with an icon shows the drawable, whatever show_type says.
        if (TextUtils.isEmpty(title) && forItem.getIcon() != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(forItem.getIcon(), null, null, null);
        } else if (iconFont) {
            textView.setText(title);
        } else {
            textView.setText(title);
            textView.setTextSize(15);
        }
        // Zero means no color was set, so the layout's own color stays.
        if (itemTextColor != 0) {
            textView.setTextColor(itemTextColor);
        }
        view.findViewById(R.id.title_action_badge).setVisibility(badgeShown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub items win: while the list is non-empty, the menu item listener is never
                // called.
                if (!subItems.isEmpty()) {
                    showSubItems(v);
                } else if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(forItem);
                }
            }
        });
        return view;
    }

    private void showSubItems(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < subItems.size(); i++) {
            // Each popup entry's id and order are its index in subItems, which is how a click maps
            // back to the item.
            popupMenu.getMenu().add(Menu.NONE, i, i, subItems.get(i).getName());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (subItemClickListener != null) {
                    subItemClickListener.onClick(subItems.get(item.getItemId()));
                }
                // The click counts as handled even with no listener set.
                return true;
            }
        });
        popupMenu.show();
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.subItemClickListener = listener;
    }

    public void setSubItemList(List<SubMenuItem> items) {
        subItems = items == null ? new ArrayList<SubMenuItem>() : items;
    }

    public void showBadge(boolean show) {
        this.badgeShown = show;
    }

    public void setItemTextColor(int color) {
        this.itemTextColor = color;
    }
}
