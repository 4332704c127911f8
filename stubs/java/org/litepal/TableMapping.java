// Stand-in for the LitePal library, written from its callers in this app; not the real library.
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Internal: one table per class (simple name, lower case), simple declared fields as columns. */
public final class TableMapping {
    private static final Set<String> READY = new HashSet<String>();

    /** Non-static, non-transient declared fields of a supported type, made accessible. */
    static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static boolean isWhole(Class<?> t) {
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (isWhole(t) || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    /** Creates the class's table on first use (the id column always exists); returns its name. */
    public static synchronized String ensureTable(Class<?> c) {
        String table = c.getSimpleName().toLowerCase(Locale.ROOT);
        if (!READY.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(c)) {
                if (!f.getName().equalsIgnoreCase("id")) {
                    sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                }
            }
            LitePal.database().execSQL(sql.append(')').toString());
            READY.add(table);
        }
        return table;
    }

    /** Inserts obj, or updates its row when its int/long id is already set (> 0); sets the id after an insert. */
    public static boolean save(Object obj) throws IllegalAccessException {
        String table = ensureTable(obj.getClass());
        SQLiteDatabase db = LitePal.database();
        ContentValues cv = new ContentValues();
        Field id = null;
        for (Field f : columns(obj.getClass())) {
            Object v = f.get(obj);
            if (f.getName().equalsIgnoreCase("id")) {
                id = isWhole(f.getType()) ? f : null;
            } else if (v == null) {
                cv.putNull(f.getName());
            } else if (v instanceof Boolean) {
                cv.put(f.getName(), (Boolean) v ? 1 : 0);
            } else if (v instanceof String) {
                cv.put(f.getName(), (String) v);
            } else if (v instanceof Integer || v instanceof Long) {
                cv.put(f.getName(), ((Number) v).longValue());
            } else {
                cv.put(f.getName(), ((Number) v).doubleValue());
            }
        }
        Object current = id == null ? null : id.get(obj);
        long oldId = current == null ? 0 : ((Number) current).longValue();
        if (oldId > 0) {
            if (db.update(table, cv, "id = ?", new String[] {String.valueOf(oldId)}) > 0) {
                return true;
            }
            cv.put("id", oldId); // the row is gone: insert it again under the same id
        }
        long rowId = db.insert(table, null, cv);
        if (rowId != -1 && id != null) {
            setNumber(obj, id, rowId);
        }
        return rowId != -1;
    }

    private static void setNumber(Object obj, Field f, long value) throws IllegalAccessException {
        Class<?> t = f.getType();
        f.set(obj, t == int.class || t == Integer.class ? (Object) Integer.valueOf((int) value) : (Object) Long.valueOf(value));
    }

    /** Builds one object from the cursor's current row via the no-arg constructor. */
    static <T> T read(Cursor cursor, Class<T> c) {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : columns(c)) {
                int i = cursor.getColumnIndex(f.getName());
                Class<?> t = f.getType();
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                } else if (t == String.class) {
                    f.set(obj, cursor.getString(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(obj, cursor.getLong(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(obj, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(obj, cursor.getDouble(i));
                } else {
                    setNumber(obj, f, cursor.getLong(i));
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + c.getName() + " from the database", e);
        }
    }
}
