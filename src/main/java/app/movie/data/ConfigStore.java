/*
 * Keeps settings as name/value text pairs in a one-table SQLite database, config.db. setValue
 * writes with replace-on-conflict, so a name keeps only its latest value. getValue returns the
 * first matching row's text.
 */
package app.movie.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The settings the start receives from the server (ad ids, STATUS, PLAYDOWNLOAD...), kept by
 * name. A name never stored reads as null.
 */
public class ConfigStore extends SQLiteOpenHelper {

    public ConfigStore(Context context) {
        super(context, "config.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE config (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void setValue(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // name is the primary key, so CONFLICT_REPLACE deletes the old row and inserts the new
        // one. Storing STATUS as "a" and then "b" leaves one row holding "b".
        getWritableDatabase().insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getValue(String name) {
        try (Cursor cursor = getReadableDatabase().query("config", new String[]{"value"}, "name = ?",
                new String[]{name}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
