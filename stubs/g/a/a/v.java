// A small stand-in written for this project that replaces the photo editor's saved-design store.
// One SQLite database (poster_designs.db) holds a text table and a sticker table; l writes a
// design through save(), and a()/b() read all rows back in insertion order.
package g.a.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class v {

    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "poster_designs.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE texts (id INTEGER PRIMARY KEY AUTOINCREMENT, design_key TEXT, text TEXT,"
                    + " colour TEXT, font_path TEXT, size TEXT, max_width TEXT, max_height TEXT, x INTEGER,"
                    + " y INTEGER, background TEXT, poster_width INTEGER, poster_height INTEGER)");
            db.execSQL("CREATE TABLE stickers (id INTEGER PRIMARY KEY AUTOINCREMENT, design_key TEXT, image TEXT,"
                    + " width TEXT, height TEXT, x INTEGER, y INTEGER, background TEXT, poster_width INTEGER,"
                    + " poster_height INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new Helper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** Replaces the rows saved under key with the given ones, in one transaction. */
    static synchronized void save(Context context, String key, List<s> texts, List<r> stickers) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            db.delete("texts", "design_key = ?", new String[]{key});
            db.delete("stickers", "design_key = ?", new String[]{key});
            for (s row : texts) {
                ContentValues values = new ContentValues();
                values.put("design_key", key);
                values.put("text", row.g());
                values.put("colour", row.f());
                values.put("font_path", row.h());
                values.put("size", row.e());
                values.put("max_width", row.i());
                values.put("max_height", row.d());
                values.put("x", row.j());
                values.put("y", row.k());
                values.put("background", row.a());
                values.put("poster_width", row.c());
                values.put("poster_height", row.b());
                db.insertOrThrow("texts", null, values);
            }
            for (r row : stickers) {
                ContentValues values = new ContentValues();
                values.put("design_key", key);
                values.put("image", row.j());
                values.put("width", row.c());
                values.put("height", row.b());
                values.put("x", row.d());
                values.put("y", row.e());
                values.put("background", row.a());
                values.put("poster_width", row.g());
                values.put("poster_height", row.f());
                db.insertOrThrow("stickers", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** All sticker rows, in insertion order. */
    public static synchronized ArrayList<r> a(Context context) {
        ArrayList<r> rows = new ArrayList<>();
        Cursor c = db(context).rawQuery("SELECT design_key, image, width, height, x, y, background,"
                + " poster_width, poster_height FROM stickers ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                rows.add(new r(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getInt(5), c.getString(6), c.getInt(7), c.getInt(8)));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** All text rows, in insertion order. */
    public static synchronized ArrayList<s> b(Context context) {
        ArrayList<s> rows = new ArrayList<>();
        Cursor c = db(context).rawQuery("SELECT design_key, text, colour, font_path, size, max_width, max_height,"
                + " x, y, background, poster_width, poster_height FROM texts ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                rows.add(new s(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getInt(7), c.getInt(8), c.getString(9), c.getInt(10),
                        c.getInt(11)));
            }
        } finally {
            c.close();
        }
        return rows;
    }
}
