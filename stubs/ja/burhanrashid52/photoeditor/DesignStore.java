// A small stand-in written for this project that replaces the photo editor's saved-design store.
// One SQLite database (poster_designs.db) holds a text table and a sticker table; PhotoEditor writes a
// design through save(), and getStickerRows/getTextRows read all rows back in insertion order.
package ja.burhanrashid52.photoeditor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DesignStore {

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
    static synchronized void save(Context context, String key, List<TextRow> texts, List<StickerRow> stickers) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            db.delete("texts", "design_key = ?", new String[]{key});
            db.delete("stickers", "design_key = ?", new String[]{key});
            for (TextRow row : texts) {
                ContentValues values = new ContentValues();
                values.put("design_key", key);
                values.put("text", row.getText());
                values.put("colour", row.getColor());
                values.put("font_path", row.getFontPath());
                values.put("size", row.getSize());
                values.put("max_width", row.getMaxWidth());
                values.put("max_height", row.getMaxHeight());
                values.put("x", row.getX());
                values.put("y", row.getY());
                values.put("background", row.getBackground());
                values.put("poster_width", row.getPosterWidth());
                values.put("poster_height", row.getPosterHeight());
                db.insertOrThrow("texts", null, values);
            }
            for (StickerRow row : stickers) {
                ContentValues values = new ContentValues();
                values.put("design_key", key);
                values.put("image", row.getImage());
                values.put("width", row.getWidth());
                values.put("height", row.getHeight());
                values.put("x", row.getX());
                values.put("y", row.getY());
                values.put("background", row.getBackground());
                values.put("poster_width", row.getPosterWidth());
                values.put("poster_height", row.getPosterHeight());
                db.insertOrThrow("stickers", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** All sticker rows, in insertion order. */
    public static synchronized ArrayList<StickerRow> getStickerRows(Context context) {
        ArrayList<StickerRow> rows = new ArrayList<>();
        Cursor c = db(context).rawQuery("SELECT design_key, image, width, height, x, y, background,"
                + " poster_width, poster_height FROM stickers ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                rows.add(new StickerRow(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getInt(5), c.getString(6), c.getInt(7), c.getInt(8)));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** All text rows, in insertion order. */
    public static synchronized ArrayList<TextRow> getTextRows(Context context) {
        ArrayList<TextRow> rows = new ArrayList<>();
        Cursor c = db(context).rawQuery("SELECT design_key, text, colour, font_path, size, max_width, max_height,"
                + " x, y, background, poster_width, poster_height FROM texts ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                rows.add(new TextRow(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getInt(7), c.getInt(8), c.getString(9), c.getInt(10),
                        c.getInt(11)));
            }
        } finally {
            c.close();
        }
        return rows;
    }
}
