/*
 * Maps SearchDao entities to the SEARCH_DAO table: an AUTOINCREMENT _id key and a nullable MESSAGE
 * text column. DaoMaster calls the static createTable and dropTable; the bind and read methods
 * move values between entity fields and statement or cursor columns by fixed position, so the
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (from 1) and the cursor
 * offsets (from 0) must stay in step.
 */
package com.belbenia.common.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belbenia.common.dao.SearchDao;

// Written in the form greenDAO 3.3's generator gives for the entities of com.belbenia.common.dao;
// keep it in step with them (or regenerate) when they change.
/** 
 * DAO for table "SEARCH_DAO".
*/
public class SearchDaoDao extends AbstractDao<SearchDao, Long> {

    public static final String TABLENAME = "SEARCH_DAO";

    /**
     * Properties of entity SearchDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and bind index 1; ordinal 1 matches offset 1 and index
         * 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
    }


    public SearchDaoDao(DaoConfig config) {
        super(config);
    }
    
    public SearchDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE\" TEXT);"); // 1: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchDao entity) {
        // Statements are reused, so clearing first matters: a null field is left unbound and
        // stored as NULL instead of the previous entity's value, and a null id lets AUTOINCREMENT
        // pick the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    /**
     * The same binding for the platform SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchDao entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchDao readEntity(Cursor cursor, int offset) {
        SearchDao entity = new SearchDao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // message
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place instead of building a new one, reading the same offsets
     * as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, SearchDao entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchDao entity, long rowId) {
        // The row id SQLite returns becomes the entity's id, so a new entity saved with a null id
        // and stored as row 7 gets id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchDao entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchDao entity) {
        // A null id means the entity has not been stored yet; unlike getKey, a null entity throws
        // here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
