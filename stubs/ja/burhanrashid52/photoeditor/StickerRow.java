// A small stand-in written for this project that replaces the photo editor's saved sticker row.
// One row describes one image (sticker) of a saved design (see DesignStore).
package ja.burhanrashid52.photoeditor;

public class StickerRow {

    private final String key;
    private final String image;
    private final String width;
    private final String height;
    private final int x;
    private final int y;
    private final String background;
    private final int posterWidth;
    private final int posterHeight;

    StickerRow(String key, String image, String width, String height, int x, int y, String background,
               int posterWidth, int posterHeight) {
        this.key = key;
        this.image = image;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.background = background;
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
    }

    /** Background as Base64 PNG, or "" when there was none. */
    public String getBackground() { return background; }

    public String getHeight() { return height; }

    public String getWidth() { return width; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getPosterHeight() { return posterHeight; }

    public int getPosterWidth() { return posterWidth; }

    public String getKey() { return key; }

    public String getType() { return "Sticker"; }

    /** Sticker image as Base64 PNG, or "" when there was none. */
    public String getImage() { return image; }
}
