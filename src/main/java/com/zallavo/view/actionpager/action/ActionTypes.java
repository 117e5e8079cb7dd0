/*
 * Holds the tag strings that identify each action type and builds the default action list.
 * createActions returns the capture-image action first, then the image action, and appends the
 * force-call action only when isForce is true. The remaining types have constants but are not
 * added here.
 */
package com.zallavo.view.actionpager.action;

import java.util.ArrayList;
import java.util.List;

public class ActionTypes {

    public static final String CONFERENCE = "Conference";
    public static final String IMAGE = "image";
    public static final String CAPTURE_IMAGE = "capture_image";
    public static final String VIDEO = "video";
    public static final String RED_PACKET = "redPacket";
    public static final String FORCE_CALL = "force_call";
    public static final String LOCATION = "location";
    public static final String FILE = "file";
    public static final String NAMECARD = "nameCard";

    public static List<ActionItem2> createActions(boolean isForce) {
        List<ActionItem2> list = new ArrayList<>();
        list.add(new CaptureImageAction());
        list.add(new ImageAction());
        if (isForce) {
            list.add(new ForceCallAction());
        }
        return list;
    }

}
