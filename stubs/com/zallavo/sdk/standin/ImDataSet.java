package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavo.sdk.api.DeptInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The IM core stand-in's data set (part of the stand-in of the IM server): one corp, its
 * departments and its users, the same people as the office platform's, joined by their
 * sequenceid (the IM uid), with their profiles; a person of another corp, who is an external
 * contact; the cluster of corps; the force-call app. The IM account is the office loginid.
 */
final class ImDataSet {

    static final long CORP_ID = 1;
    /** The contact status that the core gives a member of the corp (ContactStatusUtils.MEMBER). */
    static final int MEMBER = 2;
    static final String CORP_NAME = "示例单位";
    /** The corp's top unit is department 0. */
    static final String[][] DEPTS = {
            // id, parent id, name, short pinyin, full pinyin
            {"1", "0", "办公室", "bgs", "bangongshi"},
            {"2", "0", "技术部", "jsb", "jishubu"},
    };
    static final String[][] PEOPLE = {
            // loginid, password, name, full pinyin, uid (sequenceid), department id, mobile
            {"zhangsan", "Zs@123456", "张三", "zhangsan", "10001", "1", "13800000001"},
            {"lisi", "Ls@123456", "李四", "lisi", "10002", "1", "13800000002"},
            {"wangwu", "Ww@123456", "王五", "wangwu", "10003", "2", "13800000003"},
    };
    /** The people's profiles (the office platform's e-mail and title, an address), and the outsiders'. */
    static final String[][] PROFILES = {
            // loginid, e-mail, title (a custom field), province, city, county, address
            {"zhangsan", "zhangsan@example.com", "主任", "北京市", "北京市", "海淀区", "中关村大街1号"},
            {"lisi", "lisi@example.com", "科员", "北京市", "北京市", "朝阳区", "建国路2号"},
            {"wangwu", "wangwu@example.com", "工程师", "上海市", "上海市", "浦东新区", "世纪大道3号"},
            {"zhaoliu", "zhaoliu@example.org", "经理", "广东省", "深圳市", "南山区", "科技园路4号"},
    };
    /** A person of another corp, an external contact: loginid, name, full pinyin, uid, corp id, mobile. */
    static final String[][] OUTSIDERS = {
            {"zhaoliu", "赵六", "zhaoliu", "20001", "2", "13800000004"},
    };
    /** External contacts: the user's uid, the contact's uid. */
    static final long[][] EXT_CONTACTS = {{10001, 20001}};
    /** The cluster of corps that the corp belongs to: id, name; its corps: the data set's. */
    static final String[] CLUSTER = {"1", "示例集团"};
    /** The corp's bots, users of the IM server marked as bots: uid, name, description. */
    static final String[][] BOTS = {
            {"30001", "日程助手", "提醒会议和日程"},
    };
    /** The IM server's force-call app (id, name): a called user gets each call as its card, in its system chat. */
    static final String[] FORCE_CALL_APP = {"40001", "强提醒"};
    /** Desktop clients showing a login QR code: the code's key, the client's device type (EDevType ordinal). */
    static final String[][] QR_LOGINS = {
            {"pc-7c1e52", "1"},
            {"mac-09d4a7", "2"},
    };
    /**
     * Moments there from the start, oldest first: author uid, visibility (0 all, 2 the departments
     * named), those departments, text.
     */
    static final String[][] MOMENTS = {
            {"10001", "0", "", "新年第一天，大家加油"},
            {"10002", "0", "", "周五下午三点在大会议室开会，请准时参加"},
            {"10003", "2", "2", "技术部本周五发布新版本"},
    };
    /** Comments on those moments: the moment (its index above), commenter uid, text. */
    static final String[][] MOMENT_COMMENTS = {
            {"0", "10002", "加油"},
            {"1", "10003", "收到"},
    };

    private ImDataSet() {
    }

