// Stand-in for LitePal (org.litepal ORM over Android SQLite): not its code; only what this project calls.
package org.litepal.tablemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The database "litepal.db" of the running application (no litepal.xml needed) and the mapping
 * between model fields and columns: String → TEXT; Integer, Long, Short, Boolean → INTEGER;
 * Double, Float → REAL; Date → INTEGER milliseconds. The "id" field is the primary key.
 */
public class Connector {

    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context openedFor;
    private static SQLiteDatabase database;
    private static final Set<String> createdTables = new HashSet<>();

    /**
     * Opened for the current Application; opened again when the Application changes or the
     * database was closed.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context app = currentApplication();
        if (database == null || openedFor != app || !database.isOpen()) {
            // The helper is fixed at version 1 with empty onCreate and onUpgrade, and tables are
            // made with CREATE TABLE IF NOT EXISTS, so a table that already exists keeps its old
            // columns when model fields change; LitePal instead reads the version and the mapped
            // classes from litepal.xml and alters the tables when that version is raised.
            database = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            openedFor = app;
            createdTables.clear();
        }
        return database;
    }

    private static Context currentApplication() {
        try {
            // The Application is reached through ActivityThread by reflection, so no setup call is
            // needed in this stub; LitePal takes its Context from LitePal.initialize or
            // LitePalApplication and throws when neither has supplied one.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("LitePal: no Application is running");
            }
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot find the Application", e);
        }
    }

    /**
     * The model's table, created (with its constraints and indexes) on first use.
     */
    public static synchronized String table(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        if (createdTables.contains(table)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> indexes = new ArrayList<>();
        for (Field field : columns(modelClass)) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                if (!column.nullable()) {
                    sql.append(" NOT NULL");
                }
                if (column.unique()) {
                    sql.append(" UNIQUE");
                }
                if (!column.defaultValue().isEmpty()) {
                    // DDL takes no parameters: the default is written as a quoted literal
                    sql.append(" DEFAULT '").append(column.defaultValue().replace("'", "''")).append("'");
                }
                if (column.index()) {
                    indexes.add(field.getName());
                }
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
        for (String name : indexes) {
            db.execSQL("CREATE INDEX IF NOT EXISTS \"" + table + "_" + name + "_index\" ON \""
                    + table + "\" (\"" + name + "\")");
        }
        createdTables.add(table);
        return table;
    }

    /**
     * The fields of the model (and its superclasses below LitePalSupport) that have a column,
     * except id.
     */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || (column != null && column.ignore())
                        || ID.equals(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Short.class || type == short.class || type == Boolean.class || type == boolean.class
                || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        return null;
    }

    public static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts a non-null value under the field's column; null is left out.
     */
    public static void put(ContentValues values, Field field, Object value) {
        String name = field.getName();
        // Only null is left out, so update still writes a primitive field that holds 0 or false;
        // LitePal's update skips fields at their type's default value unless setToDefault names
        // them.
        if (value == null) {
            return;
        }
        if (value instanceof Date) {
            values.put(name, ((Date) value).getTime());
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Short) {
            values.put(name, (Short) value);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        }
    }

    /**
     * Sets the model's id field (Integer/int or Long/long), if it has one.
     */
    public static void setId(Object model, long id) {
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(ID);
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == Integer.class || type == int.class) {
                    field.set(model, (int) id);
                } else if (type == Long.class || type == long.class) {
                    field.set(model, id);
                }
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A new model (no-argument constructor) filled from the cursor's current row.
     */
    public static <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                field.set(model, value(cursor, i, field.getType()));
            }
            int idIndex = cursor.getColumnIndex(ID);
            if (idIndex >= 0) {
                setId(model, cursor.getLong(idIndex));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot build " + modelClass.getName(), e);
        }
    }

    private static Object value(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(i);
        }
        if (type == Integer.class || type == int.class) {
            return cursor.getInt(i);
        }
        if (type == Long.class || type == long.class) {
            return cursor.getLong(i);
        }
        if (type == Short.class || type == short.class) {
            return cursor.getShort(i);
        }
        if (type == Boolean.class || type == boolean.class) {
            return cursor.getInt(i) != 0;
        }
        if (type == Double.class || type == double.class) {
            return cursor.getDouble(i);
        }
        if (type == Float.class || type == float.class) {
            return cursor.getFloat(i);
        }
        return new Date(cursor.getLong(i));
    }
}
