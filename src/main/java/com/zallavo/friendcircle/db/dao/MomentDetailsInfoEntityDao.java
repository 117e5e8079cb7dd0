/*
 * Maps MomentDetailsInfoEntity objects to MOMENT_DETAILS_INFO_ENTITY, thirteen columns keyed by
 * the moment's text id. It keeps the DaoSession it was built with and hands it to every entity it
 * attaches. For binding, table creation and row reading it relies on BaseEntityDao, with the
 * Properties order governing all of them.
 */
package com.zallavo.friendcircle.db.dao;

import android.database.Cursor;

import com.zallavo.friendcircle.db.entity.MomentDetailsInfoEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MOMENT_DETAILS_INFO_ENTITY": the cached moments by id.
 */
public class MomentDetailsInfoEntityDao extends BaseEntityDao<MomentDetailsInfoEntity, String> {
    public static final String TABLENAME = "MOMENT_DETAILS_INFO_ENTITY";

    /**
     * Each property's ordinal is its position in values and its offset in readEntity. Inserting a
     * column in the middle shifts every later one, in all three places.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        /**
         * TYPE is an int column: BaseEntityDao binds it as a long, and readEntity reads it back
         * with getInt.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Uid = new Property(3, long.class, "uid", false, "UID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        /**
         * JOB_JSON is stored as plain text; nothing here parses it.
         */
        public final static Property JobJson = new Property(6, String.class, "jobJson", false, "JOB_JSON");
        public final static Property CreatedAt = new Property(7, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdateAt = new Property(8, long.class, "updateAt", false, "UPDATE_AT");
        public final static Property TmSort = new Property(9, long.class, "tmSort", false, "TM_SORT");
        public final static Property WebImage = new Property(10, String.class, "webImage", false, "WEB_IMAGE");
        public final static Property WebTitle = new Property(11, String.class, "webTitle", false, "WEB_TITLE");
        public final static Property WebUrl = new Property(12, String.class, "webUrl", false, "WEB_URL");
    }

    /**
     * The session handed to every entity in attachEntity; it is set once in the constructor.
     */
    private final DaoSession daoSession;

    public MomentDetailsInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.Text, Properties.Type, Properties.Uid,
                Properties.Name, Properties.Avatar, Properties.JobJson, Properties.CreatedAt, Properties.UpdateAt,
                Properties.TmSort, Properties.WebImage, Properties.WebTitle, Properties.WebUrl);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void attachEntity(MomentDetailsInfoEntity entity) {
        // The library attach runs first and the entity gets the session afterwards, so every
        // entity attached by this DAO carries it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Object[] values(MomentDetailsInfoEntity e) {
        // Example: a moment with id "m1" and type 2 binds "m1" to parameter 1 and 2 to parameter
        // 3; any null text field is left as NULL.
        return new Object[]{e.getId(), e.getText(), e.getType(), e.getUid(), e.getName(), e.getAvatar(),
                e.getJobJson(), e.getCreatedAt(), e.getUpdateAt(), e.getTmSort(), e.getWebImage(),
                e.getWebTitle(), e.getWebUrl()};
    }

    @Override
    protected MomentDetailsInfoEntity newEntity() {
        return new MomentDetailsInfoEntity();
    }

    @Override
    public void readEntity(Cursor cursor, MomentDetailsInfoEntity e, int offset) {
        // Offsets run from offset (ID) to offset + 12 (WEB_URL). UID, CREATED_AT, UPDATE_AT and
        // TM_SORT are NOT NULL in the table, so they are read without a NULL check.
        e.setId(string(cursor, offset));
        e.setText(string(cursor, offset + 1));
        e.setType(cursor.getInt(offset + 2));
        e.setUid(cursor.getLong(offset + 3));
        e.setName(string(cursor, offset + 4));
        e.setAvatar(string(cursor, offset + 5));
        e.setJobJson(string(cursor, offset + 6));
        e.setCreatedAt(cursor.getLong(offset + 7));
        e.setUpdateAt(cursor.getLong(offset + 8));
        e.setTmSort(cursor.getLong(offset + 9));
        e.setWebImage(string(cursor, offset + 10));
        e.setWebTitle(string(cursor, offset + 11));
        e.setWebUrl(string(cursor, offset + 12));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return string(cursor, offset);
    }

    @Override
    protected String updateKeyAfterInsert(MomentDetailsInfoEntity e, long rowId) {
        // The id is supplied by the caller, so the rowId is ignored and the existing id stays the
        // key.
        return e.getId();
    }

    @Override
    public String getKey(MomentDetailsInfoEntity e) {
        return e == null ? null : e.getId();
    }

    @Override
    public boolean hasKey(MomentDetailsInfoEntity e) {
        return e.getId() != null;
    }
}
