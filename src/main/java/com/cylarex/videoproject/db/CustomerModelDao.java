/*
 * Maps CustomerModel objects to and from rows of the CUSTOMER_MODEL SQLite table through
 * greenDAO's AbstractDao. Properties lists the 54 columns in ordinal order 0 to 53. createTable
 * declares them in that same order. Both bindValues overloads write an entity into statement
 * parameters 1 to 54, at ordinal plus one. Both readEntity overloads read cursor columns at offset
 * plus ordinal. These five places share one column order and must be edited together when a column
 * is added, removed or moved. The key is the nullable Long id in column _id; SQLite assigns it on
 * insert and updateKeyAfterInsert copies it back into the entity.
 */
package com.cylarex.videoproject.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylarex.videoproject.order.model.CustomerModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CUSTOMER_MODEL".
*/
public class CustomerModelDao extends AbstractDao<CustomerModel, Long> {

    /**
     * Table name as a constant; createTable and dropTable write the same quoted name literally
     * rather than reading this field, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "CUSTOMER_MODEL";

    /**
     * Properties of entity CustomerModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * Only this one has the key flag set, and its column is named _id rather than ID. The
         * ordinal fixes the cursor offset used by readEntity and the statement index used by
         * bindValues (ordinal + 1), so it must stay in step with the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as a nullable Long in an INTEGER column; createTable declares no foreign-key
         * constraint, so nothing in the schema ties this value to another table's rows.
         */
        public final static Property ContractModelId = new Property(1, Long.class, "contractModelId", false, "CONTRACT_MODEL_ID");
        /**
         * From here up to ordinal 53, every property is a String stored as TEXT, except the
         * boolean at ordinal 35.
         */
        public final static Property PeopleType = new Property(2, String.class, "peopleType", false, "PEOPLE_TYPE");
        /**
         * Column names are the field names split at capitals and upper-cased, e.g. idYouXiaoQi at
         * ordinal 10 becomes ID_YOU_XIAO_QI. Runs of capitals stay together, so jiaShiZJCX at
         * ordinal 42 becomes JIA_SHI_ZJCX.
         */
        public final static Property IdCardName = new Property(3, String.class, "idCardName", false, "ID_CARD_NAME");
        public final static Property IdSex = new Property(4, String.class, "idSex", false, "ID_SEX");
        public final static Property IdCard = new Property(5, String.class, "idCard", false, "ID_CARD");
        public final static Property IdBirthday = new Property(6, String.class, "idBirthday", false, "ID_BIRTHDAY");
        public final static Property IdMinzu = new Property(7, String.class, "idMinzu", false, "ID_MINZU");
        public final static Property IdAddress = new Property(8, String.class, "idAddress", false, "ID_ADDRESS");
        public final static Property IdQfjg = new Property(9, String.class, "idQfjg", false, "ID_QFJG");
        public final static Property IdYouXiaoQi = new Property(10, String.class, "idYouXiaoQi", false, "ID_YOU_XIAO_QI");
        public final static Property IdPhone = new Property(11, String.class, "idPhone", false, "ID_PHONE");
        /**
         * Ordinals 12 to 21 share the huZhao prefix and map to statement indexes 13 to 22 in
         * bindValues.
         */
        public final static Property HuZhaoName = new Property(12, String.class, "huZhaoName", false, "HU_ZHAO_NAME");
        public final static Property HuZhaoSex = new Property(13, String.class, "huZhaoSex", false, "HU_ZHAO_SEX");
        public final static Property HuZhaoCard = new Property(14, String.class, "huZhaoCard", false, "HU_ZHAO_CARD");
        public final static Property HuZhaoBirthday = new Property(15, String.class, "huZhaoBirthday", false, "HU_ZHAO_BIRTHDAY");
        public final static Property HuZhaoPhone = new Property(16, String.class, "huZhaoPhone", false, "HU_ZHAO_PHONE");
        public final static Property HuZhaoAddress = new Property(17, String.class, "huZhaoAddress", false, "HU_ZHAO_ADDRESS");
        public final static Property HuZhaoQfdd = new Property(18, String.class, "huZhaoQfdd", false, "HU_ZHAO_QFDD");
        public final static Property HuZhaoQfrq = new Property(19, String.class, "huZhaoQfrq", false, "HU_ZHAO_QFRQ");
        public final static Property HuZhaoYxq = new Property(20, String.class, "huZhaoYxq", false, "HU_ZHAO_YXQ");
        public final static Property HuZhaoQfjg = new Property(21, String.class, "huZhaoQfjg", false, "HU_ZHAO_QFJG");
        /**
         * Ordinals 22 to 29 share the gat prefix; this group has no address column, unlike the
         * huZhao group.
         */
        public final static Property GatName = new Property(22, String.class, "gatName", false, "GAT_NAME");
        public final static Property GatSex = new Property(23, String.class, "gatSex", false, "GAT_SEX");
        public final static Property GatCard = new Property(24, String.class, "gatCard", false, "GAT_CARD");
        public final static Property GatBirthday = new Property(25, String.class, "gatBirthday", false, "GAT_BIRTHDAY");
        public final static Property GatPhone = new Property(26, String.class, "gatPhone", false, "GAT_PHONE");
        public final static Property GatQfdd = new Property(27, String.class, "gatQfdd", false, "GAT_QFDD");
        public final static Property GatYxq = new Property(28, String.class, "gatYxq", false, "GAT_YXQ");
        public final static Property GatQfjg = new Property(29, String.class, "gatQfjg", false, "GAT_QFJG");
        /**
         * Ordinals 30 to 34 share the other prefix. The group ends at ordinal 34, so the next
         * property takes ordinal 35.
         */
        public final static Property OtherName = new Property(30, String.class, "otherName", false, "OTHER_NAME");
        public final static Property OtherSex = new Property(31, String.class, "otherSex", false, "OTHER_SEX");
        public final static Property OtherCard = new Property(32, String.class, "otherCard", false, "OTHER_CARD");
        public final static Property OtherBirthday = new Property(33, String.class, "otherBirthday", false, "OTHER_BIRTHDAY");
        public final static Property OtherPhone = new Property(34, String.class, "otherPhone", false, "OTHER_PHONE");
        /**
         * The only property with a primitive type. Its column is declared INTEGER NOT NULL, and it
         * is written as 1 or 0 instead of being skipped when absent.
         */
        public final static Property IsHaveJiaShiCard = new Property(35, boolean.class, "isHaveJiaShiCard", false, "IS_HAVE_JIA_SHI_CARD");
        public final static Property MarryStyle = new Property(36, String.class, "marryStyle", false, "MARRY_STYLE");
        public final static Property DanBaoRen = new Property(37, String.class, "danBaoRen", false, "DAN_BAO_REN");
        public final static Property SelectCard = new Property(38, String.class, "selectCard", false, "SELECT_CARD");
        /**
         * Ordinals 39 to 45 share the jiaShi prefix and occupy statement indexes 40 to 46.
         */
        public final static Property JiaShiCard = new Property(39, String.class, "jiaShiCard", false, "JIA_SHI_CARD");
        public final static Property JiaShiName = new Property(40, String.class, "jiaShiName", false, "JIA_SHI_NAME");
        public final static Property JiaShiSex = new Property(41, String.class, "jiaShiSex", false, "JIA_SHI_SEX");
        public final static Property JiaShiZJCX = new Property(42, String.class, "jiaShiZJCX", false, "JIA_SHI_ZJCX");
        public final static Property JiaShiGetDate = new Property(43, String.class, "jiaShiGetDate", false, "JIA_SHI_GET_DATE");
        public final static Property JiaShiYxq = new Property(44, String.class, "jiaShiYxq", false, "JIA_SHI_YXQ");
        public final static Property JiaShiAddress = new Property(45, String.class, "jiaShiAddress", false, "JIA_SHI_ADDRESS");
        /**
         * Ordinals 46 to 48 are plain TEXT columns holding whatever string the entity carries; the
         * schema does not check their format.
         */
        public final static Property HeaderImg = new Property(46, String.class, "headerImg", false, "HEADER_IMG");
        public final static Property CardImgsStr = new Property(47, String.class, "cardImgsStr", false, "CARD_IMGS_STR");
        public final static Property JiashiImgsStr = new Property(48, String.class, "jiashiImgsStr", false, "JIASHI_IMGS_STR");
        /**
         * Res01 to Res05 take the last five ordinals, 49 to 53. A new column added after them
         * would take ordinal 54 and statement index 55.
         */
        public final static Property Res01 = new Property(49, String.class, "res01", false, "RES01");
        public final static Property Res02 = new Property(50, String.class, "res02", false, "RES02");
        public final static Property Res03 = new Property(51, String.class, "res03", false, "RES03");
        public final static Property Res04 = new Property(52, String.class, "res04", false, "RES04");
        public final static Property Res05 = new Property(53, String.class, "res05", false, "RES05");
    }


    /**
     * Builds the DAO from table and column configuration alone, with no session attached.
     */
    public CustomerModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also passes the owning DaoSession to the base class.
     */
    public CustomerModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "CUSTOMER_MODEL"
        // (...), so calling it again on a database that already has the table does nothing. With
        // false, SQLite raises an error when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT stops ids of deleted
        // rows from being handed out again. IS_HAVE_JIA_SHI_CARD is the only column declared NOT
        // NULL; every other column accepts NULL, which matches the null checks in bindValues. The
        // trailing comments give each column's ordinal and field name.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTRACT_MODEL_ID\" INTEGER," + // 1: contractModelId
                "\"PEOPLE_TYPE\" TEXT," + // 2: peopleType
                "\"ID_CARD_NAME\" TEXT," + // 3: idCardName
                "\"ID_SEX\" TEXT," + // 4: idSex
                "\"ID_CARD\" TEXT," + // 5: idCard
                "\"ID_BIRTHDAY\" TEXT," + // 6: idBirthday
                "\"ID_MINZU\" TEXT," + // 7: idMinzu
                "\"ID_ADDRESS\" TEXT," + // 8: idAddress
                "\"ID_QFJG\" TEXT," + // 9: idQfjg
                "\"ID_YOU_XIAO_QI\" TEXT," + // 10: idYouXiaoQi
                "\"ID_PHONE\" TEXT," + // 11: idPhone
                "\"HU_ZHAO_NAME\" TEXT," + // 12: huZhaoName
                "\"HU_ZHAO_SEX\" TEXT," + // 13: huZhaoSex
                "\"HU_ZHAO_CARD\" TEXT," + // 14: huZhaoCard
                "\"HU_ZHAO_BIRTHDAY\" TEXT," + // 15: huZhaoBirthday
                "\"HU_ZHAO_PHONE\" TEXT," + // 16: huZhaoPhone
                "\"HU_ZHAO_ADDRESS\" TEXT," + // 17: huZhaoAddress
                "\"HU_ZHAO_QFDD\" TEXT," + // 18: huZhaoQfdd
                "\"HU_ZHAO_QFRQ\" TEXT," + // 19: huZhaoQfrq
                "\"HU_ZHAO_YXQ\" TEXT," + // 20: huZhaoYxq
                "\"HU_ZHAO_QFJG\" TEXT," + // 21: huZhaoQfjg
                "\"GAT_NAME\" TEXT," + // 22: gatName
                "\"GAT_SEX\" TEXT," + // 23: gatSex
                "\"GAT_CARD\" TEXT," + // 24: gatCard
                "\"GAT_BIRTHDAY\" TEXT," + // 25: gatBirthday
                "\"GAT_PHONE\" TEXT," + // 26: gatPhone
                "\"GAT_QFDD\" TEXT," + // 27: gatQfdd
                "\"GAT_YXQ\" TEXT," + // 28: gatYxq
                "\"GAT_QFJG\" TEXT," + // 29: gatQfjg
                "\"OTHER_NAME\" TEXT," + // 30: otherName
                "\"OTHER_SEX\" TEXT," + // 31: otherSex
                "\"OTHER_CARD\" TEXT," + // 32: otherCard
                "\"OTHER_BIRTHDAY\" TEXT," + // 33: otherBirthday
                "\"OTHER_PHONE\" TEXT," + // 34: otherPhone
                "\"IS_HAVE_JIA_SHI_CARD\" INTEGER NOT NULL ," + // 35: isHaveJiaShiCard
                "\"MARRY_STYLE\" TEXT," + // 36: marryStyle
                "\"DAN_BAO_REN\" TEXT," + // 37: danBaoRen
                "\"SELECT_CARD\" TEXT," + // 38: selectCard
                "\"JIA_SHI_CARD\" TEXT," + // 39: jiaShiCard
                "\"JIA_SHI_NAME\" TEXT," + // 40: jiaShiName
                "\"JIA_SHI_SEX\" TEXT," + // 41: jiaShiSex
                "\"JIA_SHI_ZJCX\" TEXT," + // 42: jiaShiZJCX
                "\"JIA_SHI_GET_DATE\" TEXT," + // 43: jiaShiGetDate
                "\"JIA_SHI_YXQ\" TEXT," + // 44: jiaShiYxq
                "\"JIA_SHI_ADDRESS\" TEXT," + // 45: jiaShiAddress
                "\"HEADER_IMG\" TEXT," + // 46: headerImg
                "\"CARD_IMGS_STR\" TEXT," + // 47: cardImgsStr
                "\"JIASHI_IMGS_STR\" TEXT," + // 48: jiashiImgsStr
                "\"RES01\" TEXT," + // 49: res01
                "\"RES02\" TEXT," + // 50: res02
                "\"RES03\" TEXT," + // 51: res03
                "\"RES04\" TEXT," + // 52: res04
                "\"RES05\" TEXT);"); // 53: res05
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this produces DROP TABLE IF EXISTS "CUSTOMER_MODEL", which is
        // harmless when the table is missing; with false, SQLite raises an error in that case. All
        // stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a prepared insert or update statement, at parameter indexes 1 to 54,
     * one per column in ordinal order. Non-null object fields are bound with bindLong or
     * bindString, and null fields are skipped. The boolean is always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerModel entity) {
        // The statement may be reused for several entities, and a null field leaves its parameter
        // untouched. Without this clear, an entity with a null idSex would inherit the previous
        // entity's idSex at index 5. After the clear, unbound parameters go in as NULL.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound, so NULL is inserted into the INTEGER PRIMARY KEY
        // column and SQLite picks a new rowid in its place. A non-null id inserts or updates that
        // exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The statement index is the property ordinal plus one: contractModelId has ordinal 1 and
        // binds at 2.
        Long contractModelId = entity.getContractModelId();
        if (contractModelId != null) {
            stmt.bindLong(2, contractModelId);
        }

        // Only null is skipped; an empty string is a non-null value and is stored as an empty
        // TEXT, not as NULL.
        String peopleType = entity.getPeopleType();
        if (peopleType != null) {
            stmt.bindString(3, peopleType);
        }

        String idCardName = entity.getIdCardName();
        if (idCardName != null) {
            stmt.bindString(4, idCardName);
        }

        String idSex = entity.getIdSex();
        if (idSex != null) {
            stmt.bindString(5, idSex);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(6, idCard);
        }

        String idBirthday = entity.getIdBirthday();
        if (idBirthday != null) {
            stmt.bindString(7, idBirthday);
        }

        String idMinzu = entity.getIdMinzu();
        if (idMinzu != null) {
            stmt.bindString(8, idMinzu);
        }

        String idAddress = entity.getIdAddress();
        if (idAddress != null) {
            stmt.bindString(9, idAddress);
        }

        String idQfjg = entity.getIdQfjg();
        if (idQfjg != null) {
            stmt.bindString(10, idQfjg);
        }

        String idYouXiaoQi = entity.getIdYouXiaoQi();
        if (idYouXiaoQi != null) {
            stmt.bindString(11, idYouXiaoQi);
        }

        String idPhone = entity.getIdPhone();
        if (idPhone != null) {
            stmt.bindString(12, idPhone);
        }

        // The huZhao fields bind at indexes 13 to 22, matching ordinals 12 to 21.
        String huZhaoName = entity.getHuZhaoName();
        if (huZhaoName != null) {
            stmt.bindString(13, huZhaoName);
        }

        String huZhaoSex = entity.getHuZhaoSex();
        if (huZhaoSex != null) {
            stmt.bindString(14, huZhaoSex);
        }

        String huZhaoCard = entity.getHuZhaoCard();
        if (huZhaoCard != null) {
            stmt.bindString(15, huZhaoCard);
        }

        String huZhaoBirthday = entity.getHuZhaoBirthday();
        if (huZhaoBirthday != null) {
            stmt.bindString(16, huZhaoBirthday);
        }

        String huZhaoPhone = entity.getHuZhaoPhone();
        if (huZhaoPhone != null) {
            stmt.bindString(17, huZhaoPhone);
        }

        String huZhaoAddress = entity.getHuZhaoAddress();
        if (huZhaoAddress != null) {
            stmt.bindString(18, huZhaoAddress);
        }

        String huZhaoQfdd = entity.getHuZhaoQfdd();
        if (huZhaoQfdd != null) {
            stmt.bindString(19, huZhaoQfdd);
        }

        String huZhaoQfrq = entity.getHuZhaoQfrq();
        if (huZhaoQfrq != null) {
            stmt.bindString(20, huZhaoQfrq);
        }

        String huZhaoYxq = entity.getHuZhaoYxq();
        if (huZhaoYxq != null) {
            stmt.bindString(21, huZhaoYxq);
        }

        String huZhaoQfjg = entity.getHuZhaoQfjg();
        if (huZhaoQfjg != null) {
            stmt.bindString(22, huZhaoQfjg);
        }

        // The gat fields bind at indexes 23 to 30.
        String gatName = entity.getGatName();
        if (gatName != null) {
            stmt.bindString(23, gatName);
        }

        String gatSex = entity.getGatSex();
        if (gatSex != null) {
            stmt.bindString(24, gatSex);
        }

        String gatCard = entity.getGatCard();
        if (gatCard != null) {
            stmt.bindString(25, gatCard);
        }

        String gatBirthday = entity.getGatBirthday();
        if (gatBirthday != null) {
            stmt.bindString(26, gatBirthday);
        }

        String gatPhone = entity.getGatPhone();
        if (gatPhone != null) {
            stmt.bindString(27, gatPhone);
        }

        String gatQfdd = entity.getGatQfdd();
        if (gatQfdd != null) {
            stmt.bindString(28, gatQfdd);
        }

        String gatYxq = entity.getGatYxq();
        if (gatYxq != null) {
            stmt.bindString(29, gatYxq);
        }

        String gatQfjg = entity.getGatQfjg();
        if (gatQfjg != null) {
            stmt.bindString(30, gatQfjg);
        }

        // The other fields bind at indexes 31 to 35. Index 36 then goes to the boolean below.
        String otherName = entity.getOtherName();
        if (otherName != null) {
            stmt.bindString(31, otherName);
        }

        String otherSex = entity.getOtherSex();
        if (otherSex != null) {
            stmt.bindString(32, otherSex);
        }

        String otherCard = entity.getOtherCard();
        if (otherCard != null) {
            stmt.bindString(33, otherCard);
        }

        String otherBirthday = entity.getOtherBirthday();
        if (otherBirthday != null) {
            stmt.bindString(34, otherBirthday);
        }

        String otherPhone = entity.getOtherPhone();
        if (otherPhone != null) {
            stmt.bindString(35, otherPhone);
        }

        // No null check is possible or needed for a primitive: true binds 1 and false binds 0.
        // This satisfies the column's NOT NULL rule on every insert.
        stmt.bindLong(36, entity.getIsHaveJiaShiCard() ? 1L: 0L);
 
        // Indexing continues at 37 for ordinal 36. Inserting a new column before this point would
        // shift every index below it by one.
        String marryStyle = entity.getMarryStyle();
        if (marryStyle != null) {
            stmt.bindString(37, marryStyle);
        }
 
        String danBaoRen = entity.getDanBaoRen();
        if (danBaoRen != null) {
            stmt.bindString(38, danBaoRen);
        }
 
        String selectCard = entity.getSelectCard();
        if (selectCard != null) {
            stmt.bindString(39, selectCard);
        }
 
        // The jiaShi fields bind at indexes 40 to 46, in the same order as their ordinals 39 to
        // 45.
        String jiaShiCard = entity.getJiaShiCard();
        if (jiaShiCard != null) {
            stmt.bindString(40, jiaShiCard);
        }
 
        String jiaShiName = entity.getJiaShiName();
        if (jiaShiName != null) {
            stmt.bindString(41, jiaShiName);
        }
 
        String jiaShiSex = entity.getJiaShiSex();
        if (jiaShiSex != null) {
            stmt.bindString(42, jiaShiSex);
        }
 
        String jiaShiZJCX = entity.getJiaShiZJCX();
        if (jiaShiZJCX != null) {
            stmt.bindString(43, jiaShiZJCX);
        }
 
        String jiaShiGetDate = entity.getJiaShiGetDate();
        if (jiaShiGetDate != null) {
            stmt.bindString(44, jiaShiGetDate);
        }
 
        String jiaShiYxq = entity.getJiaShiYxq();
        if (jiaShiYxq != null) {
            stmt.bindString(45, jiaShiYxq);
        }
 
        String jiaShiAddress = entity.getJiaShiAddress();
        if (jiaShiAddress != null) {
            stmt.bindString(46, jiaShiAddress);
        }
 
        // The three image-named strings bind at 47 to 49 as opaque text.
        String headerImg = entity.getHeaderImg();
        if (headerImg != null) {
            stmt.bindString(47, headerImg);
        }
 
        String cardImgsStr = entity.getCardImgsStr();
        if (cardImgsStr != null) {
            stmt.bindString(48, cardImgsStr);
        }
 
        String jiashiImgsStr = entity.getJiashiImgsStr();
        if (jiashiImgsStr != null) {
            stmt.bindString(49, jiashiImgsStr);
        }
 
        // The res fields bind at indexes 50 to 54.
        String res01 = entity.getRes01();
        if (res01 != null) {
            stmt.bindString(50, res01);
        }
 
        String res02 = entity.getRes02();
        if (res02 != null) {
            stmt.bindString(51, res02);
        }
 
        String res03 = entity.getRes03();
        if (res03 != null) {
            stmt.bindString(52, res03);
        }
 
        String res04 = entity.getRes04();
        if (res04 != null) {
            stmt.bindString(53, res04);
        }
 
        String res05 = entity.getRes05();
        if (res05 != null) {
            // Index 54 is the last one, ordinal 53 plus one. The number of placeholders in the
            // insert and update statements has to reach this index, so it has to match the 54
            // columns in createTable.
            stmt.bindString(54, res05);
        }
    }

    /**
     * Does the same work for Android's own SQLiteStatement, index for index. Any change to the
     * column mapping must be made here as well as in the DatabaseStatement overload, or the two
     * paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerModel entity) {
        // Clears earlier bindings for the same reason as the other overload: skipped null fields
        // must reach the database as NULL, not as the last entity's values.
        stmt.clearBindings();
 
        // A null id lets SQLite assign the key on insert, as in the other overload.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long contractModelId = entity.getContractModelId();
        if (contractModelId != null) {
            stmt.bindLong(2, contractModelId);
        }

        String peopleType = entity.getPeopleType();
        if (peopleType != null) {
            stmt.bindString(3, peopleType);
        }

        String idCardName = entity.getIdCardName();
        if (idCardName != null) {
            stmt.bindString(4, idCardName);
        }

        String idSex = entity.getIdSex();
        if (idSex != null) {
            stmt.bindString(5, idSex);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(6, idCard);
        }

        String idBirthday = entity.getIdBirthday();
        if (idBirthday != null) {
            stmt.bindString(7, idBirthday);
        }

        String idMinzu = entity.getIdMinzu();
        if (idMinzu != null) {
            stmt.bindString(8, idMinzu);
        }

        String idAddress = entity.getIdAddress();
        if (idAddress != null) {
            stmt.bindString(9, idAddress);
        }

        String idQfjg = entity.getIdQfjg();
        if (idQfjg != null) {
            stmt.bindString(10, idQfjg);
        }

        String idYouXiaoQi = entity.getIdYouXiaoQi();
        if (idYouXiaoQi != null) {
            stmt.bindString(11, idYouXiaoQi);
        }

        String idPhone = entity.getIdPhone();
        if (idPhone != null) {
            stmt.bindString(12, idPhone);
        }

        // The huZhao group again occupies indexes 13 to 22.
        String huZhaoName = entity.getHuZhaoName();
        if (huZhaoName != null) {
            stmt.bindString(13, huZhaoName);
        }

        String huZhaoSex = entity.getHuZhaoSex();
        if (huZhaoSex != null) {
            stmt.bindString(14, huZhaoSex);
        }

        String huZhaoCard = entity.getHuZhaoCard();
        if (huZhaoCard != null) {
            stmt.bindString(15, huZhaoCard);
        }

        String huZhaoBirthday = entity.getHuZhaoBirthday();
        if (huZhaoBirthday != null) {
            stmt.bindString(16, huZhaoBirthday);
        }

        String huZhaoPhone = entity.getHuZhaoPhone();
        if (huZhaoPhone != null) {
            stmt.bindString(17, huZhaoPhone);
        }

        String huZhaoAddress = entity.getHuZhaoAddress();
        if (huZhaoAddress != null) {
            stmt.bindString(18, huZhaoAddress);
        }

        String huZhaoQfdd = entity.getHuZhaoQfdd();
        if (huZhaoQfdd != null) {
            stmt.bindString(19, huZhaoQfdd);
        }

        String huZhaoQfrq = entity.getHuZhaoQfrq();
        if (huZhaoQfrq != null) {
            stmt.bindString(20, huZhaoQfrq);
        }

        String huZhaoYxq = entity.getHuZhaoYxq();
        if (huZhaoYxq != null) {
            stmt.bindString(21, huZhaoYxq);
        }

        String huZhaoQfjg = entity.getHuZhaoQfjg();
        if (huZhaoQfjg != null) {
            stmt.bindString(22, huZhaoQfjg);
        }

        String gatName = entity.getGatName();
        if (gatName != null) {
            stmt.bindString(23, gatName);
        }

        String gatSex = entity.getGatSex();
        if (gatSex != null) {
            stmt.bindString(24, gatSex);
        }

        String gatCard = entity.getGatCard();
        if (gatCard != null) {
            stmt.bindString(25, gatCard);
        }

        String gatBirthday = entity.getGatBirthday();
        if (gatBirthday != null) {
            stmt.bindString(26, gatBirthday);
        }

        String gatPhone = entity.getGatPhone();
        if (gatPhone != null) {
            stmt.bindString(27, gatPhone);
        }

        String gatQfdd = entity.getGatQfdd();
        if (gatQfdd != null) {
            stmt.bindString(28, gatQfdd);
        }

        String gatYxq = entity.getGatYxq();
        if (gatYxq != null) {
            stmt.bindString(29, gatYxq);
        }

        String gatQfjg = entity.getGatQfjg();
        if (gatQfjg != null) {
            stmt.bindString(30, gatQfjg);
        }

        // The other group occupies 31 to 35.
        String otherName = entity.getOtherName();
        if (otherName != null) {
            stmt.bindString(31, otherName);
        }

        String otherSex = entity.getOtherSex();
        if (otherSex != null) {
            stmt.bindString(32, otherSex);
        }

        String otherCard = entity.getOtherCard();
        if (otherCard != null) {
            stmt.bindString(33, otherCard);
        }

        String otherBirthday = entity.getOtherBirthday();
        if (otherBirthday != null) {
            stmt.bindString(34, otherBirthday);
        }

        String otherPhone = entity.getOtherPhone();
        if (otherPhone != null) {
            stmt.bindString(35, otherPhone);
        }

        // Writes 1 or 0 every time, keeping the NOT NULL column filled.
        stmt.bindLong(36, entity.getIsHaveJiaShiCard() ? 1L: 0L);
 
        // From here the indexes run 37 to 54 in the same order as the other overload.
        String marryStyle = entity.getMarryStyle();
        if (marryStyle != null) {
            stmt.bindString(37, marryStyle);
        }
 
        String danBaoRen = entity.getDanBaoRen();
        if (danBaoRen != null) {
            stmt.bindString(38, danBaoRen);
        }
 
        String selectCard = entity.getSelectCard();
        if (selectCard != null) {
            stmt.bindString(39, selectCard);
        }
 
        String jiaShiCard = entity.getJiaShiCard();
        if (jiaShiCard != null) {
            stmt.bindString(40, jiaShiCard);
        }
 
        String jiaShiName = entity.getJiaShiName();
        if (jiaShiName != null) {
            stmt.bindString(41, jiaShiName);
        }
 
        String jiaShiSex = entity.getJiaShiSex();
        if (jiaShiSex != null) {
            stmt.bindString(42, jiaShiSex);
        }
 
        String jiaShiZJCX = entity.getJiaShiZJCX();
        if (jiaShiZJCX != null) {
            stmt.bindString(43, jiaShiZJCX);
        }
 
        String jiaShiGetDate = entity.getJiaShiGetDate();
        if (jiaShiGetDate != null) {
            stmt.bindString(44, jiaShiGetDate);
        }
 
        String jiaShiYxq = entity.getJiaShiYxq();
        if (jiaShiYxq != null) {
            stmt.bindString(45, jiaShiYxq);
        }
 
        String jiaShiAddress = entity.getJiaShiAddress();
        if (jiaShiAddress != null) {
            stmt.bindString(46, jiaShiAddress);
        }
 
        String headerImg = entity.getHeaderImg();
        if (headerImg != null) {
            stmt.bindString(47, headerImg);
        }
 
        String cardImgsStr = entity.getCardImgsStr();
        if (cardImgsStr != null) {
            stmt.bindString(48, cardImgsStr);
        }
 
        String jiashiImgsStr = entity.getJiashiImgsStr();
        if (jiashiImgsStr != null) {
            stmt.bindString(49, jiashiImgsStr);
        }
 
        // The last five indexes, 50 to 54, carry res01 to res05.
        String res01 = entity.getRes01();
        if (res01 != null) {
            stmt.bindString(50, res01);
        }
 
        String res02 = entity.getRes02();
        if (res02 != null) {
            stmt.bindString(51, res02);
        }
 
        String res03 = entity.getRes03();
        if (res03 != null) {
            stmt.bindString(52, res03);
        }
 
        String res04 = entity.getRes04();
        if (res04 != null) {
            stmt.bindString(53, res04);
        }
 
        String res05 = entity.getRes05();
        if (res05 != null) {
            // This overload also ends at index 54; the two methods should always finish on the
            // same index.
            stmt.bindString(54, res05);
        }
    }

    /**
     * Reads only the key from a row whose CUSTOMER_MODEL columns start at offset within the
     * cursor. For example, with offset 10 the key comes from cursor column 10.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0, since getLong would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomerModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 54 column values to the constructor by position, so
        // the argument order must match the constructor's parameter order. Swapping two String
        // arguments would still compile but would fill the wrong fields. Each nullable column is
        // checked with isNull first, so NULL becomes null. The boolean at offset + 35 is read with
        // getShort and is true for any non-zero value. With offset 10, res05 is read from cursor
        // column 63.
        CustomerModel entity = new CustomerModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contractModelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // peopleType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idCardName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idSex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // idCard
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // idBirthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idMinzu
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // idAddress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // idQfjg
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // idYouXiaoQi
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // idPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // huZhaoName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // huZhaoSex
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // huZhaoCard
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // huZhaoBirthday
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // huZhaoPhone
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // huZhaoAddress
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // huZhaoQfdd
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // huZhaoQfrq
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // huZhaoYxq
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // huZhaoQfjg
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // gatName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // gatSex
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // gatCard
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // gatBirthday
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // gatPhone
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // gatQfdd
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // gatYxq
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // gatQfjg
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // otherName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // otherSex
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // otherCard
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // otherBirthday
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // otherPhone
            cursor.getShort(offset + 35) != 0, // isHaveJiaShiCard
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // marryStyle
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // danBaoRen
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // selectCard
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // jiaShiCard
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // jiaShiName
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // jiaShiSex
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // jiaShiZJCX
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // jiaShiGetDate
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // jiaShiYxq
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // jiaShiAddress
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // headerImg
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // cardImgsStr
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // jiashiImgsStr
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // res01
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // res02
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // res03
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // res04
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53) // res05
        );
        // Each call returns a fresh object; the next overload fills an existing instance instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerModel entity, int offset) {
        // Overwrites every field of the given entity from the row, setting fields to null where
        // the column is NULL, so no value from the entity's earlier state survives. Offsets follow
        // the same ordinals as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContractModelId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPeopleType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdCardName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIdCard(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdMinzu(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIdQfjg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIdYouXiaoQi(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIdPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Offsets 12 to 21 fill the huZhao fields in ordinal order.
        entity.setHuZhaoName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHuZhaoSex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHuZhaoCard(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHuZhaoBirthday(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHuZhaoPhone(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHuZhaoAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHuZhaoQfdd(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHuZhaoQfrq(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHuZhaoYxq(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHuZhaoQfjg(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Offsets 22 to 29 fill the gat fields.
        entity.setGatName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGatSex(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGatCard(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setGatBirthday(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGatPhone(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setGatQfdd(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setGatYxq(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setGatQfjg(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOtherName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOtherSex(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setOtherCard(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setOtherBirthday(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setOtherPhone(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // As in the constructor path, 0 gives false and any other stored value gives true; there
        // is no null branch because the column is NOT NULL.
        entity.setIsHaveJiaShiCard(cursor.getShort(offset + 35) != 0);
        entity.setMarryStyle(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDanBaoRen(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSelectCard(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Offsets 39 to 45 fill the jiaShi fields.
        entity.setJiaShiCard(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setJiaShiName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setJiaShiSex(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setJiaShiZJCX(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setJiaShiGetDate(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setJiaShiYxq(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setJiaShiAddress(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setHeaderImg(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCardImgsStr(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setJiashiImgsStr(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        // Offsets 49 to 53 fill res01 to res05. This is the last column, and it must match the
        // final argument of the other readEntity.
        entity.setRes01(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setRes02(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setRes03(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setRes04(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setRes05(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomerModel entity, long rowId) {
        // rowId is the value SQLite reports for the new row. Because _id is INTEGER PRIMARY KEY,
        // the rowid and _id are the same value. Writing it into the entity lets later updates and
        // deletes find the row. For example, an insert with a null id that lands as rowid 7 leaves
        // the entity with id 7.
        entity.setId(rowId);
        // The primitive rowId is boxed to Long for the base class's key handling.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomerModel entity) {
        // Returns null for a null entity, and also for an entity that has not been inserted yet,
        // since its id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CustomerModel entity) {
        // True once the entity has an id, whether from an insert or set by the caller. The entity
        // must be non-null, because getId is called on it directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO accept update operations for CustomerModel rows. The
        // entity has setters for every column and a key to match rows on.
        return true;
    }
    
}
