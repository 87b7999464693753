// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served): the FROM part of a Select or
// Delete, with its conditions; the values of the "?" in the conditions are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Select or Delete over one Model's table; for a Select, execute() and executeSingle() build
 * every row as a new Model instance filled by loadFromCursor.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        mWhere.append(mWhere.length() == 0 ? "" : " AND ").append('(').append(clause).append(')');
        if (args != null) {
            Collections.addAll(mArguments, args);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    /** The rows selected (empty for a Delete, which removes them). */
    public <T extends Model> List<T> execute() {
        String table = Cache.tableName(mType);
        StringBuilder sql = new StringBuilder(mDelete ? "DELETE FROM " : "SELECT * FROM ").append(table);
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mDelete) {
            Cache.openDatabase().execSQL(sql.toString(), mArguments.toArray());
            return new ArrayList<>();
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit != null) {
            sql.append(" LIMIT ").append(mLimit);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql.toString(), stringArguments())) {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T row = (T) mType.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ActiveAndroid: cannot create " + mType.getName(), e);
        }
        return rows;
    }

    /** The first row selected, or null when there is none. */
    public <T extends Model> T executeSingle() {
        if (!mDelete) {
            mLimit = "1";
        }
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A query binds text only: booleans become 1/0 as they are stored. */
    private String[] stringArguments() {
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            args[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return args;
    }
}
