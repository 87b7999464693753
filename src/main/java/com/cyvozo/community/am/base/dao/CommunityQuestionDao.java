/*
 * Maps CommunityQuestion entities to the five-column COMMUNITY_QUESTION table through greenDAO,
 * using the entity's public fields. userId is a primitive and NOT NULL, while title, content and
 * sectionsGson are nullable TEXT. bindValues writes a new or changed entity into a statement,
 * readEntity and readKey rebuild it from a cursor at an offset, and updateKeyAfterInsert copies
 * the assigned row id back into the entity.
 */
package com.cyvozo.community.am.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cyvozo.community.am.ui.question.model.CommunityQuestion;

/**
 * DAO for table "COMMUNITY_QUESTION" (问题草稿). Column 0 is the primary key "_id".
 */
public class CommunityQuestionDao extends AbstractDao<CommunityQuestion, Long> {

    public static final String TABLENAME = "COMMUNITY_QUESTION";

    /**
     * Properties of entity CommunityQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class here, unlike Long in the answer table, is why USER_ID is created NOT NULL and
         * why it is bound and read with no null check.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * The DAO stores this string as plain TEXT and returns it unchanged; it never parses it.
         */
        public final static Property SectionsGson = new Property(4, String.class, "sectionsGson", false, "SECTIONS_GSON");
    }

    public CommunityQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order defines the offsets readEntity uses. USER_ID is the only non-key
        // column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_QUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"TITLE\" TEXT ," + // 2: title
                "\"CONTENT\" TEXT ," + // 3: content
                "\"SECTIONS_GSON\" TEXT );"); // 4: sectionsGson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityQuestion entity) {
        // Clearing first means any null string field below is stored as NULL rather than as a
        // value left over from an earlier bind.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally at index 2, because a primitive userId can never be null.
        stmt.bindLong(2, entity.userId);

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(4, content);
        }

        String sectionsGson = entity.sectionsGson;
        if (sectionsGson != null) {
            stmt.bindString(5, sectionsGson);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload index for index: id 1, userId 2, title 3, content
     * 4, sectionsGson 5.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityQuestion entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.userId);

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(4, content);
        }

        String sectionsGson = entity.sectionsGson;
        if (sectionsGson != null) {
            stmt.bindString(5, sectionsGson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommunityQuestion readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order; only userId is read without a null check.
        CommunityQuestion entity = new CommunityQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sectionsGson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommunityQuestion entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // Read with no null check, which is consistent with the NOT NULL column.
        entity.userId = cursor.getLong(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.content = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.sectionsGson = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(CommunityQuestion entity, long rowId) {
        // Storing the row id makes hasKey true, so later saves update this row instead of
        // inserting a new one.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CommunityQuestion entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityQuestion entity) {
        // A non-null id marks an entity that already has a row.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
