/*
 * Builds the database schema from four DAO classes and hands out DaoSession objects over one
 * database. The constructor registers each DAO class with greenDAO, and createAllTables and
 * dropAllTables call each DAO's static table methods, so a new DAO must be added in all three
 * places. A database is opened through an OpenHelper subclass, which creates the tables for a new
 * database. A DaoMaster then wraps that Database, and newSession builds sessions from the
 * registered configurations.
 */
package com.cylarex.videoproject.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers; raising it sends an existing
     * database through onUpgrade, which in DevOpenHelper drops every table and its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BusinessModelDao.createTable(db, ifNotExists);
        ContractModelDao.createTable(db, ifNotExists);
        CustomerModelDao.createTable(db, ifNotExists);
        AutoVideoModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BusinessModelDao.dropTable(db, ifExists);
        ContractModelDao.dropTable(db, ifExists);
        CustomerModelDao.dropTable(db, ifExists);
        AutoVideoModelDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens or creates a writable database named name through DevOpenHelper and returns a session
     * with Session identity scope; because that helper drops all tables on a version change, data
     * stored this way does not survive a SCHEMA_VERSION increase.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BusinessModelDao.class);
        registerDaoClass(ContractModelDao.class);
        registerDaoClass(CustomerModelDao.class);
        registerDaoClass(AutoVideoModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs when the database is first created, so a
            // table that already exists makes CREATE TABLE fail.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables missing from the old schema, and onCreate then
            // rebuilds all four tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
