package app.data;

import ja.burhanrashid52.photoeditor.TextRow;

/**
 * A saved design as one of its text rows names it: the key the editor saved it under and the
 * poster's size.
 */
public class Poster {
    private final TextRow row;

    public Poster(TextRow row) {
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
