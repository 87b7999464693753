// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served): the app's SQLite database and
// the table of each Model class.
package com.activeandroid;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app never calls an initialize: the database is opened from the running application's context on
 * first use (and again when the application changes, as between Robolectric tests), and each Model's
 * table is made from its {@link Column} fields the first time that Model is used.
 */
public final class Cache {
    static final String ID = "Id";
    private static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, String> sTables = new HashMap<>();
    private static final Map<Class<?>, List<Field>> sColumns = new HashMap<>();

    private Cache() {
    }

    public static synchronized SQLiteDatabase openDatabase() {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            throw new IllegalStateException("ActiveAndroid: no application is running");
        }
        if (sDatabase == null || !sDatabase.isOpen() || sContext != context) {
            if (sDatabase != null && sDatabase.isOpen()) {
                sDatabase.close();
            }
            sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            sContext = context;
            sTables.clear();
        }
        return sDatabase;
    }

    /** Name of the table of a Model class, creating the table if needed. */
    public static synchronized String tableName(Class<?> type) {
        SQLiteDatabase db = openDatabase();
        String name = sTables.get(type);
        if (name == null) {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getSimpleName();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            db.execSQL(sql.append(')').toString());
            sTables.put(type, name);
        }
        return name;
    }

    /** The annotated fields of a Model class and its Model superclasses. */
    static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = sColumns.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            sColumns.put(type, fields);
        }
        return fields;
    }

    static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    /** The value of a column for a field of the given type; null for SQL NULL. */
    static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
