package com.drabefen.nativeapi.engine;

import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.ChatProxyUser;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.WbData;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;
import com.drabefen.nativeapi.interfaces.MultiWhiteBroadNotify;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-room part of the native meeting engine (the meeting server's room protocol,
 * media and rendering cannot be had). It answers as the engine answers a room: the local user is in
 * the user list with the right the room gave it (an attender when the room named none) and what the
 * room's start told of it (user type, call rights, services bought); users of the server's data set
 * who enter the room from another device join the list as the server tells of them (asked every two
 * seconds), each with his cameras (sending, or closed on his device) and his media share, and what
 * changes of these on his device comes as an update of his video or media share; a media share
 * that starts or stops also changes the room's window state (as his device's client sets it), which
 * the room reports: the share is the shown tab while it runs; the local user's audio, video and main-speaker requests
 * come back as its new state (free places are granted at once); chat goes to the receivers in the
 * room; an opened whiteboard's first page is ready; the documents the server holds for the room are
 * listed, and one opened on a board gets its name and pages; roll calls the room's host starts reach
 * the user; phones are called as a telephone gateway calls them: each rings, and as no one can
 * answer here, comes back unanswered when its ring time is over (a hang-up ends the ringing). No
 * media and no requests arrive from other users. Events come on the MeetingCoreMessage thread.
 */
public final class NativeMeetingRoom {

    /** UserModel's change types: audio, video, main speaker (data state). */
    private static final int AUDIO = 16;
    private static final int VIDEO = 32;
    private static final int DATA = 64;
    /** A media share's change (a type no other change uses). */
    private static final int MEDIA_SHARE = 128;
    private static final int CALL_NO_ANSWER = 800;
    /** How long a gateway lets a called phone ring before it reports no answer. */
    static final long RING_MILLIS = 30000;
    /** How often the room's users from other devices are asked for. */
    static final long USERS_MILLIS = 2000;
    /** The phones ringing now, by number: each one's no-answer report. */
    private static final java.util.Map<String, Runnable> ringing = new java.util.concurrent.ConcurrentHashMap<>();
    /** What the room's server last told of each user from another device, by user id. */
    private static final java.util.Map<Long, RoomUserInfo> reported = new java.util.concurrent.ConcurrentHashMap<>();

    private static volatile MeetingRoomConfStateNotify notify;
    private static volatile MultiWhiteBroadNotify boardNotify;
    /** The room's window state: a video layout with no tabs as the room starts, then as a host's client sets it or a media share changes it. */
    private static volatile RoomWndState wndState;
    /** The id the room gives a media share's tab (the app's MediaShareBean.MEDIA_SHARE_ID). */
    private static final long MEDIA_SHARE_TAB = 2;

    private NativeMeetingRoom() {
    }

    /**
     * The room is entered: the local user joins the user list, and the notify hears of it and of the
     * room's chat switches.
     */
    public static void enter(MeetingRoomConfStateNotify roomNotify) {
        notify = roomNotify;
        reported.clear();
        wndState = startWndState();
        reportDocuments();
        final RoomUserInfo local = localUser();
        final RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        post(new Runnable() {
            @Override
            public void run() {
                roomNotify.onUserEnter(local);
                roomNotify.onRoomEnableChat(room.enableChat == 1);
                roomNotify.onRoomEnableP2PChat(room.enableP2PChat == 1);
                roomNotify.onRoomEnablePubChat(room.enablePubChat == 1);
            }
        });
        reportUsers(roomNotify, room.roomID);
    }

