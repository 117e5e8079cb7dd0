/*
 * Maps CommentEntity objects to the COMMENT_ENTITY table of the moments database. The Properties
 * fix column order and names, and values and readEntity move the fields in that same order. The
 * row key is the comment's own text id, which must be set before insert.
 */
package com.zallavo.friendcircle.db.dao;

import android.database.Cursor;

import com.zallavo.friendcircle.db.entity.CommentEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_ENTITY".
 */
public class CommentEntityDao extends BaseEntityDao<CommentEntity, String> {
    public static final String TABLENAME = "COMMENT_ENTITY";

    /**
     * Each ordinal must match the value's position in values and its offset in readEntity; adding
     * a column means changing all three together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MomentId = new Property(1, String.class, "momentId", false, "MOMENT_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * long.class makes AUTHOR_UID an INTEGER NOT NULL column, so readEntity reads it with
         * getLong without a NULL check. REPLY_UID and CREATED_AT work the same way.
         */
        public final static Property AuthorUid = new Property(3, long.class, "authorUid", false, "AUTHOR_UID");
        public final static Property AuthorName = new Property(4, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property ReplyUid = new Property(5, long.class, "replyUid", false, "REPLY_UID");
        public final static Property ReplyName = new Property(6, String.class, "replyName", false, "REPLY_NAME");
        public final static Property CreatedAt = new Property(7, long.class, "createdAt", false, "CREATED_AT");
    }

    public CommentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.Id, Properties.MomentId, Properties.Content, Properties.AuthorUid,
                Properties.AuthorName, Properties.ReplyUid, Properties.ReplyName, Properties.CreatedAt);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Object[] values(CommentEntity e) {
        return new Object[]{e.getId(), e.getMomentId(), e.getContent(), e.getAuthorUid(), e.getAuthorName(),
                e.getReplyUid(), e.getReplyName(), e.getCreatedAt()};
    }

    @Override
    protected CommentEntity newEntity() {
        return new CommentEntity();
    }

    @Override
    public void readEntity(Cursor cursor, CommentEntity e, int offset) {
        // offset is the entity's first column in the cursor, 0 for a plain query. ID is at offset,
        // MOMENT_ID at offset + 1 and CREATED_AT at offset + 7.
        e.setId(string(cursor, offset));
        e.setMomentId(string(cursor, offset + 1));
        e.setContent(string(cursor, offset + 2));
        e.setAuthorUid(cursor.getLong(offset + 3));
        e.setAuthorName(string(cursor, offset + 4));
        e.setReplyUid(cursor.getLong(offset + 5));
        e.setReplyName(string(cursor, offset + 6));
        e.setCreatedAt(cursor.getLong(offset + 7));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return string(cursor, offset);
    }

    @Override
    protected String updateKeyAfterInsert(CommentEntity e, long rowId) {
        // The key is the text id already in the entity, so the SQLite rowId is ignored.
        return e.getId();
    }

    @Override
    public String getKey(CommentEntity e) {
        return e == null ? null : e.getId();
    }

    @Override
    public boolean hasKey(CommentEntity e) {
        // An entity without an id counts as having no key.
        return e.getId() != null;
    }
}
