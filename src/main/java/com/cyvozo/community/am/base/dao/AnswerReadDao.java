/*
 * Maps AnswerRead entities to the ANSWER_READ table through greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into an insert or update statement, and
 * readEntity and readKey rebuild it from a cursor starting at a given column offset. The column
 * order in Properties, the CREATE statement, the bind indexes and the cursor reads must all stay
 * in step. After an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.cyvozo.community.am.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cyvozo.community.am.ui.community.db.AnswerRead;

/**
 * DAO for table "ANSWER_READ" (已读回答). Column 0 is the primary key "_id".
 */
public class AnswerReadDao extends AbstractDao<AnswerRead, Long> {

    public static final String TABLENAME = "ANSWER_READ";

    /**
     * Properties of entity AnswerRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset + 0 and bind index 1. The boxed Long lets the id
         * stay null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive long makes this column NOT NULL, so it is read without a null check.
         */
        public final static Property AnswerId = new Property(1, long.class, "answerId", false, "ANSWER_ID");
    }

    public AnswerReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANSWER_READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANSWER_ID\" INTEGER NOT NULL );"); // 1: answerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANSWER_READ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnswerRead entity) {
        // Clearing first means an earlier bind cannot carry over. A null id then leaves parameter
        // 1 as NULL, so AUTOINCREMENT assigns the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // answerId is a primitive, so it is always bound.
        stmt.bindLong(2, entity.getAnswerId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnswerRead entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAnswerId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every column read, so this entity's columns may start anywhere in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnswerRead readEntity(Cursor cursor, int offset) {
        AnswerRead entity = new AnswerRead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // answerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AnswerRead entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswerId(cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AnswerRead entity, long rowId) {
        // rowId is the key SQLite assigned, and storing it makes hasKey true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnswerRead entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnswerRead entity) {
        // Unlike getKey, this does not check for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
