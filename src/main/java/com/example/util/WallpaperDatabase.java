/*
 * SQLite store for the offline caches and favorites. Each list is a set of rows tagged with a
 * list_key, so one table holds several lists and the same id may appear once under each key. Adds
 * ignore a repeated (id, key) pair and keep the first copy in its place. Reads sort by rowid,
 * which is first-insert order, and rebuild models by column index, so table columns and
 * constructors must stay aligned.
 */
package com.example.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.model.CategoryModel;
import com.example.model.GifModel;
import com.example.model.WallpaperModel;

import java.util.ArrayList;

/**
 * Local store of wallpaper and category lists, each under a key ("latest" and "cat" are the
 * feeds' offline caches, "fav" the favorite wallpapers), and of the favorite GIFs. Lists come
 * back in the order their items were first added; an id that a key already holds is not added
 * again.
 */
public class WallpaperDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wallpapers.db";
    /**
     * Raising this makes existing databases run onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    public WallpaperDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getWallpapers reads columns by index in this order; list_key comes last and is never
        // read back. SQLite treats NULLs in a UNIQUE constraint as distinct, so rows with a null
        // id are never ignored as repeats.
        db.execSQL("CREATE TABLE wallpapers (id TEXT, cid TEXT, image TEXT, thumb TEXT, category_name TEXT, "
                + "total_views TEXT, list_key TEXT, UNIQUE (id, list_key))");
        db.execSQL("CREATE TABLE categories (cid TEXT, category_name TEXT, image TEXT, thumb TEXT, "
                + "total_wallpaper TEXT, list_key TEXT, UNIQUE (cid, list_key))");
        // Favorite GIFs form a single list, so the id alone is the key.
        db.execSQL("CREATE TABLE favorite_gifs (id TEXT PRIMARY KEY, image TEXT, total_views TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version so far.
    }

    public void addWallpaper(WallpaperModel wallpaper, String key) {
        ContentValues values = new ContentValues();
        values.put("id", wallpaper.getId());
        values.put("cid", wallpaper.getCategoryId());
        values.put("image", wallpaper.getImageUrl());
        values.put("thumb", wallpaper.getThumbnail());
        values.put("category_name", wallpaper.getCategoryName());
        values.put("total_views", wallpaper.getTotalViews());
        values.put("list_key", key);
        // CONFLICT_IGNORE makes a repeated (id, key) a no-op and leaves the stored fields as they
        // were. For example, adding b, a, b under latest keeps b then a.
        getWritableDatabase().insertWithOnConflict("wallpapers", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<WallpaperModel> getWallpapers(String key) {
        ArrayList<WallpaperModel> wallpapers = new ArrayList<>();
        // A null projection returns every column in table order. An unknown key gives an empty
        // list.
        Cursor cursor = getReadableDatabase().query("wallpapers", null, "list_key = ?", new String[]{key},
                null, null, "rowid");
        while (cursor.moveToNext()) {
            // Indexes 0 to 5 follow the table's columns, which match WallpaperModel's constructor
            // order.
            wallpapers.add(new WallpaperModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return wallpapers;
    }

    public void addCategory(CategoryModel category, String key) {
        ContentValues values = new ContentValues();
        values.put("cid", category.getCategoryId());
        values.put("category_name", category.getCategoryName());
        values.put("image", category.getCategoryImage());
        values.put("thumb", category.getCategoryImageThumb());
        values.put("total_wallpaper", category.getTotalWallpapers());
        values.put("list_key", key);
        // The same conflict rule as addWallpaper, applied to the pair (cid, key).
        getWritableDatabase().insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<CategoryModel> getCategories(String key) {
        ArrayList<CategoryModel> categories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("categories", null, "list_key = ?", new String[]{key},
                null, null, "rowid");
        while (cursor.moveToNext()) {
            // Columns 0 to 4 map cid, category_name, image, thumb and total_wallpaper onto
            // CategoryModel's constructor.
            categories.add(new CategoryModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return categories;
    }

    public ArrayList<GifModel> getFavoriteGifs() {
        ArrayList<GifModel> gifs = new ArrayList<>();
        // Returns every favorite GIF in insertion order; there is no key filter because the table
        // holds only one list.
        Cursor cursor = getReadableDatabase().query("favorite_gifs", null, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            gifs.add(new GifModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return gifs;
    }
}
