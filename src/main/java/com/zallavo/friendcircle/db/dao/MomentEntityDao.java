/*
 * Maps MomentEntity objects to MOMENT_ENTITY, four columns keyed by the TEXT column rather than by
 * ID. Besides the text, each row holds an id, a uid and a sort time.
 */
package com.zallavo.friendcircle.db.dao;

import android.database.Cursor;

import com.zallavo.friendcircle.db.entity.MomentEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MOMENT_ENTITY": a moment's place in a cached list.
 */
public class MomentEntityDao extends BaseEntityDao<MomentEntity, String> {
    public static final String TABLENAME = "MOMENT_ENTITY";

    public static class Properties {
        /**
         * Ordinal 0 with primaryKey true makes TEXT a TEXT PRIMARY KEY NOT NULL column, so rows
         * with equal text share one key.
         */
        public final static Property Text = new Property(0, String.class, "text", true, "TEXT");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * Property names differ from column names here: uid is stored in SRC_UID and createdAt in
         * TM_SORT, as values and readEntity show.
         */
        public final static Property SrcUid = new Property(2, long.class, "uid", false, "SRC_UID");
        public final static Property TmSort = new Property(3, long.class, "createdAt", false, "TM_SORT");
    }

    public MomentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Text, Properties.Id, Properties.SrcUid, Properties.TmSort);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(MomentEntity e) {
        // The order is TEXT, ID, SRC_UID, TM_SORT, matching the ordinals; getUid and getCreatedAt
        // fill the last two.
        return new Object[]{e.getText(), e.getId(), e.getUid(), e.getCreatedAt()};
    }

    @Override
    protected MomentEntity newEntity() {
        return new MomentEntity();
    }

    @Override
    public void readEntity(Cursor cursor, MomentEntity e, int offset) {
        e.setText(string(cursor, offset));
        e.setId(string(cursor, offset + 1));
        e.setUid(cursor.getLong(offset + 2));
        e.setCreatedAt(cursor.getLong(offset + 3));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return string(cursor, offset);
    }

    @Override
    protected String updateKeyAfterInsert(MomentEntity e, long rowId) {
        // The key is the text itself, so the rowId is not used.
        return e.getText();
    }

    @Override
    public String getKey(MomentEntity e) {
        return e == null ? null : e.getText();
    }

    @Override
    public boolean hasKey(MomentEntity e) {
        // An entity with null text counts as having no key.
        return e.getText() != null;
    }
}