    static void putUsers(Map<Long, KKUserInfo> users) {
        for (String[] person : PEOPLE) {
            long uid = Long.parseLong(person[4]);
            String[] profile = profile(person[0]);
            users.put(uid, new KKUserInfo().setmUlUid(uid).setmUCid(CORP_ID).setmContactStatus(MEMBER).setmSAccount(person[0])
                    .setmSName(person[2]).setmSNameOfFullPy(person[3]).setmSMobile(person[6])
                    .setmSEmail(profile != null ? profile[1] : null)
                    .setFullInfo(profile != null ? profileValues(person[6], profile).toString() : null));
        }
        for (String[] person : OUTSIDERS) {
            long uid = Long.parseLong(person[3]);
            String[] profile = profile(person[0]);
            users.put(uid, new KKUserInfo().setmUlUid(uid).setmUCid(Long.parseLong(person[4])).setmSAccount(person[0])
                    .setmSName(person[1]).setmSNameOfFullPy(person[2]).setmSMobile(person[5])
                    .setmSEmail(profile != null ? profile[1] : null)
                    .setFullInfo(profile != null ? profileValues(person[5], profile).toString() : null));
        }
        for (String[] bot : BOTS) {
            long uid = Long.parseLong(bot[0]);
            users.put(uid, new KKUserInfo().setmUlUid(uid).setmUCid(CORP_ID).setmContactStatus(MEMBER).setmSName(bot[1]).setLabel(1));
        }
    }

    /** The person's profile, or null. */
    static String[] profile(String account) {
        for (String[] profile : PROFILES) {
            if (profile[0].equals(account)) return profile;
        }
        return null;
    }

    /** The profile's values as the server's full info holds them: {"user_info": {key: value}}. */
    private static JsonObject profileValues(String mobile, String[] profile) {
        JsonObject values = new JsonObject();
        values.addProperty("mobile", mobile);
        values.addProperty("email", profile[1]);
        values.addProperty("title", profile[2]);
        values.addProperty("province", profile[3]);
        values.addProperty("city", profile[4]);
        values.addProperty("county", profile[5]);
        values.addProperty("address", profile[6]);
        JsonObject info = new JsonObject();
        info.add("user_info", values);
        return info;
    }

    /** The cluster as the server's cluster config holds it: {"datas": {cluster_id, cluster_name, corp_list}}. */
    static String clusterConfig() {
        JsonObject corp = new JsonObject();
        corp.addProperty("cid", String.valueOf(CORP_ID));
        corp.addProperty("cn_name", CORP_NAME);
        corp.addProperty("short_name", CORP_NAME);
        corp.addProperty("user_num", String.valueOf(PEOPLE.length));
        JsonArray corps = new JsonArray();
        corps.add(corp);
        JsonObject cluster = new JsonObject();
        cluster.addProperty("cluster_id", CLUSTER[0]);
        cluster.addProperty("cluster_name", CLUSTER[1]);
        cluster.add("corp_list", corps);
        cluster.addProperty("cluster_user_num", String.valueOf(PEOPLE.length));
        JsonObject config = new JsonObject();
        config.add("datas", cluster);
        return config.toString();
    }

    /** The name of the app of this id, or null (no such app). */
    static String appName(long id) {
        return String.valueOf(id).equals(FORCE_CALL_APP[0]) ? FORCE_CALL_APP[1] : null;
    }

    /** The person with this account, or null. */
    static String[] byAccount(String account) {
        for (String[] person : PEOPLE) {
            if (person[0].equalsIgnoreCase(account)) return person;
        }
        return null;
    }

    static String[] byUid(long uid) {
        for (String[] person : PEOPLE) {
            if (Long.parseLong(person[4]) == uid) return person;
        }
        return null;
    }

    static String[] dept(int did) {
        for (String[] dept : DEPTS) {
            if (Integer.parseInt(dept[0]) == did) return dept;
        }
        return null;
    }

    static DeptInfo deptInfo(String[] dept) {
        int did = Integer.parseInt(dept[0]);
        return new DeptInfo(dept[2], dept[3], dept[4], CORP_ID, Integer.parseInt(dept[1]), did, 0, did, members(did).size());
    }

    /** The uids of a department's own members (the top unit has none of its own). */
    static List<Long> members(int did) {
        List<Long> uids = new ArrayList<>();
        for (String[] person : PEOPLE) {
            if (Integer.parseInt(person[5]) == did) uids.add(Long.parseLong(person[4]));
        }
        return uids;
    }
}
