/*
 * Pairs an EnshrineGroup call detail with a state, date and time strings and an active flag, all
 * read and written through plain accessors. The STATE_ constants 1 to 3 name values for state, but
 * setState stores any int without checking it.
 */
package com.drabefen.onlinecall.a;

public class CallInfo2 {

    public final static int STATE_1 = 1;
    public final static int STATE_2 = 2;
    public final static int STATE_3 = 3;

    /**
     * Starts at 0, which matches none of the STATE_ constants until setState runs.
     */
    private int state;

    private EnshrineGroup callDetail;

    private String date;
    private String time;

    private boolean active;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public EnshrineGroup getCallDetail() {
        return callDetail;
    }

    public void setCallDetail(EnshrineGroup callDetail) {
        this.callDetail = callDetail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