    /**
     * The users who come into the room from other devices, as the room's server tells them (asked
     * every USERS_MILLIS while the room is open): each joins the user list with his cameras and media
     * share, and the notify hears of him; later, of each change of these.
     */
    private static void reportUsers(final MeetingRoomConfStateNotify target, final long roomId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (notify != target) {
                    return;
                }
                RoomUserInfo[] others = NativeMeetingEngine.roomUsers(roomId);
                UserManager users = UserManager.getInstance();
                for (RoomUserInfo user : others == null ? new RoomUserInfo[0] : others) {
                    RoomUserInfo last = reported.put(user.userID, user);
                    RoomUserInfo held = users.getUser(user.userID);
                    if (held == null) {
                        user.intOnlineState = RoomUserInfo.USERSTATE_ONLINE;
                        user.terminalType = RoomUserInfo.TERMINAL_MOBILE;
                        user.enableChat = 1;
                        user.audioChannel.hasAudio = 1;
                        users.putUser(user);
                        target.onUserEnter(user);
                    } else if (last != null) {
                        reportChanges(target, held, last, user);
                    }
                }
                MeetingCoreMessage.getInstance().postDelayed(this, USERS_MILLIS);
            }
        });
    }

    /**
     * A user's cameras and media share as the server tells them now, against what it told before:
     * each change reaches the user in the list, and the notify hears of it.
     */
    private static void reportChanges(MeetingRoomConfStateNotify target, RoomUserInfo held, RoomUserInfo last, RoomUserInfo now) {
        boolean video = false;
        for (VideoChannel camera : now.vclmgr.getChannelList()) {
            if (camera.state != last.vclmgr.getChannelState(camera.id)) {
                held.vclmgr.setChannelState(camera.id, camera.state);
                video = true;
            }
        }
        if (video) {
            target.onUserUpdate(held, VIDEO);
        }
        if (now.mediaShareState != last.mediaShareState) {
            held.mediaShareState = now.mediaShareState;
            held.audioShareID = now.audioShareID;
            held.videoShareID = now.videoShareID;
            target.onUserUpdate(held, MEDIA_SHARE);
            target.onRoomWndState(mediaShared(now.mediaShareState != RoomUserInfo.MEDIA_SHARE_NONE));
        }
    }

    private static RoomWndState startWndState() {
        RoomWndState state = new RoomWndState();
        state.layoutMode = RoomWndState.LayoutMode.LAYOUT_MODE_VIDEO.getValue();
        state.fullArea = new RoomWndState.FullArea();
        state.fullArea.idSet = new byte[0];
        state.fullDataBlock = new RoomWndState.DataBlock();
        state.splitArea = new RoomWndState.AreaData();
        state.splitArea.dataBlockList = new RoomWndState.DataBlock[0];
        state.splitArea.userData = RoomWndState.SplitStyle.SPLIT_STYLE_4.getValue();
        state.tabArea = new RoomWndState.AreaData();
        state.tabArea.dataBlockList = new RoomWndState.DataBlock[0];
        return state;
    }

    /**
     * The room's window state as a sharing device's client sets it when its media share starts or
     * stops: the share's tab is added and shown, or removed and the first tab left shown; with no
     * tab the layout is the video one, else the standard one.
     */
    private static RoomWndState mediaShared(boolean sharing) {
        RoomWndState state = (RoomWndState) wndState.clone();
        List<RoomWndState.DataBlock> tabs = new ArrayList<>();
        for (RoomWndState.DataBlock tab : state.tabArea.dataBlockList) {
            if (tab.dataType != RoomWndState.DataType.DATA_TYPE_MEDIASHARE.getValue()) {
                tabs.add(tab);
            }
        }
        if (sharing) {
            RoomWndState.DataBlock tab = new RoomWndState.DataBlock();
            tab.dataID = MEDIA_SHARE_TAB;
            tab.dataType = RoomWndState.DataType.DATA_TYPE_MEDIASHARE.getValue();
            tab.pos = (byte) tabs.size();
            tabs.add(tab);
        }
        state.tabArea.dataBlockList = tabs.toArray(new RoomWndState.DataBlock[0]);
        state.tabArea.userData = sharing ? tabs.size() - 1 : 0;
        state.layoutMode = (tabs.isEmpty() ? RoomWndState.LayoutMode.LAYOUT_MODE_VIDEO : RoomWndState.LayoutMode.LAYOUT_MODE_NORMAL).getValue();
        wndState = state;
        return (RoomWndState) state.clone();
    }

    private static RoomUserInfo localUser() {
        UserManager users = UserManager.getInstance();
        RoomUserInfo user = users.getLocalUser();
        if (user != null) {
            return user;
        }
        LoginParam login = ConfDataContainer.getInstance().getLoginInfoFromCache();
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        user = new RoomUserInfo();
        user.userID = room.roomUserID != 0 ? room.roomUserID : NativeMeetingEngine.newHandle();
        user.strUserName = login.loginWithUnRegister || login.lastUserName == null ? login.lastNickName : login.lastUserName;
        user.strNickName = login.lastNickName != null ? login.lastNickName : user.strUserName;
        user.userRight = room.userRight != 0 ? room.userRight : (byte) RoomUserInfo.USERRIGHT_ATTENDER;
        user.intOnlineState = RoomUserInfo.USERSTATE_ONLINE;
        user.terminalType = RoomUserInfo.TERMINAL_MOBILE;
        user.enableChat = 1;
        user.userType = NativeMeetingEngine.userType;
        user.callRight = NativeMeetingEngine.callRight;
        user.buyServer = NativeMeetingEngine.buyServer;
        user.audioChannel.hasAudio = 1;
        VideoChannel camera = new VideoChannel();
        camera.hasVideo = 1;
        user.vclmgr.addChannel(camera);
        users.putUser(user);
        users.setLocalUserID(user.userID);
        return user;
    }

    /** A room request of the local user (MeetingRoomConfState's method name and arguments). */
    public static int call(String name, Object... args) {
        final MeetingRoomConfStateNotify target = notify;
        if (target == null) {
            return NativeMeetingEngine.FAILED;
        }
        switch (name) {
            case "userAudioState": {
                RoomUserInfo user = UserManager.getInstance().getUser((Long) args[0]);
                if (user != null) {
                    user.audioChannel.state = granted((Byte) args[2]);
                    update(target, user, AUDIO);
                }
                break;
            }
            case "userVideoState": {
                RoomUserInfo user = UserManager.getInstance().getUser((Long) args[0]);
                if (user != null && user.vclmgr.getChannel((Byte) args[1]) != null) {
                    user.vclmgr.setChannelState((Byte) args[1], granted((Byte) args[2]));
                    update(target, user, VIDEO);
                }
                break;
            }
            case "userDataState": {
                RoomUserInfo user = UserManager.getInstance().getUser((Long) args[0]);
                if (user != null) {
                    user.dataState = granted((Byte) args[1]);
                    update(target, user, DATA);
                }
                break;
            }
            case "wndState":
                wndState = (RoomWndState) ((RoomWndState) args[0]).clone();
                break;
            case "userUpdateInfo":
                update(target, (RoomUserInfo) args[0], 1024);
                break;
            case "chatMsg":
                deliverChat(target, (Long) args[0], (Long) args[1], (String) args[2]);
                break;
            case "callPhones":
                @SuppressWarnings("unchecked")
                List<CallUserInfo> callees = (List<CallUserInfo>) args[0];
                for (final CallUserInfo callee : callees) {
                    Runnable noAnswer = new Runnable() {
                        @Override
                        public void run() {
                            ringing.remove(callee.userPhoneNumber);
                            if (notify == target) {
                                callee.callStatus = CALL_NO_ANSWER;
                                target.onCallState(callee);
                            }
                        }
                    };
                    ringing.put(callee.userPhoneNumber, noAnswer);
                    MeetingCoreMessage.getInstance().postDelayed(noAnswer, RING_MILLIS);
                }
                break;
            case "hangUpPhones":
                for (CallUserInfo callee : (List<CallUserInfo>) args[0]) {
                    Runnable noAnswer = ringing.remove(callee.userPhoneNumber);
                    if (noAnswer != null) {
                        MeetingCoreMessage.getInstance().removeCallbacks(noAnswer);
                    }
                }
                break;
            case "exitRoom":
            case "closeRoom":
                notify = null;
                break;
            default:
                break;
        }
        return NativeMeetingEngine.OK;
    }

    /** The room stands in for a host with free places: a request (1) is granted at once (2). */
    private static byte granted(byte state) {
        return state == 1 ? 2 : state;
    }

    private static void update(final MeetingRoomConfStateNotify target, final RoomUserInfo user, final int bit) {
        post(new Runnable() {
            @Override
            public void run() {
                target.onUserUpdate(user, bit);
            }
        });
    }

    /** The room hands a message to its receivers: everyone but the sender, or the one named. */
    private static void deliverChat(final MeetingRoomConfStateNotify target, long src, long dst, String text) {
        final ChatMsgInfo msg = new ChatMsgInfo();
        msg.srcUserId = src;
        msg.dstUserId = dst;
        msg.msg = text.getBytes();
        RoomUserInfo sender = UserManager.getInstance().getUser(src);
        msg.srcRealUser = new ChatProxyUser();
        msg.srcRealUser.userId = src;
        msg.srcRealUser.displayName = sender == null ? null : sender.strNickName;
        msg.dstRealUser = new ChatProxyUser();
        msg.dstRealUser.userId = dst;
        long local = UserManager.getInstance().getLocalUserID();
        if ((dst == 0 && src != local) || (dst == local && dst != 0)) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onChatMsg(msg);
                }
            });
        }
    }

    /**
     * The room's host (its web console, not a user in the room's list) starts a roll call of the given
     * seconds; the room tells every user.
     */
    public static void startRollCall(final long hostUserId, final String rollCallGuid, final long seconds) {
        final MeetingRoomConfStateNotify target = notify;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onStartQuickRollCall(hostUserId, rollCallGuid, seconds);
                }
            });
        }
    }

    /** A board opened on a document of the room: the document, fetched from the room's server, is set on it. */
    public static void documentOpened(final MultiWhiteBroadNotify boardNotify, final long boardId, final FileListItem item) {
        if (boardNotify != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    WbData.PWBData document = NativeMeetingEngine.openDocument(ConfDataContainer.getInstance().getCurrentRoomInfo().roomID, item);
                    if (document != null) {
                        boardNotify.onInitWB(boardId, document);
                    }
                }
            });
        }
    }

    /** A board opened in the room: its first page is ready. */
    public static void boardOpened(final MultiWhiteBroadNotify boardNotify, final long boardId) {
        if (boardNotify != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    boardNotify.onSetCurPage(boardId, 1);
                }
            });
        }
    }

    /** The whiteboards' side connects: it hears the room's documents, now and as they change. */
    public static void boardsConnected(MultiWhiteBroadNotify notify) {
        boardNotify = notify;
        reportDocuments();
    }

    /** The documents the meeting server holds for the room, fetched on the room's thread, reach the whiteboards' side. */
    private static void reportDocuments() {
        final MultiWhiteBroadNotify target = boardNotify;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    FileListItem[] docs = NativeMeetingEngine.documents(ConfDataContainer.getInstance().getCurrentRoomInfo().roomID);
                    if (docs != null) {
                        target.onGetDocRep(docs);
                    }
                }
            });
        }
    }

    private static void post(Runnable event) {
        MeetingCoreMessage.getInstance().post(event);
    }
}
