/*
 * Plain holder pairing a numeric user id with a nickname.
 */
package com.zallavo.im.schedule.module;

public class ScheduleUser {
    public long uid;
    public String nickname;
}
