/*
 * Registers route providers for schedule actions, each forwarding the incoming extras to a
 * schedule screen. The detail, reminder and both create routes open the same schedule detail path
 * and differ only in the integer extra named type. Detail and reminder set type to 1, and the two
 * create routes set it to 0. The list route forwards to the schedule list and adds no extra. The
 * two create routes differ only in how their paths are spelled and behave the same.
 */
package com.zallavo.im.route.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavo.im.route.ActionProvider2;

public class ScheduleRoutes {
    @Route(path = "/act/schedule/schedule_detail")
    public static class ScheduleDetailRoute implements ActionProvider2 {
        /**
         * withInt runs after with(bundle), so the fixed type value replaces any type key that came
         * with the routed extras.
         */
        @Override
        public void open(Bundle bundle) {
            //跳转至工作日程
            ARouter.getInstance().build("/act/schedule/scheduleDetail").with(bundle).withInt("type", 1).navigation();

        }

        @Override
        public void init(Context context) {
        }
    }

    /**
     * Routed the same way as schedule detail, opening the detail screen with type 1.
     */
    @Route(path = "/act/reminder")
    public static class ReminderRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            //跳转至提醒
            ARouter.getInstance().build("/act/schedule/scheduleDetail").with(bundle).withInt("type", 1).navigation();

        }

        @Override
        public void init(Context context) {
        }
    }

    @Route(path = "/act/schedule/schedule_list")
    public static class ScheduleListRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            //跳转至工作日程列表
            ARouter.getInstance().build("/act/schedule/scheduleList").with(bundle).navigation();

        }

        @Override
        public void init(Context context) {
        }
    }

    /**
     * This camelCase path opens the detail screen with type 0, exactly as the create_schedule path
     * does.
     */
    @Route(path = "/act/schedule/createSchedule")
    public static class CreateScheduleAltRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            //跳转至新建工作日程
            ARouter.getInstance().build("/act/schedule/scheduleDetail").with(bundle).withInt("type", 0).navigation();

        }

        @Override
        public void init(Context context) {

        }
    }
    @Route(path = "/act/schedule/create_schedule")
    public static class CreateScheduleRoute implements ActionProvider2 {
        @Override
        public void open(Bundle bundle) {
            //跳转至新建工作日程
            ARouter.getInstance().build("/act/schedule/scheduleDetail").with(bundle).withInt("type", 0).navigation();

        }

        @Override
        public void init(Context context) {

        }
    }

}
