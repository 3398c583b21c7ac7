package app.data;

import ja.burhanrashid52.photoeditor.StickerRow;

/**
 * A saved design as one of its sticker rows names it, for designs that hold no text.
 */
public class LegacyPoster {
    private final StickerRow row;

    public LegacyPoster(StickerRow row) {
        this.row = row;
    }

    public String getName() {
        return row.getKey();
    }

    public int getWidth() {
        return row.getPosterWidth();
    }

    public int getHeight() {
        return row.getPosterHeight();
    }
}
