package app.data;

import g.a.a.r;

/**
 * A saved design as one of its sticker rows names it, for designs that hold no text.
 */
public class LegacyPoster {
    private final r row;

    public LegacyPoster(r row) {
        this.row = row;
    }

    public String getName() {
        return row.h();
    }

    public int getWidth() {
        return row.g();
    }

    public int getHeight() {
        return row.f();
    }
}
