// Stand-in for the LitePal library, written from its callers in this app; not the real library.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Entry point: keeps the database open and offers the static queries the app calls. */
public final class LitePal {
    private static Context appContext;
    private static SQLiteOpenHelper helper;

    /** Keeps the application context and opens (or creates) the database "litepal.db". */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext, "litepal.db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) { } // tables are created on first use

                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            };
            helper.getWritableDatabase();
        }
    }

    /** Writable database; initialize(Context) must have been called. */
    static synchronized SQLiteDatabase database() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    /** conditions[0] is a where clause with ? placeholders; the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes the row of the class's table whose id is {@code id}; returns the rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        String table = TableMapping.ensureTable(modelClass);
        return database().delete(table, "id = ?", new String[] {String.valueOf(id)});
    }
}
