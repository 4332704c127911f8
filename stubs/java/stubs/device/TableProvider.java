// Base of the stand-ins for the device's contacts and calendar providers (the host's, not this
// app's): tables in an in-memory SQLite database, each reached by the uri's last path segment before
// any row id (.../phones, .../events/7). Runs and tests register a subclass under the provider's
// authority (Robolectric.setupContentProvider) and fill it with insert; the app's manifest never
// names it.
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public abstract class TableProvider extends ContentProvider {
    /** Pairs of a table's name and its columns. */
    private final String[] tables;
    protected SQLiteDatabase db;

    protected TableProvider(String... tables) {
        this.tables = tables;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (int i = 0; i < tables.length; i += 2) {
            db.execSQL("CREATE TABLE " + tables[i] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + tables[i + 1] + ")");
        }
        return true;
    }

    /** The table the uri names: its last path segment, or the one before a row id. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.get(path.size() - (rowId(uri) == null ? 1 : 2));
    }

    /** The uri's row id when it ends in one, else null. */
    private static String rowId(Uri uri) {
        String id = uri.getLastPathSegment();
        return id != null && TextUtils.isDigitsOnly(id) ? id : null;
    }

    /** The selection, narrowed to the uri's row when it names one. */
    private static String where(Uri uri, String selection) {
        if (rowId(uri) == null) return selection;
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    /** The selection's arguments, the uri's row id first when it names one. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        String id = rowId(uri);
        if (id == null) return selectionArgs;
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = id;
        if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, unlike the device's contacts and calendar providers, which give each
        // uri's MIME type.
        return null;
    }
}
