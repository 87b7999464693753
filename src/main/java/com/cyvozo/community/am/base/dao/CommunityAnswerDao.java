/*
 * Maps CommunityAnswer entities to the six-column COMMUNITY_ANSWER table through greenDAO, reading
 * and writing the entity's public fields directly instead of going through accessors. Every
 * non-key column is nullable. bindValues leaves a null field unbound so it is stored as NULL, and
 * readEntity turns a NULL column back into null. On insert, greenDAO binds the values and then
 * calls updateKeyAfterInsert, which puts the new row id into the entity.
 */
package com.cyvozo.community.am.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;

/**
 * DAO for table "COMMUNITY_ANSWER" (回答草稿). Column 0 is the primary key "_id".
 */
public class CommunityAnswerDao extends AbstractDao<CommunityAnswer, Long> {

    public static final String TABLENAME = "COMMUNITY_ANSWER";

    /**
     * Properties of entity CommunityAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 line up with cursor offset + ordinal and with bind index ordinal + 1.
         * For example, Content is ordinal 5, read at offset + 5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId, answerId and questionId are boxed Longs here, so each of them can be null in
         * this table.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property AnswerId = new Property(2, Long.class, "answerId", false, "ANSWER_ID");
        public final static Property QuestionId = new Property(3, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property QuestionTitle = new Property(4, String.class, "questionTitle", false, "QUESTION_TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
    }

    public CommunityAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint; every other column accepts NULL, which matches the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_ANSWER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"ANSWER_ID\" INTEGER ," + // 2: answerId
                "\"QUESTION_ID\" INTEGER ," + // 3: questionId
                "\"QUESTION_TITLE\" TEXT ," + // 4: questionTitle
                "\"CONTENT\" TEXT );"); // 5: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_ANSWER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityAnswer entity) {
        // clearBindings resets all six parameters, so any field skipped below for being null ends
        // up bound as NULL.
        stmt.clearBindings();

        // A null id leaves _id unbound, so AUTOINCREMENT picks the next key.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.userId;
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long answerId = entity.answerId;
        if (answerId != null) {
            stmt.bindLong(3, answerId);
        }

        Long questionId = entity.questionId;
        if (questionId != null) {
            stmt.bindLong(4, questionId);
        }

        String questionTitle = entity.questionTitle;
        if (questionTitle != null) {
            stmt.bindString(5, questionTitle);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does; when a column is added or reordered,
     * both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityAnswer entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.userId;
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long answerId = entity.answerId;
        if (answerId != null) {
            stmt.bindLong(3, answerId);
        }

        Long questionId = entity.questionId;
        if (questionId != null) {
            stmt.bindLong(4, questionId);
        }

        String questionTitle = entity.questionTitle;
        if (questionTitle != null) {
            stmt.bindString(5, questionTitle);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommunityAnswer readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, so changing the entity constructor's
        // parameter order requires changing this call too.
        CommunityAnswer entity = new CommunityAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // answerId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // questionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // questionTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommunityAnswer entity, int offset) {
        // Fills an existing object in place instead of creating a new one, with the same null
        // handling as the constructor path.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.answerId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.questionId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.questionTitle = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.content = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(CommunityAnswer entity, long rowId) {
        // The public id field receives the SQLite row id, so later updates and deletes can find
        // the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CommunityAnswer entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityAnswer entity) {
        // Like the other DAOs here, it does not guard against a null entity the way getKey does.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update entities of this type after they have been inserted.
        return true;
    }

}
