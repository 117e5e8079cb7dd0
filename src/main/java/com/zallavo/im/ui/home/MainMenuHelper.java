package com.zallavo.im.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.zallavo.R;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.manager.ChatPluginManager;
import com.zallavo.im.manager.IMPluginManager;
import com.zallavo.im.manager.IconMapper;
import com.zallavo.im.manager.action.ActionEntry;
import com.zallavo.im.schedule.ScheduleDetailActivity;
import com.zallavo.im.ui.bot.BotListActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.CreateGroupCommand;
import com.zallavo.im.ui.conference.ConferenceLauncher;
import com.zallavo.im.ui.qrcode.decode.CaptureActivity;
import com.zallavo.im.ui.search.SearchActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.colorful.ColorfulTheme;
import com.zallavo.view.textview.IconTextDrawable;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds home menu entries from a list of MenuEnum values, in the order given, and turns them into
 * Activity options menu items.
 */
public class MainMenuHelper {
    /**
     * Base for items that record which MenuEnum produced them. The bot entry does not use it, so
     * its MenuEnum is not stored.
     */
    private abstract static class EnumMenuItem extends HomeMenuItem {
        private MenuEnum menuEnum;

        EnumMenuItem(MenuEnum menuEnum, String name, Drawable icon) {
            super(name, icon);
            this.menuEnum = menuEnum;
        }
    }

    public enum MenuEnum {
        search, create_group, create_conference, invite_conference, task, schedule, qr_scan, bot, server_plugin
    }

    /**
     * Uses the activity's theme color. Only the search and bot icons take that color; the other
     * icons use textColorPrimary.
     */
    public static List<HomeMenuItem> buildMenuItems(final Activity activity, MenuEnum... menus) {
        return buildMenuItemsWithColor(activity, ColorfulTheme.getThemeColor(activity), menus);
    }

    /**
     * Returns null when menus is null and an empty list when menus is empty. Entries whose feature
     * is disabled are dropped, so the result can be shorter than menus. server_plugin expands in
     * place into zero or more plugin entries.
     */
    public static List<HomeMenuItem> buildMenuItemsWithColor(
            final Activity activity, int color, MenuEnum... menus) {
        if (menus == null) {
            return null;
        }

        ArrayList<HomeMenuItem> items = new ArrayList<>();
        for (MenuEnum menu : menus) {
            HomeMenuItem menuItem = null;
            switch (menu) {
                case search:
                    menuItem = createSearchItem(activity, color);
                    break;
                case bot:
                    menuItem = createBotItem(activity, color);
                    break;
                case create_group:
                    menuItem = createGroupItem(activity);
                    break;
                case create_conference:
                    menuItem = createConferenceItem(activity);
                    break;
                case invite_conference:
                    menuItem = createInviteConferenceItem(activity);
                    break;
                case task:
                    menuItem = createTaskItem(activity);
                    break;
                case schedule:
                    menuItem = createScheduleItem(activity);
                    break;
                case qr_scan:
                    menuItem = createQrScanItem(activity);
                    break;
                case server_plugin:
                    // This adds straight to items rather than setting menuItem, because one enum
                    // value can produce many entries.
                    List<HomeMenuItem> pluginItems = getServerPluginItems(activity);
                    items.addAll(pluginItems);
                    break;
            }
            if (menuItem != null) {
                items.add(menuItem);
            }
        }

        return items;
    }

    public static List<HomeMenuItem> getDefaultMenuItems(final Activity activity) {
        // The order here is the order shown in the menu. Plugin entries sit between qr_scan and
        // bot.
        return buildMenuItems(activity, MenuEnum.search, MenuEnum.create_group, MenuEnum.task, MenuEnum.schedule,
                MenuEnum.qr_scan, MenuEnum.server_plugin, MenuEnum.bot);
    }

    /**
     * 根据ActivityMenu展示menu
     */
    public static void populateMenu(Activity activity, Menu menu) {
        populateMenuWithColor(activity, menu, ColorfulTheme.getThemeColor(activity));
    }

    /**
     * 根据ActivityMenu展示menu
     */
    public static void populateMenuWithColor(Activity activity, Menu menu, final int color) {
        populateMenuItems(activity, menu, color, MenuEnum.search, MenuEnum.create_group, MenuEnum.task,
                MenuEnum.schedule, MenuEnum.qr_scan, MenuEnum.server_plugin, MenuEnum.bot);
    }

