/*
 * Stores favourite movies in SQLite (favorites.db), keyed by movie id in column unid. Rows go in
 * through the generic insert, which takes its table name and ContentValues from the caller, so
 * callers must use the table and column names created in onCreate. isFavorite and removeFavorite
 * match on unid, and getFavorites rebuilds a Movie from every row.
 */
package app.movie.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.movie.model.Movie;

/**
 * The favourite movies, one row each in the table "crankzr", whose columns carry the same names
 * as the detail screen's extras.
 */
public class FavoriteStore extends SQLiteOpenHelper {

    public FavoriteStore(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE crankzr (unid TEXT PRIMARY KEY, unmee TEXT, ratun TEXT, contun TEXT,"
                + " yago TEXT, unthum TEXT, detum TEXT, descun TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String table, ContentValues values, String nullColumnHack) {
        // Returns the new row id, or -1 when SQLite rejects the row. A second insert with an unid
        // already stored is rejected, because plain insert does not replace on the primary key.
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public boolean isFavorite(String id) {
        try (Cursor cursor = getReadableDatabase().query("crankzr", new String[]{"unid"}, "unid = ?",
                new String[]{id}, null, null, null)) {
            // moveToFirst is false on an empty cursor, so this is true only when a row with this
            // id exists.
            return cursor.moveToFirst();
        }
    }

    public void removeFavorite(String id) {
        getWritableDatabase().delete("crankzr", "unid = ?", new String[]{id});
    }

    public ArrayList<Movie> getFavorites() {
        ArrayList<Movie> movies = new ArrayList<>();
        // Null columns, selection and order read every column of every row, in whatever order
        // SQLite returns them.
        try (Cursor cursor = getReadableDatabase().query("crankzr", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Movie movie = new Movie();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so
                // these names must match the CREATE TABLE above.
                movie.setId(cursor.getString(cursor.getColumnIndexOrThrow("unid")));
                movie.setName(cursor.getString(cursor.getColumnIndexOrThrow("unmee")));
                movie.setRating(cursor.getString(cursor.getColumnIndexOrThrow("ratun")));
                movie.setContent(cursor.getString(cursor.getColumnIndexOrThrow("contun")));
                movie.setYear(cursor.getString(cursor.getColumnIndexOrThrow("yago")));
                movie.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("unthum")));
                movie.setDetail(cursor.getString(cursor.getColumnIndexOrThrow("detum")));
                movie.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("descun")));
                movies.add(movie);
            }
        }
        return movies;
    }
}
