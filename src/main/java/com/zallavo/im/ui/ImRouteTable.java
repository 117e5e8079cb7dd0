/*
 * Fills ARouter's "act" group by hand: each path maps to its screen as an ACTIVITY route, or to
 * its handler class as a PROVIDER route. register must run after ARouter.init, because it calls
 * ARouter.getInstance. After that, ARouter calls loadInto when a path in the group is first looked
 * up.
 */
package com.zallavo.im.ui;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.route.impl.MessageRoutes;
import com.zallavo.im.route.impl.ProfileRoutes;
import com.zallavo.im.route.impl.ScheduleRoutes;
import com.zallavo.im.schedule.ScheduleDetailActivity;
import com.zallavo.im.schedule.ScheduleListActivity;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.common.UserDetailActivity;

import java.util.Map;

/**
 * The IM routes that the code names (the "/act" group), written by hand in place of the table
 * that ARouter's annotation processor would generate from the @Route annotations. register() adds
 * them to ARouter once ARouter.init has run.
 */
public class ImRouteTable implements IRouteGroup {

    /**
     * ARouter picks the group from a path's first segment, so every path below must start with
     * "/act".
     */
    private static final String GROUP = "act";

    public static void register() {
        ARouter.getInstance().addRouteGroup(new ImRouteTable());
    }

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The atlas is keyed by path, so a second put with the same path would replace the first.
        // createSchedule and create_schedule are two keys that point to two different handler
        // classes.
        activity(atlas, "/act/chatView", ChatActivity.class);
        activity(atlas, "/act/web", JsWebActivity.class);
        activity(atlas, "/act/userProfile", UserDetailActivity.class);
        activity(atlas, "/act/schedule/scheduleDetail", ScheduleDetailActivity.class);
        activity(atlas, "/act/schedule/scheduleList", ScheduleListActivity.class);
        provider(atlas, "/act/message/open_message", MessageRoutes.OpenMessageRoute.class);
        provider(atlas, "/act/message/open_notice_message", MessageRoutes.OpenNoticeMessageRoute.class);
        provider(atlas, "/act/message/strong_call_member_list", MessageRoutes.StrongCallMemberListRoute.class);
        provider(atlas, "/act/profile/user_profile", ProfileRoutes.UserProfileRoute.class);
        provider(atlas, "/act/schedule/schedule_detail", ScheduleRoutes.ScheduleDetailRoute.class);
        provider(atlas, "/act/reminder", ScheduleRoutes.ReminderRoute.class);
        provider(atlas, "/act/schedule/schedule_list", ScheduleRoutes.ScheduleListRoute.class);
        provider(atlas, "/act/schedule/createSchedule", ScheduleRoutes.CreateScheduleAltRoute.class);
        provider(atlas, "/act/schedule/create_schedule", ScheduleRoutes.CreateScheduleRoute.class);
    }

    private static void activity(Map<String, RouteMeta> atlas, String path, Class<?> screen) {
        // -1 and Integer.MIN_VALUE fill the priority and extra fields with the same values for
        // every route here.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, screen, path, GROUP, -1, Integer.MIN_VALUE));
    }

    private static void provider(Map<String, RouteMeta> atlas, String path, Class<?> provider) {
        atlas.put(path, RouteMeta.build(RouteType.PROVIDER, provider, path, GROUP, -1, Integer.MIN_VALUE));
    }
}
