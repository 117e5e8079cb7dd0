/*
 * Builds the entries for a chat's input plus-pager and for a message's long-click menu. Two static
 * lists are shared by every conversation, and the add and remove methods change them.
 * getChatInputItems first reads flags for self chat, non-contact and bot from cached user info. It
 * then appends the built-in actions, the registered items, the task plugins and the IM plugin
 * entries that match the conversation's scope. getLongClickItems wraps long-click task plugins as
 * BotEntry objects whose handlers build a bundle from the message.
 */
package com.zallavo.im.model.chatmessage;

import android.os.Bundle;
import android.text.TextUtils;

import com.quaralia.core.util.reflect.ResManager;
import com.zallavo.R;
import com.zallavo.im.manager.ChatPluginManager;
import com.zallavo.im.manager.IMPluginManager;
import com.zallavo.im.manager.IconMapper;
import com.zallavo.im.manager.action.ActionEntry;
import com.zallavo.im.manager.action.ActionHandler;
import com.zallavo.im.manager.action.BotEntry;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.BitUtil;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.actionpager.action.CaptureImageAction;
import com.zallavo.view.actionpager.action.ConferenceAction;
import com.zallavo.view.actionpager.action.FileAction;
import com.zallavo.view.actionpager.action.ForceCallAction;
import com.zallavo.view.actionpager.action.ImageAction;
import com.zallavo.view.actionpager.action.VideoAction;
import com.zallavo.view.dialog.aciondialog.ActionItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActionMenu {
    /**
     * Every conversation's input list gets these items, in insertion order, after the built-in
     * actions; removal goes by equals on the item.
     */
    private static List<ActionItem2> actionPagerItems = new ArrayList<>();
    private static List<ActionItem> actionItems = new ArrayList<>();

    public static void removeActionPagerItem(ActionItem2 id){
        actionPagerItems.remove(id);
    }

    public static void addActionPagerItem(ActionItem2 id){
        actionPagerItems.add(id);
    }

    public static void addActionItem(ActionItem id){
        actionItems.add(id);
    }

    public static void removeActionItem(ActionItem id){
        actionItems.remove(id);
    }

    /**
     * The order is fixed: the force call, video, capture, image, file and conference actions come
     * first, then registered pager items, then task plugins, then IM plugins. Each optional action
     * is added only when AppConfig2 shows it.
     */
    public static List<ActionItem2> getChatInputItems(final EConvType convType, final long convId) {
        List<ActionItem2> list = new ArrayList<>();
        // In a single chat, missing cached user info counts as out of contact, so the list is cut
        // short further down; group chats are never marked out of contact or bot.
        boolean isSelf = AvatarBinder.isSingleChatWithSelf(convType, convId);
        boolean outContact = false;
        boolean isBot = false;
        if (convType == EConvType.ECONV_TYPE_SINGLE) {
            KKUserInfo uinfo = KKClient.getService(UserService.class).getCachedUserInfo(convId);
            if (uinfo != null) {
                outContact = !uinfo.isInContact();
                isBot = uinfo.isBot();
            } else {
                outContact = true;
            }
        }

        // The force call is left out for a chat with oneself and for bots.
        if (AppConfig2.isStrongCallEnabled() && !isSelf && !isBot){
            list.add(new ForceCallAction());
        }

        list.add(new VideoAction());
        list.add(new CaptureImageAction());
        list.add(new ImageAction());
        if (AppConfig2.isSendFileEnabled()){
            list.add(new FileAction());
        }
        // The conference action needs three things: the config switch, a non-self single chat, and
        // the string resource ccim_meeting_enable equal to "1".
        if (AppConfig2.isVideoConferenceEnabled() && !isSelf && convType == EConvType.ECONV_TYPE_SINGLE){
            if (TextUtils.equals(AppContext.context.getString(ResManager.getStringInt("ccim_meeting_enable")), "1")){
                list.add(new ConferenceAction());
            }
        }


        list.addAll(actionPagerItems);

        // For a single chat with a non-contact or an unknown user, the list keeps only the
        // built-in actions and the registered pager items; task plugins and IM plugins are
        // skipped.
        if (outContact) {
            return list;
        }

        List<ActionItem2> taskPlusItems = getTaskPluginItems(convType, convId);
        if(null != taskPlusItems)
        list.addAll(taskPlusItems);

        List<ActionEntry> plusItems = IMPluginManager.getIns().getChatInputPluginToShow();
        // scope flag of this conversation: 2 single, 4 group, 8 bot
        int scope = 0;
        if (convType == EConvType.ECONV_TYPE_SINGLE) {
            scope = 2;
        }
        if (convType == EConvType.ECONV_TYPE_GROUP) {
            scope = 4;
        }
        // isBot can only be true in a single chat, and this check runs last, so a bot chat gets 8
        // instead of 2; other conversation types keep 0.
        if (isBot) {
            scope = 8;
        }
        for (final ActionEntry plugin : plusItems) {
            // A plugin is dropped when BitUtil.hasFlag rejects this conversation's scope value
            // against the plugin's own scope.
            if (!BitUtil.hasFlag(scope, plugin.getScope())) {
                continue;
            }
            // In a bot chat, a BotEntry plugin is shown only when its bot list contains this
            // conversation id, and a null list hides it; other plugin types skip this check.
            if (isBot && plugin instanceof BotEntry) {
                List<Long> bots = ((BotEntry) plugin).getBots();
                if (bots == null || !bots.contains(convId)) {
                    continue;
                }
            }

            int icon = IconMapper.getChatPlusIcon(plugin.getIconId());
            list.add(new ActionItem2(icon, plugin.getName(), plugin.getName(), "") {
                @Override
                public void onClick(LoadingMessageView holder) {
                    // A plugin without a handler does nothing on click. The parameters are built
                    // at click time, so self info is read at that moment; conversation_type is the
                    // enum ordinal as text, and the concatenation with "" turns a null field into
                    // the text "null".
                    if (plugin.getHandler() != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("conversation_id", "" + convId);
                        params.put("conversation_type", "" + convType.ordinal());
                        KKUserInfo info = KKClient.getService(UserService.class).getSelfUserInfo();
                        params.put("self_name", info.getmSName() + "");
                        params.put("self_account", info.getmSAccount() + "");
                        params.put("self_uid", info.getmUlUid() + "");
                        plugin.getHandler().handle(holder, params);
                    }
                }
            });
        }
        return list;
    }

    /**
     * Returns an empty list, never null, when the manager gives null or an empty collection.
     */
    private static List<ActionItem2> getTaskPluginItems(EConvType convType, long convId) {
        List<ActionItem2> list = new ArrayList<>();
        Collection<ChatPluginManager.PluginItem> plugins = ChatPluginManager.getInstance().getTaskPlugins(convType, convId);
        if(plugins == null || plugins.isEmpty()) return list;

        for(ChatPluginManager.PluginItem plugin :plugins) {
            list.add(new PluginActionItem(plugin));
        }

        return list;
    }

    /**
     * Each task plugin shows the fixed schedule drawable with the plugin's title and subtitle; a
     * click passes the holder's context and a null second argument to the plugin.
     */
    static class PluginActionItem extends ActionItem2 {
        ChatPluginManager.PluginItem plugin;

        PluginActionItem(final ChatPluginManager.PluginItem plugin) {
            super(R.drawable.kk_chat_plus_schedule, plugin.getTitle(), "defult", plugin.getSubtitle());
            this.plugin = plugin;
        }

        @Override
        public void onClick(LoadingMessageView holder) {
            plugin.onClick(holder.getContext(), null);
        }
    }

    /**
     * Plugins are looked up by the conversation type and chat target id of the wrapped message,
     * and each one becomes a menu entry tied to that message.
     */
    public static List<BotEntry> getLongClickItems(final BaseMessageItem message){
        List<BotEntry> list = new ArrayList<>();
        Collection<ChatPluginManager.PluginItem> plugins = ChatPluginManager.getInstance().getLongClickTaskPlugins(message.getMessage().getConvType(),message.getMessage().getChatTargetId());
        if(plugins == null || plugins.isEmpty()) return list;

        for(ChatPluginManager.PluginItem plugin : plugins){
            list.add(new PluginMenuItem(plugin , message));
        }
        return list;
    }

    static class PluginMenuItem extends BotEntry {
        PluginMenuItem(final ChatPluginManager.PluginItem plugin, final BaseMessageItem message) {
            super(plugin.getTitle(), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder, Map<String, String> params) {
                    // The handler ignores params and acts only when the holder is a
                    // ChatItemHolder, because the task bundle is built from that holder together
                    // with the message.
                    if (holder instanceof ChatItemHolder) {
                        Bundle bundle = message.buildTaskBundle((ChatItemHolder) holder);
                        plugin.onClickWithArgs(holder.getContext(), bundle);
                    }
                }
            });
        }

    }
}
