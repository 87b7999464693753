// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served): a row of a table, stored in
// the app's SQLite database (see Cache).
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

public abstract class Model {
    /** The row's Id column; null until saved or loaded. */
    private Long mId;

    /** Inserts the row, or updates it when it was saved or loaded before. Returns its id. */
    public final Long save() {
        String table = Cache.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.columns(getClass())) {
                Cache.put(values, Cache.columnName(field), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null || Cache.openDatabase().update(table, values, Cache.ID + " = ?",
                new String[]{mId.toString()}) == 0) {
            // a unique column declared ON CONFLICT REPLACE replaces the row it clashes with
            mId = Cache.openDatabase().insertOrThrow(table, null, values);
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            Cache.openDatabase().delete(Cache.tableName(getClass()), Cache.ID + " = ?",
                    new String[]{mId.toString()});
            mId = null;
        }
    }

    /** Fills this object from the current row of a "SELECT *" cursor. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(Cache.ID));
        try {
            for (Field field : Cache.columns(getClass())) {
                int index = cursor.getColumnIndex(Cache.columnName(field));
                Object value = index < 0 ? null : Cache.read(cursor, index, field.getType());
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(this, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
