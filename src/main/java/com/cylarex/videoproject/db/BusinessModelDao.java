/*
 * Maps BusinessModel objects to rows of a single thirty-column SQLite table and back, as a
 * greenDAO data access object. Its base class drives inserts, updates, loads and deletes. The
 * Properties ordinals, the column order in createTable, the bind indexes in both bindValues
 * overloads and the cursor positions in both readEntity methods all describe one shared order. A
 * column's position is therefore its ordinal in Properties, ordinal plus one in a statement, and
 * offset plus ordinal in a cursor. The base class calls bindValues before running an insert or
 * update, and calls readEntity and readKey when turning query rows into objects. It calls
 * updateKeyAfterInsert once SQLite has assigned a row id. Null Java fields become SQL NULL and
 * back again, with no default values applied anywhere.
 */
package com.cylarex.videoproject.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylarex.videoproject.order.model.BusinessModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUSINESS_MODEL".
*/
public class BusinessModelDao extends AbstractDao<BusinessModel, Long> {

    /**
     * DaoConfig reads this public static field by name to learn the table, so it must match the
     * name used in createTable and dropTable exactly.
     */
    public static final String TABLENAME = "BUSINESS_MODEL";

    /**
     * Properties of entity BusinessModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, which maps to the column "_id", so
         * hand-written queries must use that column name rather than "id". Each Property pairs an
         * entity field name with a column name, and its ordinal is the cursor position that
         * readEntity reads relative to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Only this property and Id are Long; every property from ordinal 2 to 29 is a String
         * stored as TEXT.
         */
        public final static Property ContractModelId = new Property(1, Long.class, "contractModelId", false, "CONTRACT_MODEL_ID");
        public final static Property NameBusiness = new Property(2, String.class, "nameBusiness", false, "NAME_BUSINESS");
        /**
         * The column is spelled "S_HXYCODE_BUSINESS", with an underscore only after the first
         * letter. Queries should take the name from this Property instead of retyping it.
         */
        public final static Property SHXYcodeBusiness = new Property(3, String.class, "sHXYcodeBusiness", false, "S_HXYCODE_BUSINESS");
        public final static Property FaRenBusiness = new Property(4, String.class, "faRenBusiness", false, "FA_REN_BUSINESS");
        public final static Property AddressBusiness = new Property(5, String.class, "addressBusiness", false, "ADDRESS_BUSINESS");
        public final static Property ZczbBusiness = new Property(6, String.class, "zczbBusiness", false, "ZCZB_BUSINESS");
        public final static Property ZcrqBusiness = new Property(7, String.class, "zcrqBusiness", false, "ZCRQ_BUSINESS");
        public final static Property JgCodeBusiness = new Property(8, String.class, "jgCodeBusiness", false, "JG_CODE_BUSINESS");
        public final static Property JgNameBusiness = new Property(9, String.class, "jgNameBusiness", false, "JG_NAME_BUSINESS");
        public final static Property JgTypeBusiness = new Property(10, String.class, "jgTypeBusiness", false, "JG_TYPE_BUSINESS");
        public final static Property JgAddressBusiness = new Property(11, String.class, "jgAddressBusiness", false, "JG_ADDRESS_BUSINESS");
        public final static Property JgYxqBusiness = new Property(12, String.class, "jgYxqBusiness", false, "JG_YXQ_BUSINESS");
        public final static Property JgDjhBusiness = new Property(13, String.class, "jgDjhBusiness", false, "JG_DJH_BUSINESS");
        public final static Property JgBfdwBusiness = new Property(14, String.class, "jgBfdwBusiness", false, "JG_BFDW_BUSINESS");
        public final static Property JbNameBusiness = new Property(15, String.class, "jbNameBusiness", false, "JB_NAME_BUSINESS");
        public final static Property JbCardNumBusiness = new Property(16, String.class, "jbCardNumBusiness", false, "JB_CARD_NUM_BUSINESS");
        public final static Property JbPhoneBusiness = new Property(17, String.class, "jbPhoneBusiness", false, "JB_PHONE_BUSINESS");
        public final static Property JbSexBusiness = new Property(18, String.class, "jbSexBusiness", false, "JB_SEX_BUSINESS");
        public final static Property JbBirthBusiness = new Property(19, String.class, "jbBirthBusiness", false, "JB_BIRTH_BUSINESS");
        public final static Property JbAddressBusiness = new Property(20, String.class, "jbAddressBusiness", false, "JB_ADDRESS_BUSINESS");
        public final static Property SelectCard = new Property(21, String.class, "selectCard", false, "SELECT_CARD");
        public final static Property HeaderImg = new Property(22, String.class, "headerImg", false, "HEADER_IMG");
        public final static Property BusinessCardImgsStr = new Property(23, String.class, "businessCardImgsStr", false, "BUSINESS_CARD_IMGS_STR");
        public final static Property IdCardImgsStr = new Property(24, String.class, "idCardImgsStr", false, "ID_CARD_IMGS_STR");
        /**
         * Ordinals 25 to 29 are five text columns with numbered names; this class only copies
         * their contents to and from the entity and never interprets them.
         */
        public final static Property Res01 = new Property(25, String.class, "res01", false, "RES01");
        public final static Property Res02 = new Property(26, String.class, "res02", false, "RES02");
        public final static Property Res03 = new Property(27, String.class, "res03", false, "RES03");
        public final static Property Res04 = new Property(28, String.class, "res04", false, "RES04");
        /**
         * Ordinal 29 is the last one. A new property would take ordinal 30 and bind index 31, and
         * would also need a new column at the end of createTable.
         */
        public final static Property Res05 = new Property(29, String.class, "res05", false, "RES05");
    }


    /**
     * Builds the DAO without a session; the config supplies the table name, the columns and the
     * database to the base class.
     */
    public BusinessModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO is created inside a session; the session is handed to the base class
     * together with the config.
     */
    public BusinessModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order. INTEGER PRIMARY KEY makes _id the
        // SQLite row id, and AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. No
        // column has NOT NULL or a default, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BUSINESS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTRACT_MODEL_ID\" INTEGER," + // 1: contractModelId
                "\"NAME_BUSINESS\" TEXT," + // 2: nameBusiness
                "\"S_HXYCODE_BUSINESS\" TEXT," + // 3: sHXYcodeBusiness
                "\"FA_REN_BUSINESS\" TEXT," + // 4: faRenBusiness
                "\"ADDRESS_BUSINESS\" TEXT," + // 5: addressBusiness
                "\"ZCZB_BUSINESS\" TEXT," + // 6: zczbBusiness
                "\"ZCRQ_BUSINESS\" TEXT," + // 7: zcrqBusiness
                "\"JG_CODE_BUSINESS\" TEXT," + // 8: jgCodeBusiness
                "\"JG_NAME_BUSINESS\" TEXT," + // 9: jgNameBusiness
                "\"JG_TYPE_BUSINESS\" TEXT," + // 10: jgTypeBusiness
                "\"JG_ADDRESS_BUSINESS\" TEXT," + // 11: jgAddressBusiness
                "\"JG_YXQ_BUSINESS\" TEXT," + // 12: jgYxqBusiness
                "\"JG_DJH_BUSINESS\" TEXT," + // 13: jgDjhBusiness
                "\"JG_BFDW_BUSINESS\" TEXT," + // 14: jgBfdwBusiness
                "\"JB_NAME_BUSINESS\" TEXT," + // 15: jbNameBusiness
                "\"JB_CARD_NUM_BUSINESS\" TEXT," + // 16: jbCardNumBusiness
                "\"JB_PHONE_BUSINESS\" TEXT," + // 17: jbPhoneBusiness
                "\"JB_SEX_BUSINESS\" TEXT," + // 18: jbSexBusiness
                "\"JB_BIRTH_BUSINESS\" TEXT," + // 19: jbBirthBusiness
                "\"JB_ADDRESS_BUSINESS\" TEXT," + // 20: jbAddressBusiness
                "\"SELECT_CARD\" TEXT," + // 21: selectCard
                "\"HEADER_IMG\" TEXT," + // 22: headerImg
                "\"BUSINESS_CARD_IMGS_STR\" TEXT," + // 23: businessCardImgsStr
                "\"ID_CARD_IMGS_STR\" TEXT," + // 24: idCardImgsStr
                "\"RES01\" TEXT," + // 25: res01
                "\"RES02\" TEXT," + // 26: res02
                "\"RES03\" TEXT," + // 27: res03
                "\"RES04\" TEXT," + // 28: res04
                "\"RES05\" TEXT);"); // 29: res05
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; with
        // true, that case becomes a no-op. All rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUSINESS_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of an insert or update statement through greenDAO's Database wrapper.
     * The SQLiteStatement overload below binds the same values at the same indexes, so the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BusinessModel entity) {
        // Statements are reused between entities, and null fields are skipped rather than bound,
        // so earlier bindings must be cleared first. Without this, a null field would silently
        // keep the value of the previously saved entity.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so property ordinal n goes to index n + 1, and the id goes
        // to index 1.
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so an insert then
        // lets SQLite choose the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null contract id is stored as NULL, not 0, and comes back as null in readEntity.
        Long contractModelId = entity.getContractModelId();
        if (contractModelId != null) {
            stmt.bindLong(2, contractModelId);
        }
 
        // Each text field follows the same pattern: it is bound when non-null and left as NULL
        // otherwise. An empty string is bound as an empty string and stays distinct from NULL.
        String nameBusiness = entity.getNameBusiness();
        if (nameBusiness != null) {
            stmt.bindString(3, nameBusiness);
        }
 
        String sHXYcodeBusiness = entity.getSHXYcodeBusiness();
        if (sHXYcodeBusiness != null) {
            stmt.bindString(4, sHXYcodeBusiness);
        }
 
        String faRenBusiness = entity.getFaRenBusiness();
        if (faRenBusiness != null) {
            stmt.bindString(5, faRenBusiness);
        }
 
        String addressBusiness = entity.getAddressBusiness();
        if (addressBusiness != null) {
            stmt.bindString(6, addressBusiness);
        }
 
        String zczbBusiness = entity.getZczbBusiness();
        if (zczbBusiness != null) {
            stmt.bindString(7, zczbBusiness);
        }
 
        String zcrqBusiness = entity.getZcrqBusiness();
        if (zcrqBusiness != null) {
            stmt.bindString(8, zcrqBusiness);
        }
 
        String jgCodeBusiness = entity.getJgCodeBusiness();
        if (jgCodeBusiness != null) {
            stmt.bindString(9, jgCodeBusiness);
        }
 
        String jgNameBusiness = entity.getJgNameBusiness();
        if (jgNameBusiness != null) {
            stmt.bindString(10, jgNameBusiness);
        }
 
        String jgTypeBusiness = entity.getJgTypeBusiness();
        if (jgTypeBusiness != null) {
            stmt.bindString(11, jgTypeBusiness);
        }
 
        String jgAddressBusiness = entity.getJgAddressBusiness();
        if (jgAddressBusiness != null) {
            stmt.bindString(12, jgAddressBusiness);
        }
 
        String jgYxqBusiness = entity.getJgYxqBusiness();
        if (jgYxqBusiness != null) {
            stmt.bindString(13, jgYxqBusiness);
        }
 
        String jgDjhBusiness = entity.getJgDjhBusiness();
        if (jgDjhBusiness != null) {
            stmt.bindString(14, jgDjhBusiness);
        }
 
        String jgBfdwBusiness = entity.getJgBfdwBusiness();
        if (jgBfdwBusiness != null) {
            stmt.bindString(15, jgBfdwBusiness);
        }
 
        String jbNameBusiness = entity.getJbNameBusiness();
        if (jbNameBusiness != null) {
            stmt.bindString(16, jbNameBusiness);
        }
 
        String jbCardNumBusiness = entity.getJbCardNumBusiness();
        if (jbCardNumBusiness != null) {
            stmt.bindString(17, jbCardNumBusiness);
        }
 
        String jbPhoneBusiness = entity.getJbPhoneBusiness();
        if (jbPhoneBusiness != null) {
            stmt.bindString(18, jbPhoneBusiness);
        }
 
        String jbSexBusiness = entity.getJbSexBusiness();
        if (jbSexBusiness != null) {
            stmt.bindString(19, jbSexBusiness);
        }
 
        String jbBirthBusiness = entity.getJbBirthBusiness();
        if (jbBirthBusiness != null) {
            stmt.bindString(20, jbBirthBusiness);
        }
 
        String jbAddressBusiness = entity.getJbAddressBusiness();
        if (jbAddressBusiness != null) {
            stmt.bindString(21, jbAddressBusiness);
        }
 
        String selectCard = entity.getSelectCard();
        if (selectCard != null) {
            stmt.bindString(22, selectCard);
        }
 
        String headerImg = entity.getHeaderImg();
        if (headerImg != null) {
            stmt.bindString(23, headerImg);
        }
 
        String businessCardImgsStr = entity.getBusinessCardImgsStr();
        if (businessCardImgsStr != null) {
            stmt.bindString(24, businessCardImgsStr);
        }
 
        String idCardImgsStr = entity.getIdCardImgsStr();
        if (idCardImgsStr != null) {
            stmt.bindString(25, idCardImgsStr);
        }
 
        String res01 = entity.getRes01();
        if (res01 != null) {
            stmt.bindString(26, res01);
        }
 
        String res02 = entity.getRes02();
        if (res02 != null) {
            stmt.bindString(27, res02);
        }
 
        String res03 = entity.getRes03();
        if (res03 != null) {
            stmt.bindString(28, res03);
        }
 
        String res04 = entity.getRes04();
        if (res04 != null) {
            stmt.bindString(29, res04);
        }
 
        // Example: res05 has ordinal 29, so it binds at index 30, the last of the thirty
        // parameters.
        String res05 = entity.getRes05();
        if (res05 != null) {
            stmt.bindString(30, res05);
        }
    }

    /**
     * Performs the same binding as the Database overload, for when the base class works on a plain
     * Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BusinessModel entity) {
        // Cleared for the same reason as in the other overload, so skipped null fields end up NULL
        // instead of reusing earlier values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long contractModelId = entity.getContractModelId();
        if (contractModelId != null) {
            stmt.bindLong(2, contractModelId);
        }
 
        String nameBusiness = entity.getNameBusiness();
        if (nameBusiness != null) {
            stmt.bindString(3, nameBusiness);
        }
 
        String sHXYcodeBusiness = entity.getSHXYcodeBusiness();
        if (sHXYcodeBusiness != null) {
            stmt.bindString(4, sHXYcodeBusiness);
        }
 
        String faRenBusiness = entity.getFaRenBusiness();
        if (faRenBusiness != null) {
            stmt.bindString(5, faRenBusiness);
        }
 
        String addressBusiness = entity.getAddressBusiness();
        if (addressBusiness != null) {
            stmt.bindString(6, addressBusiness);
        }
 
        String zczbBusiness = entity.getZczbBusiness();
        if (zczbBusiness != null) {
            stmt.bindString(7, zczbBusiness);
        }
 
        String zcrqBusiness = entity.getZcrqBusiness();
        if (zcrqBusiness != null) {
            stmt.bindString(8, zcrqBusiness);
        }
 
        String jgCodeBusiness = entity.getJgCodeBusiness();
        if (jgCodeBusiness != null) {
            stmt.bindString(9, jgCodeBusiness);
        }
 
        String jgNameBusiness = entity.getJgNameBusiness();
        if (jgNameBusiness != null) {
            stmt.bindString(10, jgNameBusiness);
        }
 
        String jgTypeBusiness = entity.getJgTypeBusiness();
        if (jgTypeBusiness != null) {
            stmt.bindString(11, jgTypeBusiness);
        }
 
        String jgAddressBusiness = entity.getJgAddressBusiness();
        if (jgAddressBusiness != null) {
            stmt.bindString(12, jgAddressBusiness);
        }
 
        String jgYxqBusiness = entity.getJgYxqBusiness();
        if (jgYxqBusiness != null) {
            stmt.bindString(13, jgYxqBusiness);
        }
 
        String jgDjhBusiness = entity.getJgDjhBusiness();
        if (jgDjhBusiness != null) {
            stmt.bindString(14, jgDjhBusiness);
        }
 
        String jgBfdwBusiness = entity.getJgBfdwBusiness();
        if (jgBfdwBusiness != null) {
            stmt.bindString(15, jgBfdwBusiness);
        }
 
        String jbNameBusiness = entity.getJbNameBusiness();
        if (jbNameBusiness != null) {
            stmt.bindString(16, jbNameBusiness);
        }
 
        String jbCardNumBusiness = entity.getJbCardNumBusiness();
        if (jbCardNumBusiness != null) {
            stmt.bindString(17, jbCardNumBusiness);
        }
 
        String jbPhoneBusiness = entity.getJbPhoneBusiness();
        if (jbPhoneBusiness != null) {
            stmt.bindString(18, jbPhoneBusiness);
        }
 
        String jbSexBusiness = entity.getJbSexBusiness();
        if (jbSexBusiness != null) {
            stmt.bindString(19, jbSexBusiness);
        }
 
        String jbBirthBusiness = entity.getJbBirthBusiness();
        if (jbBirthBusiness != null) {
            stmt.bindString(20, jbBirthBusiness);
        }
 
        String jbAddressBusiness = entity.getJbAddressBusiness();
        if (jbAddressBusiness != null) {
            stmt.bindString(21, jbAddressBusiness);
        }
 
        String selectCard = entity.getSelectCard();
        if (selectCard != null) {
            stmt.bindString(22, selectCard);
        }
 
        String headerImg = entity.getHeaderImg();
        if (headerImg != null) {
            stmt.bindString(23, headerImg);
        }
 
        String businessCardImgsStr = entity.getBusinessCardImgsStr();
        if (businessCardImgsStr != null) {
            stmt.bindString(24, businessCardImgsStr);
        }
 
        String idCardImgsStr = entity.getIdCardImgsStr();
        if (idCardImgsStr != null) {
            stmt.bindString(25, idCardImgsStr);
        }
 
        String res01 = entity.getRes01();
        if (res01 != null) {
            stmt.bindString(26, res01);
        }
 
        String res02 = entity.getRes02();
        if (res02 != null) {
            stmt.bindString(27, res02);
        }
 
        String res03 = entity.getRes03();
        if (res03 != null) {
            stmt.bindString(28, res03);
        }
 
        String res04 = entity.getRes04();
        if (res04 != null) {
            stmt.bindString(29, res04);
        }
 
        // Index 30 here must stay equal to the index used for res05 in the other overload.
        String res05 = entity.getRes05();
        if (res05 != null) {
            stmt.bindString(30, res05);
        }
    }

    /**
     * Reads the primary key from the first of this entity's columns, which begin at offset within
     * the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check matters because getLong on a NULL column returns 0, which would look
        // like a real key. For example, with offset 3 the key comes from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BusinessModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from thirty consecutive columns starting at offset; offset is
        // nonzero when the row holds other columns before these. The constructor arguments are
        // passed by position, so they must stay in Properties ordinal order.
        BusinessModel entity = new BusinessModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contractModelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nameBusiness
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sHXYcodeBusiness
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faRenBusiness
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // addressBusiness
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zczbBusiness
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // zcrqBusiness
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jgCodeBusiness
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jgNameBusiness
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jgTypeBusiness
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // jgAddressBusiness
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // jgYxqBusiness
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jgDjhBusiness
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // jgBfdwBusiness
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // jbNameBusiness
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // jbCardNumBusiness
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // jbPhoneBusiness
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // jbSexBusiness
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // jbBirthBusiness
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // jbAddressBusiness
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // selectCard
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // headerImg
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // businessCardImgsStr
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // idCardImgsStr
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // res01
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // res02
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // res03
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // res04
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // res05
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BusinessModel entity, int offset) {
        // Overwrites every field of an existing instance from the row, including the id, using the
        // same positions as the constructor variant. A NULL column sets the field to null rather
        // than leaving its old value in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Checking isNull keeps a NULL contract id as null; getLong alone would turn it into 0L.
        entity.setContractModelId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNameBusiness(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSHXYcodeBusiness(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaRenBusiness(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddressBusiness(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZczbBusiness(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZcrqBusiness(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJgCodeBusiness(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJgNameBusiness(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJgTypeBusiness(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJgAddressBusiness(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setJgYxqBusiness(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJgDjhBusiness(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJgBfdwBusiness(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setJbNameBusiness(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setJbCardNumBusiness(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setJbPhoneBusiness(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJbSexBusiness(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setJbBirthBusiness(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setJbAddressBusiness(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSelectCard(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHeaderImg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBusinessCardImgsStr(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIdCardImgsStr(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRes01(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setRes02(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRes03(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRes04(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Offset plus 29 is the last column read, so the cursor needs at least offset + 30
        // columns.
        entity.setRes05(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BusinessModel entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Writing it into the entity makes
        // a later update or delete on the same object target the new row.
        entity.setId(rowId);
        // The same value is returned as the key, boxed to Long, so the base class can use it for
        // the inserted entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BusinessModel entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BusinessModel entity) {
        // True means the entity already carries a row id; unlike getKey, this expects a non-null
        // entity. Once updateKeyAfterInsert has set the id, the entity reports true from then on.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may change instances after creating them, which
        // both updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
