/*
 * Reads and writes the local contact directory held in a WCDB SQLite database obtained from
 * ContactDbOpenHelper: users in Frame_User, organizational units in Frame_OU, extra user-to-unit
 * memberships in Frame_SecondOU, and per-owner recent contacts in Frame_CurrentContact. Changes
 * arrive as insert, update and delete lists, which mergeUsers and mergeOus each apply inside one
 * transaction; user merges also rewrite that user's Frame_SecondOU rows. Lookup methods copy
 * cursor columns by position into OUBean, UserBean or UserDetailBean. Recent-contact methods scope
 * their rows by the logged-in user's guid from ConfigManager, and every public writer is
 * synchronized on the class so writes do not interleave.
 */
package com.quaralia.contact.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.quaralia.contact.bean.OUBean;
import com.quaralia.contact.bean.SecondOUBean;
import com.quaralia.contact.bean.UserBean;
import com.quaralia.contact.bean.UserDetailBean;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.reflect.ResManager;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactDao {

    /**
     * 清空组织人员相关表数据
     */
    public synchronized static void clearAllTables() {
        // Empties the three directory tables but leaves Frame_CurrentContact, so recent contacts
        // remain after a full directory reset.
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        db.delete("Frame_User", null, null);
        db.delete("Frame_OU", null, null);
        db.delete("Frame_SecondOU", null, null);
    }

    /**
     * 合并用户
     */
    public synchronized static void mergeUsers(List<UserDetailBean> InsertList, List<UserDetailBean> UpdateList,
                                               List<UserDetailBean> DeleteList) {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // All three lists are applied inside one transaction, which is committed only when
        // setTransactionSuccessful runs before endTransaction. Because inserts run first, then
        // updates, then deletes, a guid that appears in both the update and delete lists ends up
        // removed.
        db.beginTransaction();
        // 新增
        if (InsertList != null) {
            // Each inserted user also gets its Frame_SecondOU rows written, so secondary-unit
            // memberships are stored together with the user.
            for (UserDetailBean userdetail : InsertList) {
                db.insert("Frame_User", null, userdetail.getContentValues());
                saveSecondOus(db, userdetail);
            }
        }
        // 变化
        if (UpdateList != null) {
            for (UserDetailBean userdetail : UpdateList) {
                // Updates match on UserGuid only, so a guid that is not yet stored updates zero
                // rows and is not inserted.
                db.update("Frame_User", userdetail.getContentValues(), "UserGuid=?",
                        new String[]{userdetail.userguid});
                // saveSecondOus replaces the stored membership rows only when the bean carries a
                // secondoulist; a null list keeps the existing rows.
                saveSecondOus(db, userdetail);
            }
        }
        // 删除
        if (DeleteList != null) {
            for (UserDetailBean user : DeleteList) {
                db.delete("Frame_User", "UserGuid=?", new String[]{user.userguid});
                // Membership rows are removed along with the user, so the second query in
                // getUsersInOu stops returning that person.
                db.delete("Frame_SecondOU", "UserGuid=?", new String[]{user.userguid});
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 保存全宗号
     */
    private static void saveSecondOus(SQLiteDatabase db, UserDetailBean userdetail) {
        // A null secondoulist means no change. An empty list clears all memberships, because the
        // delete runs before a loop that then inserts nothing.
        if (userdetail.secondoulist != null) {
            db.delete("Frame_SecondOU", "UserGuid=?", new String[]{userdetail.userguid});
            for (SecondOUBean secondoubean : userdetail.secondoulist) {
                // Entries without a secondouguid are skipped. The owning UserGuid is put into each
                // row's values, so each stored membership points at this user.
                if (secondoubean.secondouguid != null) {
                    ContentValues sousValues = secondoubean.getContentValues();
                    sousValues.put("UserGuid", userdetail.userguid);
                    db.insert("Frame_SecondOU", null, sousValues);
                }
            }
        }
    }

    /**
     * 合并组织
     */
    public synchronized static void mergeOus(List<OUBean> InsertList, List<OUBean> UpdateList, List<OUBean> DeleteList) {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // Uses the same insert, update and delete order as mergeUsers inside one transaction.
        // Deleting a unit leaves any Frame_User or Frame_SecondOU rows that reference its guid in
        // place.
        db.beginTransaction();
        // 新增
        if (InsertList != null) {
            for (OUBean ou : InsertList) {
                db.insert("Frame_OU", null, ou.getContentValues());
            }
        }
        // 变化
        if (UpdateList != null) {
            for (OUBean ou : UpdateList) {
                db.update("Frame_OU", ou.getContentValues(), "OuGuid=?", new String[]{ou.ouguid});
            }
        }
        // 删除
        if (DeleteList != null) {
            for (OUBean ou : DeleteList) {
                db.delete("Frame_OU", "OuGuid=?", new String[]{ou.ouguid});
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 更新用户头像Url
     */
    public synchronized static void updatePhotoUrl(String picUrl) {
        // Sets PhotoUrl on the Frame_User row whose LoginId equals the loginid of the logged-in
        // user, as read from ConfigManager.
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PhotoUrl", picUrl);
        db.update("Frame_User", values, "LoginId=?",
                new String[]{ConfigManager.getInstance().getUserInfo().optString("loginid")});
    }

    /**
     * 从本地组织人员库查询用户详情
     */
    public static UserDetailBean getUserDetail(String userparam) {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // Matches either UserGuid or SequenceId against the same parameter, so callers may pass
        // either identifier. Only the first matching row is read, and null is returned when no row
        // matches.
        Cursor cursor = db.rawQuery(
                "select UserGuid,LoginId,DisplayName,OuGuid,OuName,OrderNumber,Title,Telephoneoffice,"
                        + "Telephonehome,Mobile,Email,Sex,Fax,PostalAddress,PostalCode,SequenceId,ShortMobile,PhotoUrl,BaseOuName"
                        + " from Frame_User Where UserGuid = ? OR SequenceId = ?",
                new String[]{userparam, userparam});
        UserDetailBean userDetail = null;
        if (cursor.moveToNext()) {
            userDetail = new UserDetailBean();
            // Column indexes follow the order of the select list; adding or reordering a selected
            // column requires shifting every index below it.
            userDetail.userguid = cursor.getString(0);
            userDetail.loginid = cursor.getString(1);
            userDetail.displayname = cursor.getString(2);
            userDetail.ouguid = cursor.getString(3);
            userDetail.ouname = cursor.getString(4);
            userDetail.ordernumber = cursor.getString(5);
            userDetail.title = cursor.getString(6);
            userDetail.telephoneoffice = cursor.getString(7);
            userDetail.telephonehome = cursor.getString(8);
            userDetail.mobile = cursor.getString(9); // 手机号码
            userDetail.email = cursor.getString(10);
            userDetail.sex = cursor.getString(11);
            userDetail.fax = cursor.getString(12);
            userDetail.postaladdress = cursor.getString(13); // 邮政地址
            userDetail.postalcode = cursor.getString(14); // 邮政编码
            userDetail.sequenceid = cursor.getString(15);
            userDetail.shortmobile = cursor.getString(16);
            userDetail.photourl = cursor.getString(17); // 头像地址
            userDetail.baseouname = cursor.getString(18); // 主组织
        }
        cursor.close();
        return userDetail;
    }

    /**
     * 获取用户所在的全宗组织
     */
    public static List<OUBean> getOusByUser(String userguid) {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // The subquery collects the unit guids this user is linked to through Frame_SecondOU. The
        // result therefore holds only those linked units, not the primary OuGuid stored on
        // Frame_User, and no order is requested.
        Cursor cursor = db.rawQuery(
                "select OuGuid,FullOuName,OuName,ParentOuGuid,HasChildUser,HasChildOu,OrderNum,UserCount"
                        + " from Frame_OU Where OuGuid in (Select OuGuid From Frame_SecondOU Where UserGuid=?)",
                new String[]{userguid});
        List<OUBean> baseOUBeans = new ArrayList<OUBean>();
        while (cursor.moveToNext()) {
            OUBean ouBean = new OUBean();
            ouBean.ouguid = cursor.getString(0);
            ouBean.fullouname = cursor.getString(1);
            ouBean.ouname = cursor.getString(2);
            ouBean.parentouguid = cursor.getString(3);
            ouBean.haschilduser = cursor.getString(4);
            ouBean.haschildou = cursor.getString(5);
            ouBean.ordernum = cursor.getString(6);
            ouBean.usercount = cursor.getString(7);
            baseOUBeans.add(ouBean);
        }
        cursor.close();
        return baseOUBeans;
    }

    /**
     * 获取组织的各级上级组织集合（不含组织本身，从顶级开始）
     */
    public static List<OUBean> getOuPath(String ouguid) {
        // Walks up the ParentOuGuid links with one getOu call per level, inserting each ancestor
        // at index 0 so the list ends up ordered from the root. Example: for C with parent B, and
        // B with parent A that has no parent, the loop fetches B and then A and returns [A, B].
        List<OUBean> ouPathbeans = new ArrayList<OUBean>();
        if (TextUtils.isEmpty(ouguid)) {
            return ouPathbeans;
        }
        // The starting unit itself is never added. If it is not stored locally the result is
        // empty, and the walk also stops at an empty parent guid or at a parent that is not found.
        OUBean ouBean = getOu(ouguid);
        if (ouBean != null) {
            while (ouBean != null && !TextUtils.isEmpty(ouBean.parentouguid)) {
                ouBean = getOu(ouBean.parentouguid);
                if (ouBean != null) {
                    ouPathbeans.add(0, ouBean);
                }
            }
        }
        return ouPathbeans;
    }

    /**
     * 获取子组织列表
     */
    public static List<OUBean> getChildOus(String ouguid) {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // Returns direct children only, ordered by OrderNum descending so that higher values come
        // first.
        Cursor cursor = db.query("Frame_OU",
                new String[]{"OuGuid", "FullOuName", "OuName", "ParentOuGuid", "HasChildUser", "HasChildOu", "OrderNum",
                        "UserCount"},
                "ParentOuGuid=?", new String[]{ouguid}, null, null, "OrderNum desc");
        List<OUBean> baseOUBeans = new ArrayList<OUBean>();
        while (cursor.moveToNext()) {
            OUBean ouBean = new OUBean();
            ouBean.ouguid = cursor.getString(0);
            ouBean.fullouname = cursor.getString(1);
            ouBean.ouname = cursor.getString(2);
            ouBean.parentouguid = cursor.getString(3);
            ouBean.haschilduser = cursor.getString(4);
            ouBean.haschildou = cursor.getString(5);
            ouBean.ordernum = cursor.getString(6);
            ouBean.usercount = cursor.getString(7);

            baseOUBeans.add(ouBean);
        }
        cursor.close();
        return baseOUBeans;
    }

    /**
     * 业务获取用户详情
     */
    public static UserBean getUser(String userguid) {
        // A null guid returns null at once; unlike getOu, an empty string is not checked here and
        // still runs the query.
        if (userguid == null) {
            return null;
        }

        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("Frame_User", new String[]{"LoginId", "DisplayName", "OrderNumber", "Title",
                        "PhotoUrl", "OuGuid", "SequenceId", "OuName", "BaseOuName"}, "UserGuid=?", new String[]{userguid},
                null, null, null);
        UserBean user = null;
        if (cursor.moveToNext()) {
            user = new UserBean();
            // UserGuid is not in the selected columns, so the argument is copied in; it equals the
            // matched column.
            user.userguid = userguid;
            user.loginid = cursor.getString(0);
            user.displayname = cursor.getString(1);
            user.ordernumber = cursor.getString(2);
            user.title = cursor.getString(3);
            user.photourl = cursor.getString(4);
            user.ouguid = cursor.getString(5);
            user.sequenceid = cursor.getString(6);
            user.ouname = cursor.getString(7); // 组织名称
            user.baseouname = cursor.getString(8); // 主组织名称
        }
        cursor.close();
        return user;
    }

    /**
     * 查询组织用户信息
     */
    public static List<UserBean> getUsersInOu(String ouguid) {
        // Builds one list from two sources: users whose primary OuGuid is this unit, then users
        // linked to the unit through Frame_SecondOU. The combined list is then sorted by
        // UserBean's natural ordering.
        List<UserBean> users = new ArrayList<>();

        // 主要人员
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // Primary members are read with their own OrderNumber and Title from Frame_User, ordered
        // by OrderNumber descending before the final sort.
        Cursor cursor = db.query("Frame_User",
                new String[]{"UserGuid", "LoginId", "DisplayName", "OrderNumber", "Title", "PhotoUrl", "PinYinInitials",
                        "SequenceId", "OuName", "BaseOuName"},
                "OuGuid=? ", new String[]{ouguid}, null, null, "OrderNumber desc");

        while (cursor.moveToNext()) {
            UserBean user = new UserBean();
            user.userguid = cursor.getString(0);
            user.loginid = cursor.getString(1);
            user.displayname = cursor.getString(2);
            user.ordernumber = cursor.getString(3);
            user.title = cursor.getString(4);
            user.photourl = cursor.getString(5);
            user.pinyininitials = cursor.getString(6);
            user.sequenceid = cursor.getString(7);
            user.ouname = cursor.getString(8);
            user.baseouname = cursor.getString(9);
            user.ouguid = ouguid;
            users.add(user);
        }
        cursor.close();

        // 全宗人员
        Cursor cursor1 = db.rawQuery(
                "Select a.UserGuid,a.LoginId,a.DisplayName,a.PinYinInitials,"
                        + "b.OrderNumber,b.Title,a.PhotoUrl,a.SequenceId,a.OuName,a.BaseOuName "
                        + "From Frame_User a Join (Select * From Frame_SecondOU Where OuGuid=?) b On a.UserGuid=b.UserGuid",
                new String[]{ouguid});
        while (cursor1.moveToNext()) {
            UserBean user = new UserBean();
            user.userguid = cursor1.getString(0);
            user.loginid = cursor1.getString(1);
            user.displayname = cursor1.getString(2);
            user.pinyininitials = cursor1.getString(3);
            user.ordernumber = cursor1.getString(4);
            user.title = cursor1.getString(5);
            user.photourl = cursor1.getString(6);
            user.sequenceid = cursor1.getString(7);
            user.ouname = cursor1.getString(8);
            user.baseouname = cursor1.getString(9);
            // ouguid is set to the queried unit rather than the user's primary unit, so each bean
            // reflects the unit it is listed under.
            user.ouguid = ouguid;
            users.add(user);

        }
        cursor1.close();
        // A user who is primary here and also linked here through Frame_SecondOU appears once per
        // source. The order comes from UserBean's compareTo.
        Collections.sort(users);
        return users;
    }

    /**
     * 查询所有用户
     */
    public static List<UserBean> getAllUsers() {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // An empty selection string matches every row; results are ordered by OrderNumber
        // descending.
        Cursor cursor = db.query("Frame_User",
                new String[]{"UserGuid", "LoginId", "DisplayName", "OrderNumber", "Title", "PhotoUrl", "OuGuid",
                        "SequenceId", "OuName", "BaseOuName"},
                "", null, null, null, "OrderNumber desc");
        List<UserBean> users = new ArrayList<UserBean>();
        while (cursor.moveToNext()) {
            UserBean user = new UserBean();
            user.userguid = cursor.getString(0);
            user.loginid = cursor.getString(1);
            user.displayname = cursor.getString(2);
            user.ordernumber = cursor.getString(3);
            user.title = cursor.getString(4);
            user.photourl = cursor.getString(5);
            user.ouguid = cursor.getString(6);
            user.sequenceid = cursor.getString(7);
            user.ouname = cursor.getString(8);
            user.baseouname = cursor.getString(9);
            users.add(user);
        }
        cursor.close();
        return users;
    }

    /**
     * 查询组织人员信息
     *
     * @param page  页码，从1开始，小于1时不分页
     * @param limit 每页数据条数，不限制传 0
     */
    public static List<UserBean> searchUsersPage(String key, int page, int limit) {
        // Name and pinyin columns always use a substring pattern. Phone columns use one only when
        // the key has at least four characters, so shorter keys must equal a stored number: key
        // 138 matches only a stored 138, while 1380 matches any number containing 1380.
        String likekey = "%" + key + "%";
        String phoneKey = key;
        if (key.length() >= 4) {
            phoneKey = likekey;
        }

        List<UserBean> users = new ArrayList<UserBean>();

        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        String limitStr = null;
        // page is one-based. Page 3 with limit 20 gives pageIndex 2 and the LIMIT string 40,20,
        // which skips 40 rows and returns 20. A page below 1 or a limit of 0 leaves limitStr null,
        // and every match is returned.
        int pageIndex = page - 1;
        if (pageIndex >= 0 && limit > 0) {
            limitStr = (pageIndex * limit) + "," + limit;
        }
        // No order clause is passed, so the page boundaries follow whatever row order SQLite
        // returns.
        Cursor cursor = db.query("Frame_User",
                new String[]{"UserGuid", "LoginId", "DisplayName", "OrderNumber", "Title", "PhotoUrl", "OuGuid",
                        "SequenceId", "OuName", "BaseOuName"},
                "DisplayName like ? or PinYinInitials like ? or Mobile like ? or Telephoneoffice like ? or Telephonehome like ? or ShortMobile like ?",
                new String[]{likekey, likekey, phoneKey, phoneKey, phoneKey, phoneKey}, null, null, null, limitStr);
        while (cursor.moveToNext()) {
            UserBean user = new UserBean();
            user.userguid = cursor.getString(0);
            user.loginid = cursor.getString(1);
            user.displayname = cursor.getString(2);
            user.ordernumber = cursor.getString(3);
            user.title = cursor.getString(4);
            user.photourl = cursor.getString(5);
            user.ouguid = cursor.getString(6);
            user.sequenceid = cursor.getString(7);
            user.ouname = cursor.getString(8);
            user.baseouname = cursor.getString(9);
            users.add(user);
        }
        cursor.close();
        return users;
    }

    /**
     * 查询组织人员信息
     */
    public static List<UserBean> searchUsers(String key) {
        // Passing page 0 makes pageIndex negative, so the search runs without paging.
        return searchUsersPage(key, 0, 0);
    }

    /**
     * 获取用户头像Url
     */
    public static String getUserPhotoUrl(String userguid) {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("Frame_User", new String[]{"PhotoUrl"}, "UserGuid=?", new String[]{userguid}, null, null,
                null);

        // Returns an empty string when no user matches, and whatever the cursor yields for
        // PhotoUrl when the row exists.
        String url = "";
        if (cursor.moveToNext()) {
            url = cursor.getString(0);
        }
        cursor.close();
        return url;
    }

    /**
     * 根据ouguid获取组织信息
     */
    public static OUBean getOu(String ouguid) {
        // Null or empty guids return null without querying. getOuPath calls this once for the
        // starting unit and once for each ancestor level.
        if (TextUtils.isEmpty(ouguid)) {
            return null;
        }
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("Frame_OU",
                new String[]{"OuGuid", "FullOuName", "OuName", "ParentOuGuid", "HasChildUser", "HasChildOu", "OrderNum",
                        "UserCount"},
                "OuGuid=?", new String[]{ouguid}, null, null, null);
        OUBean baseOU = null;
        if (cursor.moveToNext()) {
            baseOU = new OUBean();
            baseOU.ouguid = cursor.getString(0);
            baseOU.fullouname = cursor.getString(1);
            baseOU.ouname = cursor.getString(2);
            baseOU.parentouguid = cursor.getString(3);
            baseOU.haschilduser = cursor.getString(4);
            baseOU.haschildou = cursor.getString(5);
            baseOU.ordernum = cursor.getString(6);
            baseOU.usercount = cursor.getString(7);
        }
        cursor.close();
        return baseOU;
    }

    /**
     * 根据userguid的获取所属组织Id
     */
    public static String getUserOuGuid(String userguid) {
        // Null or empty input yields null, while a guid with no matching row yields an empty
        // string, so callers can tell the two cases apart.
        if (TextUtils.isEmpty(userguid)) {
            return null;
        }
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("Frame_User", new String[]{"OuGuid"}, "UserGuid=?", new String[]{userguid}, null, null,
                null);

        String url = "";
        if (cursor.moveToNext()) {
            url = cursor.getString(0);
        }
        cursor.close();
        return url;
    }

    /**
     * 根据userguid的获取所属组织名称
     */
    public static String getUserOuName(String userguid) {
        // Follows the same null versus empty-string contract as getUserOuGuid but reads OuName.
        if (TextUtils.isEmpty(userguid)) {
            return null;
        }
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("Frame_User", new String[]{"OuName"}, "UserGuid=?", new String[]{userguid}, null,
                null, null);

        String url = "";
        if (cursor.moveToNext()) {
            url = cursor.getString(0);
        }
        cursor.close();
        return url;
    }

    /**
     * 持久化保存最近联系人
     */
    public synchronized static void saveRecentContact(UserBean contact) {
        // Recent contacts are stored per owner, the logged-in user; when the config has no
        // userguid, nothing is saved.
        String userguid = ConfigManager.getInstance().getUserInfo().optString("userguid");
        if (TextUtils.isEmpty(userguid))
            return;
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("UserGuid", contact.userguid);
        values.put("PhotoUrl", contact.photourl);
        values.put("DisplayName", contact.displayname);
        values.put("Title", contact.title);
        values.put("DateTime", DateUtil.getCurrentTime());
        values.put("OwnerId", userguid);
        values.put("SequenceId", contact.sequenceid); // 用户号
        // replace inserts the row, or overwrites an existing row when the table's unique
        // constraints match one. Saving the same contact again therefore refreshes its DateTime
        // and moves it to the top of the list.
        long rowId = db.replace("Frame_CurrentContact", null, values);
        // The cap comes from the string resource contact_recent_maxcount when ResManager finds
        // one, otherwise it stays 20.
        int maxcountId = ResManager.getStringInt("contact_recent_maxcount");
        String maxcount = "20";
        if (maxcountId != 0) {
            maxcount = AppContext.getAppInstance().getString(maxcountId);
        }
        if (rowId > -1) {
            // Trims the list only after a successful replace and only when the owner has more than
            // maxcount rows. The inner select sorts newest first, skips the newest maxcount rows
            // and deletes the rest. Example: with cap 20 and 21 rows, offset 20 leaves the oldest
            // row, which is deleted.
            db.execSQL("delete from Frame_CurrentContact where OwnerId = ? and (select count(UserGuid) "
                            + "from Frame_CurrentContact where OwnerId = ?)>" + maxcount
                            + " and UserGuid in (select UserGuid from "
                            + "Frame_CurrentContact where OwnerId = ? order by DateTime desc limit (select count(UserGuid) "
                            + "from Frame_CurrentContact where OwnerId = ?) offset " + maxcount + ")",
                    new String[]{userguid, userguid, userguid, userguid});
        }
    }

    /**
     * 更新人员信息
     */
    public synchronized static long updateUser(UserDetailBean user) {
        if (user == null)
            return -1;
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("PhotoUrl", user.photourl);
        values.put("DisplayName", user.displayname);

        // Builds the Title stored with the recent contact. Unit Sales with title Manager gives
        // Sales-Manager; if either is empty the other is used alone, and if both are empty the
        // title value passes through unchanged.
        String baseTitle = TextUtils.isEmpty(user.ouname) ? user.title : TextUtils.isEmpty(user.title) ? user.ouname
                : (user.ouname + "-" + user.title);
        values.put("Title", baseTitle);
        // Refreshes this owner's recent-contact copy so it shows the new name, photo and combined
        // title; the row is matched on SequenceId as well as UserGuid.
        db.update("Frame_CurrentContact", values, "UserGuid=? and OwnerId=? and SequenceId=?",
                new String[]{user.userguid, ConfigManager.getInstance().getUserInfo().optString("userguid"),
                        user.sequenceid});

        ContentValues contentValues = user.getContentValues();
        // Frame_User receives the full detail values, and saveSecondOus then rewrites the
        // membership rows when the bean carries a list.
        long res = db.update("Frame_User", contentValues, "UserGuid=?", new String[]{user.userguid});
        if (res > -1)
            saveSecondOus(db, user);
        return 1;
    }

    /**
     * 获取当前用户的最近联系人列表，按时间倒序
     */
    public synchronized static List<UserBean> getRecentContacts() {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // Returns only the current owner's rows, with the newest DateTime first.
        Cursor cursor = db.rawQuery(
                "SELECT UserGuid,DisplayName,Title,PhotoUrl,SequenceId FROM Frame_CurrentContact WHERE OwnerId=? Order by DateTime desc",
                new String[]{ConfigManager.getInstance().getUserInfo().optString("userguid")});
        List<UserBean> contacts = new ArrayList<UserBean>();
        while (cursor.moveToNext()) {
            UserBean contact = new UserBean();
            contact.userguid = cursor.getString(0);
            contact.displayname = cursor.getString(1);
            contact.title = cursor.getString(2);
            contact.photourl = cursor.getString(3);
            contact.sequenceid = cursor.getString(4);
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }

    /**
     * 获取最新一条最近联系人
     */
    public synchronized static UserBean getLatestRecentContact() {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // limit 1 returns at most one row, so the loop body runs at most once, and null is
        // returned when the owner has no recent contacts.
        Cursor cursor = db.rawQuery(
                "SELECT UserGuid,DisplayName,Title,PhotoUrl,SequenceId FROM Frame_CurrentContact WHERE OwnerId=? Order by DateTime desc limit 1",
                new String[]{ConfigManager.getInstance().getUserInfo().optString("userguid")});
        UserBean ret = null;
        while (cursor.moveToNext()) {
            ret = new UserBean();
            ret.userguid = cursor.getString(0);
            ret.displayname = cursor.getString(1);
            ret.title = cursor.getString(2);
            ret.photourl = cursor.getString(3);
            ret.sequenceid = cursor.getString(4);
        }
        cursor.close();
        return ret;
    }

    /**
     * 持久化删除指定联系人
     */
    public synchronized static long deleteRecentContact(String userguid) {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // Removes the contact only from the current owner's list and returns the number of rows
        // deleted.
        long res = db.delete("Frame_CurrentContact", "UserGuid=? and OwnerId=?",
                new String[]{userguid, ConfigManager.getInstance().getUserInfo().optString("userguid")});
        return res;
    }

    /**
     * 清除所有最近联系人
     */
    public synchronized static long clearRecentContacts() {
        SQLiteDatabase db = ContactDbOpenHelper.getInstance().getWritableDatabase();
        // Removes every recent contact of the current owner, leaves other owners' lists untouched,
        // and returns the number of rows deleted.
        long res = db.delete("Frame_CurrentContact", "OwnerId=?",
                new String[]{ConfigManager.getInstance().getUserInfo().optString("userguid")});
        return res;
    }
}
