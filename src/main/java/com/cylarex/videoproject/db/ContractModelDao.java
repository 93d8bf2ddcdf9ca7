/*
 * Maps ContractModel objects to rows of the CONTRACT_MODEL SQLite table for greenDAO's
 * AbstractDao, which drives the calls here. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in both bindValues methods and the cursor offsets in
 * readKey and readEntity all describe one column layout, so a column added or moved must change in
 * every one of them together. Writes go from entity to statement through bindValues, and
 * updateKeyAfterInsert feeds the new row id back. Reads go from cursor to entity through
 * readEntity. Every field is a nullable String except the Long id and the Date createTime, which
 * is stored as epoch milliseconds.
 */
package com.cylarex.videoproject.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylarex.videoproject.order.model.ContractModel;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTRACT_MODEL".
 */
public class ContractModelDao extends AbstractDao<ContractModel, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell it again as a quoted literal
     * instead of using this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "CONTRACT_MODEL";

    /**
     * Properties of entity ContractModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column's position in the table and in cursor
         * rows; the primary-key flag is true only here, marking "_id" as the key that readKey,
         * getKey, hasKey and updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ContactCodeStr = new Property(2, String.class, "contactCodeStr", false, "CONTACT_CODE_STR");
        public final static Property CustomCodeStr = new Property(3, String.class, "customCodeStr", false, "CUSTOM_CODE_STR");
        public final static Property AreaSelectStr = new Property(4, String.class, "areaSelectStr", false, "AREA_SELECT_STR");
        public final static Property ProductTypeId = new Property(5, String.class, "productTypeId", false, "PRODUCT_TYPE_ID");
        public final static Property ProductTypeStr = new Property(6, String.class, "productTypeStr", false, "PRODUCT_TYPE_STR");
        public final static Property Res01 = new Property(7, String.class, "res01", false, "RES01");
        public final static Property ProductInfoId = new Property(8, String.class, "productInfoId", false, "PRODUCT_INFO_ID");
        public final static Property ProductInfoStr = new Property(9, String.class, "productInfoStr", false, "PRODUCT_INFO_STR");
        public final static Property LoanMoneyStr = new Property(10, String.class, "loanMoneyStr", false, "LOAN_MONEY_STR");
        public final static Property FenQiQiXian = new Property(11, String.class, "fenQiQiXian", false, "FEN_QI_QI_XIAN");
        public final static Property PayMoneyType = new Property(12, String.class, "payMoneyType", false, "PAY_MONEY_TYPE");
        public final static Property EtArpStr = new Property(13, String.class, "etArpStr", false, "ET_ARP_STR");
        public final static Property GiveMoneyDateStr = new Property(14, String.class, "giveMoneyDateStr", false, "GIVE_MONEY_DATE_STR");
        public final static Property EveryMonthMoneyStr = new Property(15, String.class, "everyMonthMoneyStr", false, "EVERY_MONTH_MONEY_STR");
        public final static Property CustomType = new Property(16, String.class, "customType", false, "CUSTOM_TYPE");
        public final static Property PayTotalMoneyStr = new Property(17, String.class, "payTotalMoneyStr", false, "PAY_TOTAL_MONEY_STR");
        public final static Property PayTotalInterestStr = new Property(18, String.class, "payTotalInterestStr", false, "PAY_TOTAL_INTEREST_STR");
        /**
         * The only Date property; it lives in an INTEGER column as milliseconds since the epoch,
         * converted on the way in by bindValues and on the way out by readEntity.
         */
        public final static Property CreateTime = new Property(19, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Res02 = new Property(20, String.class, "res02", false, "RES02");
        public final static Property Res03 = new Property(21, String.class, "res03", false, "RES03");
        public final static Property Res04 = new Property(22, String.class, "res04", false, "RES04");
        public final static Property Res05 = new Property(23, String.class, "res05", false, "RES05");
        public final static Property Res06 = new Property(24, String.class, "res06", false, "RES06");
        public final static Property CurrentType = new Property(25, String.class, "currentType", false, "CURRENT_TYPE");
    }


    /**
     * Builds the DAO from its table configuration alone, with no session attached.
     */
    public ContractModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession as well as its table configuration.
     */
    public ContractModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite raises an error on an existing table, and DaoMaster.OpenHelper.onCreate
        // passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id stops SQLite from reusing the ids of deleted rows, and CREATE_TIME
        // is INTEGER because bindValues stores Date values as long milliseconds; the trailing
        // comments give each column's Properties ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTRACT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CONTACT_CODE_STR\" TEXT," + // 2: contactCodeStr
                "\"CUSTOM_CODE_STR\" TEXT," + // 3: customCodeStr
                "\"AREA_SELECT_STR\" TEXT," + // 4: areaSelectStr
                "\"PRODUCT_TYPE_ID\" TEXT," + // 5: productTypeId
                "\"PRODUCT_TYPE_STR\" TEXT," + // 6: productTypeStr
                "\"RES01\" TEXT," + // 7: res01
                "\"PRODUCT_INFO_ID\" TEXT," + // 8: productInfoId
                "\"PRODUCT_INFO_STR\" TEXT," + // 9: productInfoStr
                "\"LOAN_MONEY_STR\" TEXT," + // 10: loanMoneyStr
                "\"FEN_QI_QI_XIAN\" TEXT," + // 11: fenQiQiXian
                "\"PAY_MONEY_TYPE\" TEXT," + // 12: payMoneyType
                "\"ET_ARP_STR\" TEXT," + // 13: etArpStr
                "\"GIVE_MONEY_DATE_STR\" TEXT," + // 14: giveMoneyDateStr
                "\"EVERY_MONTH_MONEY_STR\" TEXT," + // 15: everyMonthMoneyStr
                "\"CUSTOM_TYPE\" TEXT," + // 16: customType
                "\"PAY_TOTAL_MONEY_STR\" TEXT," + // 17: payTotalMoneyStr
                "\"PAY_TOTAL_INTEREST_STR\" TEXT," + // 18: payTotalInterestStr
                "\"CREATE_TIME\" INTEGER," + // 19: createTime
                "\"RES02\" TEXT," + // 20: res02
                "\"RES03\" TEXT," + // 21: res03
                "\"RES04\" TEXT," + // 22: res04
                "\"RES05\" TEXT," + // 23: res05
                "\"RES06\" TEXT," + // 24: res06
                "\"CURRENT_TYPE\" TEXT);"); // 25: currentType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is a no-op instead of an error, which
        // DevOpenHelper.onUpgrade depends on when it drops tables the old schema may lack.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTRACT_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity's 26 fields into an insert or update statement through greenDAO's Database
     * abstraction; each bind index is the Properties ordinal plus one because statement parameters
     * are 1-based. The SQLiteStatement overload below must stay identical field for field.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractModel entity) {
        // The same statement object is reused across entities, so values left from the previous
        // entity must be cleared first; after that, a null field is simply skipped and its
        // parameter stays NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so on insert SQLite picks a new row id, which
        // updateKeyAfterInsert then writes back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String contactCodeStr = entity.getContactCodeStr();
        if (contactCodeStr != null) {
            stmt.bindString(3, contactCodeStr);
        }
 
        String customCodeStr = entity.getCustomCodeStr();
        if (customCodeStr != null) {
            stmt.bindString(4, customCodeStr);
        }
 
        String areaSelectStr = entity.getAreaSelectStr();
        if (areaSelectStr != null) {
            stmt.bindString(5, areaSelectStr);
        }
 
        String productTypeId = entity.getProductTypeId();
        if (productTypeId != null) {
            stmt.bindString(6, productTypeId);
        }
 
        String productTypeStr = entity.getProductTypeStr();
        if (productTypeStr != null) {
            stmt.bindString(7, productTypeStr);
        }
 
        String res01 = entity.getRes01();
        if (res01 != null) {
            stmt.bindString(8, res01);
        }
 
        String productInfoId = entity.getProductInfoId();
        if (productInfoId != null) {
            stmt.bindString(9, productInfoId);
        }
 
        String productInfoStr = entity.getProductInfoStr();
        if (productInfoStr != null) {
            stmt.bindString(10, productInfoStr);
        }
 
        String loanMoneyStr = entity.getLoanMoneyStr();
        if (loanMoneyStr != null) {
            stmt.bindString(11, loanMoneyStr);
        }
 
        String fenQiQiXian = entity.getFenQiQiXian();
        if (fenQiQiXian != null) {
            stmt.bindString(12, fenQiQiXian);
        }
 
        String payMoneyType = entity.getPayMoneyType();
        if (payMoneyType != null) {
            stmt.bindString(13, payMoneyType);
        }
 
        String etArpStr = entity.getEtArpStr();
        if (etArpStr != null) {
            stmt.bindString(14, etArpStr);
        }
 
        String giveMoneyDateStr = entity.getGiveMoneyDateStr();
        if (giveMoneyDateStr != null) {
            stmt.bindString(15, giveMoneyDateStr);
        }
 
        String everyMonthMoneyStr = entity.getEveryMonthMoneyStr();
        if (everyMonthMoneyStr != null) {
            stmt.bindString(16, everyMonthMoneyStr);
        }
 
        String customType = entity.getCustomType();
        if (customType != null) {
            stmt.bindString(17, customType);
        }
 
        String payTotalMoneyStr = entity.getPayTotalMoneyStr();
        if (payTotalMoneyStr != null) {
            stmt.bindString(18, payTotalMoneyStr);
        }
 
        String payTotalInterestStr = entity.getPayTotalInterestStr();
        if (payTotalInterestStr != null) {
            stmt.bindString(19, payTotalInterestStr);
        }
 
        // Stored as Date.getTime(); for example, a Date 1500 ms after the epoch binds the long
        // 1500 at index 20, and readEntity rebuilds it with new Date(1500).
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime.getTime());
        }
 
        String res02 = entity.getRes02();
        if (res02 != null) {
            stmt.bindString(21, res02);
        }
 
        String res03 = entity.getRes03();
        if (res03 != null) {
            stmt.bindString(22, res03);
        }
 
        String res04 = entity.getRes04();
        if (res04 != null) {
            stmt.bindString(23, res04);
        }
 
        String res05 = entity.getRes05();
        if (res05 != null) {
            stmt.bindString(24, res05);
        }
 
        String res06 = entity.getRes06();
        if (res06 != null) {
            stmt.bindString(25, res06);
        }
 
        // currentType is the last column: ordinal 25 in Properties, bind index 26 here, and cursor
        // position offset + 25 in readEntity.
        String currentType = entity.getCurrentType();
        if (currentType != null) {
            stmt.bindString(26, currentType);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; every
     * field, null check and bind index must match that method one for one, or rows written through
     * the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String contactCodeStr = entity.getContactCodeStr();
        if (contactCodeStr != null) {
            stmt.bindString(3, contactCodeStr);
        }
 
        String customCodeStr = entity.getCustomCodeStr();
        if (customCodeStr != null) {
            stmt.bindString(4, customCodeStr);
        }
 
        String areaSelectStr = entity.getAreaSelectStr();
        if (areaSelectStr != null) {
            stmt.bindString(5, areaSelectStr);
        }
 
        String productTypeId = entity.getProductTypeId();
        if (productTypeId != null) {
            stmt.bindString(6, productTypeId);
        }
 
        String productTypeStr = entity.getProductTypeStr();
        if (productTypeStr != null) {
            stmt.bindString(7, productTypeStr);
        }
 
        String res01 = entity.getRes01();
        if (res01 != null) {
            stmt.bindString(8, res01);
        }
 
        String productInfoId = entity.getProductInfoId();
        if (productInfoId != null) {
            stmt.bindString(9, productInfoId);
        }
 
        String productInfoStr = entity.getProductInfoStr();
        if (productInfoStr != null) {
            stmt.bindString(10, productInfoStr);
        }
 
        String loanMoneyStr = entity.getLoanMoneyStr();
        if (loanMoneyStr != null) {
            stmt.bindString(11, loanMoneyStr);
        }
 
        String fenQiQiXian = entity.getFenQiQiXian();
        if (fenQiQiXian != null) {
            stmt.bindString(12, fenQiQiXian);
        }
 
        String payMoneyType = entity.getPayMoneyType();
        if (payMoneyType != null) {
            stmt.bindString(13, payMoneyType);
        }
 
        String etArpStr = entity.getEtArpStr();
        if (etArpStr != null) {
            stmt.bindString(14, etArpStr);
        }
 
        String giveMoneyDateStr = entity.getGiveMoneyDateStr();
        if (giveMoneyDateStr != null) {
            stmt.bindString(15, giveMoneyDateStr);
        }
 
        String everyMonthMoneyStr = entity.getEveryMonthMoneyStr();
        if (everyMonthMoneyStr != null) {
            stmt.bindString(16, everyMonthMoneyStr);
        }
 
        String customType = entity.getCustomType();
        if (customType != null) {
            stmt.bindString(17, customType);
        }
 
        String payTotalMoneyStr = entity.getPayTotalMoneyStr();
        if (payTotalMoneyStr != null) {
            stmt.bindString(18, payTotalMoneyStr);
        }
 
        String payTotalInterestStr = entity.getPayTotalInterestStr();
        if (payTotalInterestStr != null) {
            stmt.bindString(19, payTotalInterestStr);
        }
 
        // Same millisecond conversion as the other overload, so createTime is stored identically
        // whichever statement type is used.
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime.getTime());
        }
 
        String res02 = entity.getRes02();
        if (res02 != null) {
            stmt.bindString(21, res02);
        }
 
        String res03 = entity.getRes03();
        if (res03 != null) {
            stmt.bindString(22, res03);
        }
 
        String res04 = entity.getRes04();
        if (res04 != null) {
            stmt.bindString(23, res04);
        }
 
        String res05 = entity.getRes05();
        if (res05 != null) {
            stmt.bindString(24, res05);
        }
 
        String res06 = entity.getRes06();
        if (res06 != null) {
            stmt.bindString(25, res06);
        }
 
        String currentType = entity.getCurrentType();
        if (currentType != null) {
            stmt.bindString(26, currentType);
        }
    }

    /**
     * Reads only the primary key, at column offset + 0, without building an entity; a NULL _id
     * gives a null key rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContractModel readEntity(Cursor cursor, int offset) {
        // Builds a new ContractModel from 26 consecutive columns starting at offset, so the same
        // code can read a row whose entity columns begin later in a wider cursor. With offset 3,
        // id comes from column 3 and currentType from column 28. The arguments follow the
        // constructor's parameter order, which must match the Properties ordinals; each NULL
        // column becomes a null field.
        ContractModel entity = new ContractModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactCodeStr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customCodeStr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // areaSelectStr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productTypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productTypeStr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // res01
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // productInfoId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // productInfoStr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // loanMoneyStr
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fenQiQiXian
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // payMoneyType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // etArpStr
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // giveMoneyDateStr
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // everyMonthMoneyStr
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // customType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // payTotalMoneyStr
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // payTotalInterestStr
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // createTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // res02
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // res03
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // res04
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // res05
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // res06
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // currentType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContractModel entity, int offset) {
        // Refills an existing entity from the same column layout and overwrites every field, id
        // included; a NULL column sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactCodeStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomCodeStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaSelectStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductTypeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductTypeStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRes01(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProductInfoId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProductInfoStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLoanMoneyStr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFenQiQiXian(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPayMoneyType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEtArpStr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGiveMoneyDateStr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEveryMonthMoneyStr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCustomType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPayTotalMoneyStr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPayTotalInterestStr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A NULL column keeps createTime null; otherwise the stored milliseconds become a new Date
        // object.
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setRes02(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRes03(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRes04(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRes05(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRes06(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCurrentType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContractModel entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, so the in-memory entity and its
        // row share the same key; the same value is returned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContractModel entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ContractModel entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one; the
        // result is true only when the id field is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity type.
        return true;
    }
    
}
