/*
 * Builds JSON command bodies for group management, callouts, login, user state and collection
 * lists, and hands each one as a string to the shared MessageSender, along with a second numeric
 * id and the caller's callback. Every method follows the same steps: create a JSONObject, put a
 * "CmdId" and the parameters, then call sendRequest after the try block. In most methods the id
 * passed to sendRequest is one above the body's CmdId, for example 50300 in the body and 50301
 * passed along. A JSONException is only printed, so the request is still sent with whatever fields
 * were put before the failure. Only login checks the token before sending.
 */
package com.drabefen.onlinecall.websocket;

import android.text.TextUtils;

import com.drabefen.onlinecall.config.BossConfig;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.a.GroupInfo;
import com.drabefen.onlinecall.util.DeviceInfo2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallCommandSender {

    /**
     * Key reused for the acting user id at top level, for each member entry in MemberList and for
     * each collection entry.
     */
    private static final String USER_ID = "UserId";
    private static final String GROUP_ID = "GroupId";
    /**
     * Per-entry target key in the callout lists, and the single top-level target in replyCallout.
     */
    private static final String TO_USER_ID = "ToUserId";
    private static final String CALLOUT_TYPE = "CalloutType";
    private static final String MEMBER_LIST = "MemberList";

    /**
     * Transport that every request goes through; this class never reads replies itself and only
     * passes the callback on.
     */
    private MessageSender connection;
    /**
     * Source of the token for login and refreshLogin, read through bossTokenHolder at call time
     * and not cached in this class.
     */
    private BossConfig tokenSession;

    /**
     * Package-private, so only code in this package creates senders; both arguments are stored
     * without null checks.
     */
    CallCommandSender(MessageSender connection, BossConfig tokenSession) {
        this.connection = connection;
        this.tokenSession = tokenSession;
    }

    /**
     * The body holds just the CmdId, and the callback is typed to String results.
     */
    void queryVersion(final ResultCallback<String> callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.sendRequest(50301, requestJson.toString(), callback);
    }

    /**
     * Each member contributes only its user id, as {"UserId": id}. An empty list sends an empty
     * MemberList. A null list throws NullPointerException and nothing is sent, because only
     * JSONException is caught.
     */
    public void createGroup(String groupName, int groupType, List<Contact2> members,
                            final ResultCallback<String> callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50100);
            requestJson.put("GroupName", groupName);
            requestJson.put("GroupType", groupType);

            JSONArray array = new JSONArray();
            // Example: members with ids 3 and 8 give MemberList [{"UserId":3},{"UserId":8}]; the
            // other fields of Contact2 are ignored here.
            for (Contact2 member : members) {
                JSONObject member2Json = new JSONObject();
                member2Json.put(USER_ID, member.getUserId());
                array.put(member2Json);
            }
            requestJson.put(MEMBER_LIST, array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50101, requestJson.toString(), callback);
    }

    /**
     * Sends the given version under the key "GroupVsersion" exactly as written, and the raw
     * ResultCallback carries no result type.
     */
    public void queryGroupVersion(int version, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50102);
            requestJson.put("GroupVsersion", version);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50103, requestJson.toString(), callback);
    }

    /**
     * Uses the same member encoding as createGroup, plus the acting user id and the target group
     * id at top level.
     */
    public void addGroupMembers(long userId, long groupId, List<Contact2> members,
                                final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50104);
            requestJson.put(USER_ID, userId);
            requestJson.put(GROUP_ID, groupId);
            JSONArray array = new JSONArray();
            for (Contact2 member : members) {
                JSONObject member2Json = new JSONObject();
                member2Json.put(USER_ID, member.getUserId());
                array.put(member2Json);
            }
            requestJson.put(MEMBER_LIST, array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50105, requestJson.toString(), callback);
    }

    /**
     * Sends the new name together with the acting user and group ids; groupName is not checked,
     * and a null name is simply not added to the body.
     */
    public void renameGroup(long userId, long groupId, String groupName, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50106);
            requestJson.put(USER_ID, userId);
            requestJson.put(GROUP_ID, groupId);
            requestJson.put("GroupName", groupName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50107, requestJson.toString(), callback);
    }

    /**
     * Same body shape as addGroupMembers with a different CmdId; members are again listed by user
     * id only.
     */
    public void removeGroupMembers(long userId, long groupId, List<Contact2> members, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50108);
            requestJson.put(USER_ID, userId);
            requestJson.put(GROUP_ID, groupId);
            JSONArray array = new JSONArray();
            for (Contact2 member : members) {
                JSONObject member2Json = new JSONObject();
                member2Json.put(USER_ID, member.getUserId());

                array.put(member2Json);
            }
            requestJson.put(MEMBER_LIST, array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50109, requestJson.toString(), callback);
    }

    /**
     * Only the acting user and the group are sent, with no member list.
     */
    public void quitGroup(long userId, long groupId, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50110);
            requestJson.put(USER_ID, userId);
            requestJson.put(GROUP_ID, groupId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50111, requestJson.toString(), callback);
    }

    /**
     * Builds one CalloutList entry per member, each carrying the same calloutType, while roomId
     * and requestType appear once at top level.
     */
    public void sendCallouts(int requestType, long roomId, int calloutType,
                             List<Contact2> members, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50203);
            requestJson.put("RequestType", requestType);
            requestJson.put("RoomId", roomId);

            JSONArray array = new JSONArray();
            for (Contact2 member : members) {
                JSONObject sonJson = new JSONObject();
                // requestType chooses what goes into ToUserId: 0 sends the user id, 1 sends the
                // cornet, and any other value sends 0, so entries then differ only in Tel.
                // Example: requestType 1 and a member with cornet 612 and no phone give
                // {"ToUserId":612,"Tel":"","CalloutType":calloutType}.
                if (requestType == 0) {
                    sonJson.put(TO_USER_ID, member.getUserId());
                } else if (requestType == 1) {
                    sonJson.put(TO_USER_ID, member.getCornet());
                } else {
                    sonJson.put(TO_USER_ID, 0);
                }
                // A missing phone is sent as an empty string, because JSONObject.put with a null
                // value removes the key instead of storing it, so every entry keeps a Tel field.
                String phone = member.getTel() != null ? member.getTel() : "";
                sonJson.put("Tel", phone);

                sonJson.put(CALLOUT_TYPE, calloutType);

                array.put(sonJson);
            }
            requestJson.put("CalloutList", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50204, requestJson.toString(), callback);
    }

    /**
     * Encodes entries the same way as sendCallouts, but with no RoomId and no per-entry
     * CalloutType.
     */
    public void queryCallouts(int requestType, List<Contact2> members, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50212);
            requestJson.put("RequestType", requestType);

            JSONArray array = new JSONArray();
            for (Contact2 member : members) {
                JSONObject sonJson = new JSONObject();
                // Uses the same three-way ToUserId choice as sendCallouts, so requestType values
                // other than 0 or 1 send 0 as the id.
                if (requestType == 0) {
                    sonJson.put(TO_USER_ID, member.getUserId());
                } else if (requestType == 1) {
                    sonJson.put(TO_USER_ID, member.getCornet());
                } else {
                    sonJson.put(TO_USER_ID, 0);
                }
                String phone = member.getTel() != null ? member.getTel() : "";
                sonJson.put("Tel", phone);

                array.put(sonJson);
            }
            requestJson.put("CalloutList", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50213, requestJson.toString(), callback);
    }

    /**
     * Here calloutType is sent once at top level rather than per entry, together with fromUserId,
     * and the entries go into CalloutModifyList.
     */
    public void modifyCallouts(long fromUserId, int calloutType, int requestType, List<Contact2> members, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50208);
            requestJson.put("FromUserId", fromUserId);
            requestJson.put(CALLOUT_TYPE, calloutType);
            requestJson.put("RequestType", requestType);

            JSONArray array = new JSONArray();
            for (Contact2 member : members) {
                JSONObject sonJson = new JSONObject();
                // Uses the same ToUserId choice by requestType as the other callout methods.
                if (requestType == 0) {
                    sonJson.put(TO_USER_ID, member.getUserId());
                } else if (requestType == 1) {
                    sonJson.put(TO_USER_ID, member.getCornet());
                } else {
                    sonJson.put(TO_USER_ID, 0);
                }
                String phone = member.getTel() != null ? member.getTel() : "";
                sonJson.put("Tel", phone);

                array.put(sonJson);
            }
            requestJson.put("CalloutModifyList", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50209, requestJson.toString(), callback);
    }

    /**
     * The body holds only the CmdId.
     */
    public void queryGroupList(final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50112);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50113, requestJson.toString(), callback);
    }

    /**
     * allow is sent as given, with no range check.
     */
    public void setAllowCheck(int allow, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50216);
            requestJson.put("AllowCheck", allow);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50217, requestJson.toString(), callback);
    }

    /**
     * A reply to a single callout: result, both user ids and the callout type are all top-level
     * fields, with no list.
     */
    public void replyCallout(int result, long fromUserId, long toUserId,
                             int calloutType, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50205);
            requestJson.put("Result", result);
            requestJson.put("FromUserId", fromUserId);
            requestJson.put(TO_USER_ID, toUserId);
            requestJson.put(CALLOUT_TYPE, calloutType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50206, requestJson.toString(), callback);
    }

    /**
     * Checks the token first: a null or empty token calls onFailure(-1) when a callback is given
     * and returns without sending anything.
     */
    public void login(final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        if (TextUtils.isEmpty(tokenSession.bossTokenHolder())) {
            if (callback != null) {
                callback.onFailure(-1);
            }
            return;
        }

        // The token is read again here, so the body carries whatever bossTokenHolder returns at
        // this moment.
        try {
            requestJson.put("CmdId", 50000);
            requestJson.put("TerminalType", DeviceInfo2.getTerminalType());
            requestJson.put("TokenId", tokenSession.bossTokenHolder());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50001, requestJson.toString(), callback);
    }

    /**
     * Unlike login, this sends even when the token is empty, and it passes 50001 to sendRequest,
     * the same id login uses.
     */
    public void refreshLogin(final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50002);
            requestJson.put("TerminalType", DeviceInfo2.getTerminalType());
            requestJson.put("TokenId", tokenSession.bossTokenHolder());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50001, requestJson.toString(), callback);
    }

    /**
     * Passes null as the callback, so the caller gets no result for this update.
     */
    protected void updateUserState(int state) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50200);
            requestJson.put("UserState", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50201, requestJson.toString(), null);
    }

    /**
     * Like updateUserState but with CmdId 50211, which is also the id passed to sendRequest; no
     * callback is given here either.
     */
    public void sendUserState(int state) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50211);
            requestJson.put("UserState", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.sendRequest(50211, requestJson.toString(), null);
    }

    /**
     * Only each group's id is taken, as {"GroupId": id} under GroupIdList. An empty list sends an
     * empty array, and a null list throws before anything is sent.
     */
    public void queryGroupDetails(List<GroupInfo.Group> groups, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50114);

            JSONArray array = new JSONArray();
            for (GroupInfo.Group group : groups) {
                JSONObject one = new JSONObject();
                one.put(GROUP_ID, group.getGroupId());
                array.put(one);
            }
            requestJson.put("GroupIdList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50115, requestJson.toString(), callback);
    }

    /**
     * Same body shape as queryGroupDetails, differing only in the CmdId and in the id passed to
     * sendRequest.
     */
    public void queryGroupInfo(List<GroupInfo.Group> groups, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50116);

            JSONArray array = new JSONArray();
            for (GroupInfo.Group group : groups) {
                JSONObject one = new JSONObject();
                one.put(GROUP_ID, group.getGroupId());
                array.put(one);
            }
            requestJson.put("GroupIdList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50117, requestJson.toString(), callback);
    }

    /**
     * The body holds only the CmdId.
     */
    public void queryUserGroups(final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50118);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50119, requestJson.toString(), callback);
    }

    /**
     * idType works like requestType in sendCallouts but fills UserId: 0 sends the user id, 1 the
     * cornet, and any other value 0. idType and unContact are repeated in every entry, which goes
     * under "ConllectionList" as written.
     */
    public void sendCollection(List<Contact2> contacts, int idType, int unContact, final ResultCallback callback) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50120);

            JSONArray array = new JSONArray();
            for (Contact2 contact : contacts) {
                JSONObject sonJson = new JSONObject();
                if (idType == 0) {
                    sonJson.put(USER_ID, contact.getUserId());
                } else if (idType == 1) {
                    sonJson.put(USER_ID, contact.getCornet());
                } else {
                    sonJson.put(USER_ID, 0);
                }
                sonJson.put("IdType", idType);

                // An absent phone becomes an empty string so that the Tel key is never dropped.
                String phone = contact.getTel() != null ? contact.getTel() : "";
                sonJson.put("Tel", phone);
                sonJson.put("IsUnContact", unContact);

                array.put(sonJson);
            }
            requestJson.put("ConllectionList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50121, requestJson.toString(), callback);
    }

    /**
     * Builds the same entries as sendCollection, minus IsUnContact.
     */
    public void sendCollectionQuery(List<Contact2> contacts, int idType, final ResultCallback callback) {
        JSONArray array = new JSONArray();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("CmdId", 50122);

            for (Contact2 contact : contacts) {
                JSONObject sonJson = new JSONObject();
                if (idType == 0) {
                    sonJson.put(USER_ID, contact.getUserId());
                } else if (idType == 1) {
                    sonJson.put(USER_ID, contact.getCornet());
                } else {
                    sonJson.put(USER_ID, 0);
                }
                sonJson.put("IdType", idType);

                String phone = contact.getTel() != null ? contact.getTel() : "";
                sonJson.put("Tel", phone);

                array.put(sonJson);
            }
            requestJson.put("ConllectionList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        connection.sendRequest(50123, requestJson.toString(), callback);
    }
}
