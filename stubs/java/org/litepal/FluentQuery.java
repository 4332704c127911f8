// Stand-in for the LitePal library, written from its callers in this app; not the real library.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Query built by LitePal.where(...); the clause and arguments are passed to SQLite as parameters. */
public class FluentQuery {
    private final String selection;
    private final String[] selectionArgs;

    FluentQuery(String... conditions) {
        int n = conditions == null ? 0 : conditions.length;
        selection = n > 0 ? conditions[0] : null;
        selectionArgs = n > 1 ? Arrays.copyOfRange(conditions, 1, n) : null;
    }

    /** Rows of modelClass's table matching the where clause, as new objects; never null. */
    public <T> List<T> find(Class<T> modelClass) {
        String table = TableMapping.ensureTable(modelClass);
        List<T> result = new ArrayList<T>();
        Cursor cursor = LitePal.database().query(table, null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                result.add(TableMapping.read(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