    /**
     * Adds one Menu entry per built item. A null item list leaves the menu untouched.
     */
    public static void populateMenuItems(
            Activity activity, Menu menu, final int color, MenuEnum... menus) {
        List<HomeMenuItem> items = buildMenuItemsWithColor(activity, color, menus);
        if (items == null) {
            return;
        }

        for (final HomeMenuItem menuItem : items) {
            MenuItem newMenuItem =
                    menu.add(menuItem.getName()).setIcon(menuItem.getIcon()).setOnMenuItemClickListener(
                            new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem1) {
                                    menuItem.onClick();
                                    // Returning true marks the click as consumed, so the
                                    // activity's onOptionsItemSelected is not also called for this
                                    // entry.
                                    return true;
                                }
                            });
            // Only items flagged showAsAction, which are search and bot here, are pinned to the
            // action bar. The rest stay in the overflow menu.
            if (menuItem.isShowAsAction()) {
                newMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    /**
     * Builds one entry for each home-menu action from IMPluginManager. An empty list from it adds
     * nothing.
     */
    private static List<HomeMenuItem> getServerPluginItems(final Activity activity) {
        List<ActionEntry> homeMenuToShow = IMPluginManager.getIns().getHomeMenuToShow();
        List<HomeMenuItem> items = new ArrayList<>();
        for (final ActionEntry actionEntry : homeMenuToShow) {
            String name = actionEntry.getName();
            int iconId = IconMapper.getBtIcon(actionEntry.getIconId());
            IconTextDrawable icon = new IconTextDrawable(activity, iconId);
            icon.setColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
            HomeMenuItem menuItem = new HomeMenuItem(name, icon) {
                @Override
                public void onClick() {
                    // The handler receives the current user's name, account and uid as strings.
                    // The + "" turns null values into the text "null" instead of failing.
                    HashMap<String, String> params = new HashMap<>();
                    final KKUserInfo info =
                            KKClient.getService(UserService.class).getSelfUserInfo();
                    params.put("self_name", info.getmSName() + "");
                    params.put("self_account", info.getmSAccount() + "");
                    params.put("self_uid", info.getmUlUid() + "");
                    // The handler gets the activity only when it can show loading messages.
                    // Otherwise it is passed null and must cope without a view.
                    if (activity instanceof LoadingMessageView) {
                        actionEntry.getHandler().handle(
                                (LoadingMessageView) activity, params);
                    } else {
                        actionEntry.getHandler().handle(null, params);
                    }
                }
            };

            items.add(menuItem);
        }

        return items;
    }

    private static HomeMenuItem createQrScanItem(final Activity activity) {
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_bt_scan).setColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
        return new EnumMenuItem(MenuEnum.qr_scan, activity.getString(R.string.scan_qrcode), icon) {
            @Override
            public void onClick() {
                requestCameraAndScan(activity);
            }
        };
    }

    private static HomeMenuItem createScheduleItem(final Activity activity) {
        // Returns null when schedules are disabled, so the caller drops the entry.
        if (AppConfig2.isScheduleDisabled()) {
            return null;
        }
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_biz_nav_schedule).setColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
        return new EnumMenuItem(MenuEnum.schedule, activity.getString(R.string.create_reminder), icon) {

            @Override
            public void onClick() {
                // The 0 and null arguments open ScheduleDetailActivity to create a new reminder.
                ScheduleDetailActivity.start(activity, 0, null);
            }
        };
    }

    private static HomeMenuItem createTaskItem(final Activity activity) {
        // The task entry is omitted when checkTaskPlugin() returns true.
        if (ChatPluginManager.getInstance().checkTaskPlugin()) {
            return null;
        }
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_nav_order).setColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
        return new EnumMenuItem(MenuEnum.task, activity.getString(R.string.create_task), icon) {
            @Override
            public void onClick() {
                ChatPluginManager.getInstance().createTask(activity);
            }
        };
    }

    private static HomeMenuItem createGroupItem(final Activity activity) {
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_nav_groupchat);
        icon.setColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
        return new EnumMenuItem(MenuEnum.create_group, activity.getString(R.string.create_group), icon) {
            @Override
            public void onClick() {
                ChooseActivity.start(activity, new CreateGroupCommand(), ChooseOptions2.forCreateGroup());
            }
        };
    }

    private static HomeMenuItem createConferenceItem(final Activity activity) {
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_nav_groupchat);
        icon.setColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
        HomeMenuItem createConferenceItem = new EnumMenuItem(MenuEnum.create_conference, activity.getString(R.string.create_conference), icon) {
            @Override
            public void onClick() {
                // The click does nothing unless the menu lives in MainActivity, because the
                // launcher needs that type.
                if (activity instanceof MainActivity) {
                    ConferenceLauncher.launch((MainActivity) activity);
                }
            }
        };
        return createConferenceItem;
    }

    private static HomeMenuItem createInviteConferenceItem(final Activity activity) {
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_nav_groupchat);
        icon.setColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
        HomeMenuItem inviteConferenceItem = new EnumMenuItem(MenuEnum.invite_conference, activity.getString(R.string.invite_conference), icon) {
            @Override
            public void onClick() {
                // This reuses CreateGroupCommand. The choose options differ from create_group.
                ChooseActivity.start(activity, new CreateGroupCommand(), ChooseOptions2.forInviteConference());
            }
        };

        return inviteConferenceItem;
    }

    private static HomeMenuItem createBotItem(final Activity activity, int color) {
        if (AppConfig2.isFeatureDisabled("bot_list")) {
            return null;
        }
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_nav_service).setColor(color);
        // The label is the fixed text "Bot" rather than a string resource.
        HomeMenuItem homeMenuItem = new HomeMenuItem("Bot", icon) {
            @Override
            public void onClick() {
                activity.startActivity(new Intent(activity, BotListActivity.class));
            }
        };
        homeMenuItem.setShowAsAction(true);
        return homeMenuItem;
    }

    /**
     * Takes a Context instead of an Activity, since SearchActivity.start only needs a Context.
     */
    private static HomeMenuItem createSearchItem(final Context activity, int color) {
        if (AppConfig2.isSearchDisabled()) {
            return null;
        }
        IconTextDrawable icon = new IconTextDrawable(activity, R.string.icon_bt_search).setColor(color);
        HomeMenuItem homeMenuItem = new EnumMenuItem(MenuEnum.search, activity.getString(R.string.search), icon) {
            @Override
            public void onClick() {
                SearchActivity.start(activity);
            }
        };
        homeMenuItem.setShowAsAction(true);
        return homeMenuItem;
    }

    /**
     * The subscription result is not kept, so it lives until the permission result arrives.
     */
    @SuppressLint("CheckResult")
    private static void requestCameraAndScan(final Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The camera permission is asked for on every click. Scanning only starts once it
                // is granted; a denial shows a dialog with a single OK button.
                if (aBoolean) {
                    CaptureActivity.start(activity);
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.no_camera_authority)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            }
        });
    }
}
