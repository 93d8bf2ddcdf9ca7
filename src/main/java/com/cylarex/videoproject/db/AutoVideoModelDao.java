/*
 * Maps AutoVideoModel entities to rows of one SQLite table for greenDAO. Properties gives each
 * field a fixed ordinal. That ordinal ties together the column order in createTable, the bind
 * index (ordinal plus one) in both bindValues methods, and the cursor offset in readKey and
 * readEntity. bindValues fills statements from an entity, readEntity builds or refills one from a
 * row, and updateKeyAfterInsert copies the new rowid back. Adding or reordering a field means
 * changing all of these places together.
 */
package com.cylarex.videoproject.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylarex.videoproject.video.model.AutoVideoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUTO_VIDEO_MODEL".
*/
public class AutoVideoModelDao extends AbstractDao<AutoVideoModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again rather than using the
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "AUTO_VIDEO_MODEL";

    /**
     * Properties of entity AutoVideoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * The ordinal is the column position in createTable, bind index - 1 and cursor offset.
    */
    public static class Properties {
        /**
         * A Long, not a long, so a new entity can leave it null and receive the rowid that SQLite
         * assigns on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property VideoType = new Property(3, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property OrderId = new Property(4, String.class, "orderId", false, "ORDER_ID");
        public final static Property ProcessNodeId = new Property(5, String.class, "processNodeId", false, "PROCESS_NODE_ID");
        public final static Property ProcessNodeName = new Property(6, String.class, "processNodeName", false, "PROCESS_NODE_NAME");
        public final static Property UploadType = new Property(7, String.class, "uploadType", false, "UPLOAD_TYPE");
        public final static Property VideoHours = new Property(8, String.class, "videoHours", false, "VIDEO_HOURS");
        public final static Property SignAddress = new Property(9, String.class, "signAddress", false, "SIGN_ADDRESS");
        // Stored as epoch milliseconds.
        public final static Property CreateDate = new Property(10, java.util.Date.class, "createDate", false, "CREATE_DATE");
        /**
         * A primitive boolean, so it is never null. It is stored as 0 or 1 in a NOT NULL column.
         */
        public final static Property FaceSuccess = new Property(11, boolean.class, "faceSuccess", false, "FACE_SUCCESS");
        public final static Property Similarity = new Property(12, String.class, "similarity", false, "SIMILARITY");
    }


    /**
     * Builds the DAO without a session. DaoSession uses the two-argument form.
     */
    public AutoVideoModelDao(DaoConfig config) {
        super(config);
    }
    
    public AutoVideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, and its columns are not
        // checked against this definition.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. Every column except _id
        // and FACE_SUCCESS accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_VIDEO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"VIDEO_TYPE\" TEXT," + // 3: videoType
                "\"ORDER_ID\" TEXT," + // 4: orderId
                "\"PROCESS_NODE_ID\" TEXT," + // 5: processNodeId
                "\"PROCESS_NODE_NAME\" TEXT," + // 6: processNodeName
                "\"UPLOAD_TYPE\" TEXT," + // 7: uploadType
                "\"VIDEO_HOURS\" TEXT," + // 8: videoHours
                "\"SIGN_ADDRESS\" TEXT," + // 9: signAddress
                "\"CREATE_DATE\" INTEGER," + // 10: createDate
                "\"FACE_SUCCESS\" INTEGER NOT NULL," + // 11: faceSuccess
                "\"SIMILARITY\" TEXT);"); // 12: similarity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_VIDEO_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Binds values for greenDAO's DatabaseStatement. The SQLiteStatement overload below binds the
     * same values and must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoVideoModel entity) {
        // Null fields stay unbound, i.e. SQL NULL; a null id lets SQLite assign the rowid.
        stmt.clearBindings();
 
        // The bind index is the property ordinal plus one. Id (ordinal 0) binds at 1, and
        // Similarity (ordinal 12) binds at 13.
        Long id = entity.getId();
        // Only a non-null id is bound. The insert then keeps that id instead of taking a new
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(4, videoType);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }
 
        String processNodeId = entity.getProcessNodeId();
        if (processNodeId != null) {
            stmt.bindString(6, processNodeId);
        }
 
        String processNodeName = entity.getProcessNodeName();
        if (processNodeName != null) {
            stmt.bindString(7, processNodeName);
        }
 
        String uploadType = entity.getUploadType();
        if (uploadType != null) {
            stmt.bindString(8, uploadType);
        }
 
        String videoHours = entity.getVideoHours();
        if (videoHours != null) {
            stmt.bindString(9, videoHours);
        }
 
        String signAddress = entity.getSignAddress();
        if (signAddress != null) {
            stmt.bindString(10, signAddress);
        }
 
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // Stored as Date.getTime(), so readEntity rebuilds an equal Date from the same long.
            stmt.bindLong(11, createDate.getTime());
        }
 
        // Always bound, because the column is NOT NULL. true becomes 1 and false becomes 0.
        stmt.bindLong(12, entity.isFaceSuccess() ? 1L: 0L);
 
        String similarity = entity.getSimilarity();
        if (similarity != null) {
            stmt.bindString(13, similarity);
        }
    }

    /**
     * Same bindings for a plain Android SQLiteStatement. Any column change here must match the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoVideoModel entity) {
        // Null fields stay unbound, i.e. SQL NULL; a null id lets SQLite assign the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(4, videoType);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }
 
        String processNodeId = entity.getProcessNodeId();
        if (processNodeId != null) {
            stmt.bindString(6, processNodeId);
        }
 
        String processNodeName = entity.getProcessNodeName();
        if (processNodeName != null) {
            stmt.bindString(7, processNodeName);
        }
 
        String uploadType = entity.getUploadType();
        if (uploadType != null) {
            stmt.bindString(8, uploadType);
        }
 
        String videoHours = entity.getVideoHours();
        if (videoHours != null) {
            stmt.bindString(9, videoHours);
        }
 
        String signAddress = entity.getSignAddress();
        if (signAddress != null) {
            stmt.bindString(10, signAddress);
        }
 
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(11, createDate.getTime());
        }
 
        stmt.bindLong(12, entity.isFaceSuccess() ? 1L: 0L);
 
        String similarity = entity.getSimilarity();
        if (similarity != null) {
            stmt.bindString(13, similarity);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id. The offset shifts every read when the entity's columns start later in a
        // joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row at offset. Each nullable column becomes null when the
     * cursor reports NULL, rather than 0 or an empty string.
     */
    @Override
    public AutoVideoModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the AutoVideoModel constructor, i.e. the column order.
        AutoVideoModel entity = new AutoVideoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // processNodeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // processNodeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uploadType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoHours
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // signAddress
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // createDate
            cursor.getShort(offset + 11) != 0, // faceSuccess
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // similarity
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, one setter at a time, with the same column mapping as
     * the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, AutoVideoModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProcessNodeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProcessNodeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoHours(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL date stays null instead of becoming the epoch.
        entity.setCreateDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        // Any non-zero value reads as true, so a stored 1 gives true and a stored 0 gives false.
        entity.setFaceSuccess(cursor.getShort(offset + 11) != 0);
        entity.setSimilarity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AutoVideoModel entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so a later update or delete
        // can find its row. For example, inserting with a null id into a newly created table gives
        // rowid 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AutoVideoModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AutoVideoModel entity) {
        // Unlike getKey, this reads the id directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run updates on these entities, keyed by the _id primary key.
        return true;
    }
    
}
