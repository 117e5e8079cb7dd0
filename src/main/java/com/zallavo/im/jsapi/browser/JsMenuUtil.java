/*
 * Builds toolbar action items for a web page from TitleMenu descriptions, turning each menu's
 * iconId key into an icon-font string through a fixed lookup table. initMenu must run first,
 * because it stores the Menu that every other call draws into; until then, all drawing calls
 * return without doing anything. setRightListMenu and setRightMenu wipe the menu, then place items
 * as always-shown actions, with a popup "more" item when there are more than two. Clicks go back
 * through each TitleMenu's own onMenuItemClickListener, not through the listener arguments.
 */
package com.zallavo.im.jsapi.browser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.zallavo.R;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract.TitleMenu;
import com.zallavo.im.ui.jsapi.title.TitleActionProvider;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.CollectionUtils;
import com.zallavo.view.colorful.ColorfulTheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class JsMenuUtil {
    /**
     * Fixed ids for menu items; ICON_ID identifies the hidden placeholder that hiddenAllMenu adds
     * and setIconMenu looks up.
     */
    public static final int SHARE_ID = -100;
    public static final int SINGLE_ID = -10;
    public static final int ICON_ID = -1;
    public static final String ADDFRIEND = "addfriend";
    public static final String MORE = "more";
    public static final String EDIT = "edit";
    public static final String SEARCH = "search";
    public static final String ADD = "add";
    public static final String SHARE = "share";
    public static final String AFFIRM = "affirm";
    public static final String SCHEDULE = "schedule";
    public static final String SEND = "send";
    public static final String NAMECARD = "namecard";
    public static final String BACK = "back";
    public static final String CREATE = "create";
    public static final String FILTER = "filter";
    public static final String FILE = "file";
    public static final String FOLDER = "folder";
    public static final String PERSONAL = "personal";
    public static final String TRASH = "trash";
    public static final String ORG = "org";
    public static final String TIME = "time";
    public static final String REPLY = "reply";
    public static final String SCAN = "scan";
    public static final String FORWARD = "forward";
    public static final String SETTING = "setting";
    public static final String OK = "ok";
    public static final String GROUP = "group";
    public static final String PHOTO = "photo";
    public static final String PULLDOWN = "pulldown";
    public static final String CALENDAR = "calendar";
    public static final String APPSTORE="AppStore";
    public static final String APPINFO="AppInfo";

    /**
     * Color used when a TitleMenu carries its own color string. It is first set from the app-wide
     * context, then replaced by initMenu and by setTextColor, so the most recent of these calls
     * decides it.
     */
    public int textColor = -1;

    private Context context;
    private Menu menu;

    /**
     * Maps iconId keys to string resources; getString resolves them. Keys that are not in this
     * table give an empty string.
     */
    HashMap<String, Integer> hashMap = new HashMap<>();

    public JsMenuUtil(Context context) {
        hashMap.put(ADDFRIEND, R.string.icon_tab_addresslist);
        hashMap.put(MORE, R.string.icon_more);
        hashMap.put(EDIT, R.string.icon_edit);
        hashMap.put(SEARCH, R.string.icon_bt_search);
        hashMap.put(ADD, R.string.icon_bt_add);
        hashMap.put(SHARE, R.string.icon_bt_share);
        hashMap.put(AFFIRM, R.string.icon_affirm);
        hashMap.put(SCHEDULE, R.string.icon_schedule);
        hashMap.put(SEND, R.string.icon_send);
        hashMap.put(NAMECARD, R.string.icon_namecard);
        hashMap.put(BACK, R.string.icon_bt_back);
        hashMap.put(CREATE, R.string.icon_create);
        hashMap.put(FILTER, R.string.icon_biz_nav_filter);
        hashMap.put(FILE, R.string.icon_file);
        hashMap.put(FOLDER, R.string.icon_folder);
        hashMap.put(PERSONAL, R.string.icon_bt_my);
        hashMap.put(TRASH, R.string.icon_delete);
        hashMap.put(ORG, R.string.icon_org);
        hashMap.put(TIME, R.string.icon_time);
        hashMap.put(REPLY, R.string.icon_reply);
        hashMap.put(SCAN, R.string.icon_bt_scan);
        hashMap.put(FORWARD, R.string.icon_forward);
        hashMap.put(SETTING, R.string.icon_setting);
        hashMap.put(OK, R.string.icon_ok);
        hashMap.put(GROUP, R.string.icon_bt_group);
        hashMap.put(PHOTO, R.string.icon_photo);
        hashMap.put(PULLDOWN, R.string.icon_pulldown);
        hashMap.put(CALENDAR, R.string.icon_calendar);
        hashMap.put(APPINFO,R.string.icon_icon_appinform);
        hashMap.put(APPSTORE,R.string.icon_nav_shop);
        this.context = context;
        textColor= ColorfulTheme.getTitleTextColor(AppContext.context);
    }

    /**
     * Must be called before the drawing methods, since it supplies the Menu they write into. It
     * also reloads the title text color from the given context.
     */
    public void initMenu(Context context, Menu menu) {
        this.menu = menu;
        textColor = ColorfulTheme.getTitleTextColor(context);
    }

    //隐藏所有项
    public void hiddenAllMenu() {
        // The Menu is set only by initMenu; before that the call does nothing.
        if (null == menu) return;
        menu.clear();

        // 添加一个不显示在界面上的项
        menu.add(0, ICON_ID, 0, "icon").setVisible(false);
    }

    //只显示分享
    public void setShareMenu(JsWebContract.OnMenuItemClickListener listener, String jsName, String jsTextColor) {
        // The share entry always gets id String.valueOf(SHARE_ID), which is "-100", and the SHARE
        // icon key. The menu is not cleared first, so this adds to whatever items are already
        // present.
        TitleMenu titleMenu = new TitleMenu();
        titleMenu.text = jsName;
        titleMenu.iconId = SHARE;
        titleMenu.id = String.valueOf(SHARE_ID);
        titleMenu.textColor = jsTextColor;
        titleMenu.onMenuItemClickListener = listener;
        addActionItem(titleMenu);
    }

    //只显示图标
    public void setIconMenu(boolean isShow, int icon) {
        // Only the visibility of the hidden placeholder changes here; no new item is created.
        if (null == menu) return;
        MenuItem item = menu.findItem(ICON_ID);
        if (null != item) {

            item.setVisible(isShow);

            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    //只显示一项文字
    public void setRightMenu(JsWebContract.OnMenuItemClickListener listener, final TitleMenu titleMenu, boolean isChanged) {
        // The list method clears the menu again itself, and it wraps the single entry so that it
        // takes that method's path with a size of one.
        hiddenAllMenu();
        ArrayList<TitleMenu> titleMenus = new ArrayList<>();
        titleMenus.add(titleMenu);
        setRightListMenu(listener, titleMenus);
    }

    //显示多项文字
    public void setRightListMenu(JsWebContract.OnMenuItemClickListener listener, Collection<TitleMenu> collections) {
        // Every call starts from an empty menu, so the previous items are replaced rather than
        // added to. Null or empty input leaves only the hidden placeholder.
        hiddenAllMenu();
        if (CollectionUtils.isEmpty(collections)) {
            return;
        }
        // With more than two entries, the first is shown directly and the rest go into the popup.
        // For example, with 4 entries, entry 0 becomes an action item and entries 1 to 3 appear
        // under "more". With 1 or 2 entries, each becomes its own action item.
        if (collections.size() > 2) {
            // The entries are copied so that remove(0) does not change the caller's collection.
            ArrayList<TitleMenu> list = new ArrayList<>(collections);
            addActionItem(list.remove(0));
            addMenuItem(list);
        } else {
            for (TitleMenu item : collections) {
                addActionItem(item);
            }
        }

    }

    /**
     * 添加一个图标
     */
    private void addActionItem(final TitleMenu titleMenu) {
        if (null == menu) return;
        TitleActionProvider titleActionProvider = new TitleActionProvider(context);
        Intent intent = new Intent();
        // An iconId that maps to a string shows the icon glyph, and show_type=true in the item's
        // intent marks this. Otherwise the plain text is used with show_type=false.
        String name = getString(titleMenu.iconId);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("show_type", true);
        } else {
            name = titleMenu.text;
            intent.putExtra("show_type", false);
        }

        MenuItem shareItem = menu.add(name);
        shareItem.setIntent(intent);
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        int textColorInt = ColorUtil.parseColor(titleMenu.textColor, textColor);
        // A badge is requested for every bridge value except exactly "0", and that includes a null
        // bridge.
        titleActionProvider.showBadge(!TextUtils.equals(titleMenu.bridge, "0"));
        titleActionProvider.setItemTextColor(textColorInt);
        titleActionProvider.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The click is handed to the TitleMenu's own listener; a TitleMenu with no
                // listener does nothing when clicked.
                if (null != titleMenu.onMenuItemClickListener) {
                    titleMenu.onMenuItemClickListener.onClick(titleMenu);
                }
                return false;
            }
        });
        MenuItemCompat.setActionProvider(shareItem, titleActionProvider);
    }

    /**
     * 添加多项，使用弹出方式显示
     */
    private void addMenuItem(Collection<TitleMenu> titleMenuList) {
        if (null == menu) {
            return;
        }
        // Each popup entry carries its TitleMenu as the last constructor argument, and
        // subItemClickListener reads it back from there.
        List<TitleActionProvider.SubMenuItem> subMenuItems = new ArrayList<>();
        for (JsWebContract.TitleMenu titleMenu : titleMenuList) {
            TitleActionProvider.SubMenuItem subMenuItem = new TitleActionProvider.SubMenuItem(titleMenu.id, getString(titleMenu.iconId), titleMenu.text, titleMenu);
            int itemTextColor = ColorUtil.parseColor(titleMenu.textColor, textColor);
            subMenuItem.setItemNameColor(itemTextColor);
            subMenuItems.add(subMenuItem);
        }
        TitleActionProvider titleActionProvider = new TitleActionProvider(context);
        // The popup anchor uses the MORE glyph as its title.
        MenuItem moreItem = menu.add(getString(MORE));
        moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        titleActionProvider.setSubItemList(subMenuItems);
        titleActionProvider.setOnSubItemClickListener(subItemClickListener);
        MenuItemCompat.setActionProvider(moreItem, titleActionProvider);
    }

    /**
     * Resolves an icon key to its resource string. If the key is missing, hashMap.get returns
     * null, unboxing it throws NullPointerException, and the catch path returns "". For example,
     * getString("unknown") gives "".
     */
    private String getString(String key) {
        try {
            return context.getString(hashMap.get(key));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return "";
    }

    TitleActionProvider.OnSubItemClickListener subItemClickListener = new TitleActionProvider.OnSubItemClickListener() {
        @Override
        public void onClick(TitleActionProvider.SubMenuItem subMenuItem) {
            // Casts the sub-item's tag back to the TitleMenu that addMenuItem attached, so popup
            // clicks reach the same per-menu listener as the action items do.
            TitleMenu titleMenu = (TitleMenu) subMenuItem.getTag();
            if (null != titleMenu && null != titleMenu.onMenuItemClickListener) {
                titleMenu.onMenuItemClickListener.onClick(titleMenu);
            }
        }
    };

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
