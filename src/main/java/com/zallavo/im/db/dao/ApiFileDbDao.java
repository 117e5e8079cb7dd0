/*
 * Maps AttachFile objects to rows of the API_FILE_DB table through greenDAO, using the text
 * attachId as the key. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indexes and the cursor offsets all follow the same nine-column order, so adding or moving a
 * field means changing all four together. Writes go through the two bindValues overloads and reads
 * go through readEntity. The key methods make greenDAO identify rows by attachId rather than by
 * the SQLite row id.
 */
package com.zallavo.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavo.im.db.entity.AttachFile;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "API_FILE_DB".
*/
public class ApiFileDbDao extends org.greenrobot.greendao.AbstractDao<AttachFile, String> {

    public static final String TABLENAME = "API_FILE_DB";

    /**
     * Properties of entity AttachFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position, which is also its cursor
         * offset; true marks attachId as the primary key.
         */
        public final static Property AttachId = new Property(0, String.class, "attachId", true, "ATTACH_ID");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property AttachType = new Property(5, String.class, "attachType", false, "ATTACH_TYPE");
        public final static Property AttachData = new Property(6, String.class, "attachData", false, "ATTACH_DATA");
        public final static Property DownloadStatus = new Property(7, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Ouid = new Property(8, long.class, "ouid", false, "OUID");
    }


    public ApiFileDbDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ApiFileDbDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three numeric columns are NOT NULL because the entity holds them as primitives,
        // which always have a value to bind; the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"API_FILE_DB\" (" + //
                "\"ATTACH_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: attachId
                "\"FID\" TEXT," + // 1: fid
                "\"LOCAL_PATH\" TEXT," + // 2: localPath
                "\"MD5\" TEXT," + // 3: md5
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
                "\"ATTACH_TYPE\" TEXT," + // 5: attachType
                "\"ATTACH_DATA\" TEXT," + // 6: attachData
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 7: downloadStatus
                "\"OUID\" INTEGER NOT NULL );"); // 8: ouid
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"API_FILE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AttachFile entity) {
        // Null strings below are skipped, so clearing first makes any unbound index go in as NULL
        // rather than keeping a value from an earlier binding of this statement.
        stmt.clearBindings();
 
        String attachId = entity.getAttachId();
        if (attachId != null) {
            stmt.bindString(1, attachId);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        // Primitives are bound every time; for example, an entity with attachId "a1", md5 null and
        // fileSize 2048 binds index 1 to "a1", leaves index 4 as NULL and binds index 5 to 2048.
        stmt.bindLong(5, entity.getFileSize());
 
        String attachType = entity.getAttachType();
        if (attachType != null) {
            stmt.bindString(6, attachType);
        }
 
        String attachData = entity.getAttachData();
        if (attachData != null) {
            stmt.bindString(7, attachData);
        }
        stmt.bindLong(8, entity.getDownloadStatus());
        stmt.bindLong(9, entity.getOuid());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttachFile entity) {
        // Makes the same bindings as the overload above, for the Android statement type; the two
        // must stay identical.
        stmt.clearBindings();
 
        String attachId = entity.getAttachId();
        if (attachId != null) {
            stmt.bindString(1, attachId);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        stmt.bindLong(5, entity.getFileSize());
 
        String attachType = entity.getAttachType();
        if (attachType != null) {
            stmt.bindString(6, attachType);
        }
 
        String attachData = entity.getAttachData();
        if (attachData != null) {
            stmt.bindString(7, attachData);
        }
        stmt.bindLong(8, entity.getDownloadStatus());
        stmt.bindLong(9, entity.getOuid());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and every read is
        // relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public AttachFile readEntity(Cursor cursor, int offset) {
        AttachFile entity = new AttachFile();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AttachFile entity, int offset) {
        // Text columns are null-checked so that a NULL cell becomes a null field; the numeric
        // columns are declared NOT NULL and are read directly.
        entity.setAttachId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.getLong(offset + 4));
        entity.setAttachType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttachData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadStatus(cursor.getInt(offset + 7));
        entity.setOuid(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AttachFile entity, long rowId) {
        // The key is the entity's own text id, so the rowId returned by the insert is ignored.
        return entity.getAttachId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AttachFile entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getAttachId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AttachFile entity) {
        // An entity whose attachId is null counts as having no key; unlike getKey, this throws a
        // NullPointerException when given a null entity.
        return entity.getAttachId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on these entities.
        return true;
    }
    
}
