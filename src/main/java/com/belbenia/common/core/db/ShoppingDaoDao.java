/*
 * Maps ShoppingDao entities, the items of the local shopping cart, to the SHOPPING_DAO table: an
 * _id key, required CID and PRICE columns, and nullable LOGO, NAME, UNIT, SUB and PLACECLS text.
 * DaoMaster creates and drops the table. The bind methods write fields by index from 1 and the
 * read methods read them by offset from 0, so the order in Properties, in CREATE TABLE and in all
 * four methods must stay the same. Null text fields round-trip as NULL; cid and price always carry
 * a value.
 */
package com.belbenia.common.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belbenia.common.dao.ShoppingDao;

// Written in the form greenDAO 3.3's generator gives for the entities of com.belbenia.common.dao;
// keep it in step with them (or regenerate) when they change.
/** 
 * DAO for table "SHOPPING_DAO".
*/
public class ShoppingDaoDao extends AbstractDao<ShoppingDao, Long> {

    public static final String TABLENAME = "SHOPPING_DAO";

    /**
     * Properties of entity ShoppingDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a Long so it can be null before insert; the primitive long and double of Cid and
         * Price match their NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Price = new Property(4, double.class, "price", false, "PRICE");
        public final static Property Unit = new Property(5, String.class, "unit", false, "UNIT");
        public final static Property Sub = new Property(6, String.class, "sub", false, "SUB");
        public final static Property Placecls = new Property(7, String.class, "placecls", false, "PLACECLS");
    }


    public ShoppingDaoDao(DaoConfig config) {
        super(config);
    }
    
    public ShoppingDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so when no id is bound SQLite
        // picks the row id and may reuse one freed by a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"LOGO\" TEXT," + // 2: logo
                "\"NAME\" TEXT," + // 3: name
                "\"PRICE\" REAL NOT NULL ," + // 4: price
                "\"UNIT\" TEXT," + // 5: unit
                "\"SUB\" TEXT," + // 6: sub
                "\"PLACECLS\" TEXT);"); // 7: placecls
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingDao entity) {
        // The statement is reused, so clearing makes every skipped null field NULL instead of the
        // last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // cid and price are primitives and are always bound, which their NOT NULL columns need.
        stmt.bindLong(2, entity.getCid());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindDouble(5, entity.getPrice());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
 
        String sub = entity.getSub();
        if (sub != null) {
            stmt.bindString(7, sub);
        }
 
        String placecls = entity.getPlacecls();
        if (placecls != null) {
            stmt.bindString(8, placecls);
        }
    }

    /**
     * Same binding for the platform statement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingDao entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindDouble(5, entity.getPrice());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
 
        String sub = entity.getSub();
        if (sub != null) {
            stmt.bindString(7, sub);
        }
 
        String placecls = entity.getPlacecls();
        if (placecls != null) {
            stmt.bindString(8, placecls);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column is read; it is null when the row carries no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShoppingDao readEntity(Cursor cursor, int offset) {
        // cid and price are read without a null check because their columns are declared NOT NULL.
        ShoppingDao entity = new ShoppingDao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getDouble(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sub
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // placecls
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShoppingDao entity, int offset) {
        // Refills an existing entity in place, as greenDAO does on refresh; it must read the same
        // offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.getDouble(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSub(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlacecls(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShoppingDao entity, long rowId) {
        // Because _id is the row id, inserting with a null id and landing in row 12 sets id 12,
        // while an entity inserted with id 5 keeps 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShoppingDao entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShoppingDao entity) {
        // A null id means not yet inserted; greenDAO's save() uses this to choose between insert
        // and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities may be updated in place as well as inserted.
        return true;
    }
    
}
