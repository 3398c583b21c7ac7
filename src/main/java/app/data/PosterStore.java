/*
 * Turns each stored text row into a Poster and each sticker row into a LegacyPoster. The wrappers
 * read their row's values on demand. Each call builds a new list in the order DesignStore returns
 * the rows.
 */
package app.data;

import android.content.Context;

import java.util.ArrayList;

import ja.burhanrashid52.photoeditor.DesignStore;
import ja.burhanrashid52.photoeditor.StickerRow;
import ja.burhanrashid52.photoeditor.TextRow;

/**
 * Reads the designs that the editor saved (DesignStore, the editor's own store), text rows first.
 */
public class PosterStore {

    public static ArrayList<Poster> getPosters(Context context) {
        ArrayList<Poster> posters = new ArrayList<>();
        for (TextRow row : DesignStore.getTextRows(context)) {
            posters.add(new Poster(row));
        }
        return posters;
    }

    public static ArrayList<LegacyPoster> getLegacyPosters(Context context) {
        ArrayList<LegacyPoster> posters = new ArrayList<>();
        for (StickerRow row : DesignStore.getStickerRows(context)) {
            posters.add(new LegacyPoster(row));
        }
        return posters;
    }
}
