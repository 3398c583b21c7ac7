package app.data;

import g.a.a.s;

/**
 * A saved design as one of its text rows names it: the key the editor saved it under and the
 * poster's size.
 */
public class Poster {
    private final s row;

    public Poster(s row) {
        this.row = row;
    }

    public String getName() {
        return row.l();
    }

    public int getWidth() {
        return row.c();
    }

    public int getHeight() {
        return row.b();
    }
}
