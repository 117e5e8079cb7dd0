/*
 * Maps VideoEntity objects to the nine-column VIDEO_ENTITY table, with a Long key kept in the _id
 * column. The Properties ordinals, the order of values and the cursor offsets in readEntity must
 * stay in step: id at 0, then moment id, fid, web URL, extension, md5, width, height and size at 1
 * to 8. After an insert, updateKeyAfterInsert writes the row id back into the entity, so callers
 * can read the id from the object they inserted.
 */
package com.zallavo.friendcircle.db.dao;

import android.database.Cursor;

import com.zallavo.friendcircle.db.entity.VideoEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_ENTITY"; the id is generated on insert.
 */
public class VideoEntityDao extends BaseEntityDao<VideoEntity, Long> {
    public static final String TABLENAME = "VIDEO_ENTITY";

    public static class Properties {
        /**
         * Long rather than long so that a new, unsaved entity can have a null id, for which hasKey
         * reports false.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MomentId = new Property(1, String.class, "momentId", false, "MOMENT_ID");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
        public final static Property WebUrl = new Property(3, String.class, "webUrl", false, "WEB_URL");
        public final static Property Ext = new Property(4, String.class, "ext", false, "EXT");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        public final static Property Width = new Property(6, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(7, int.class, "height", false, "HEIGHT");
        /**
         * A new column needs the next ordinal, 9, plus matching entries in createTable, values and
         * readEntity at offset + 9.
         */
        public final static Property Size = new Property(8, int.class, "size", false, "SIZE");
    }

    public VideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.MomentId, Properties.Fid, Properties.WebUrl,
                Properties.Ext, Properties.Md5, Properties.Width, Properties.Height, Properties.Size);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(VideoEntity e) {
        return new Object[]{e.getId(), e.getMomentId(), e.getFid(), e.getWebUrl(), e.getExt(), e.getMd5(),
                e.getWidth(), e.getHeight(), e.getSize()};
    }

    @Override
    protected VideoEntity newEntity() {
        return new VideoEntity();
    }

    @Override
    public void readEntity(Cursor cursor, VideoEntity e, int offset) {
        // The id column is checked for NULL first so that a missing key reads back as a null id
        // instead of a number.
        e.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setMomentId(string(cursor, offset + 1));
        e.setFid(string(cursor, offset + 2));
        e.setWebUrl(string(cursor, offset + 3));
        e.setExt(string(cursor, offset + 4));
        e.setMd5(string(cursor, offset + 5));
        // Width, height and size are ints, so unlike the id they have no null case and are read
        // directly.
        e.setWidth(cursor.getInt(offset + 6));
        e.setHeight(cursor.getInt(offset + 7));
        e.setSize(cursor.getInt(offset + 8));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Long updateKeyAfterInsert(VideoEntity e, long rowId) {
        // The database row id becomes the entity's id; for example, an insert that gets row id 42
        // leaves e.getId() equal to 42 and returns 42 as the key.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoEntity e) {
        return e == null ? null : e.getId();
    }

    @Override
    public boolean hasKey(VideoEntity e) {
        return e.getId() != null;
    }
}
