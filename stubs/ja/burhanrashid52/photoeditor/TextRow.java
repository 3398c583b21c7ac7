// A small stand-in written for this project that replaces the photo editor's saved text row.
// One row describes one text of a saved design (see DesignStore).
package ja.burhanrashid52.photoeditor;

public class TextRow {

    private final String key;
    private final String text;
    private String colour;
    private final String fontPath;
    private final String size;
    private final String maxWidth;
    private final String maxHeight;
    private final int x;
    private final int y;
    private final String background;
    private final int posterWidth;
    private final int posterHeight;

    TextRow(String key, String text, String colour, String fontPath, String size, String maxWidth, String maxHeight,
            int x, int y, String background, int posterWidth, int posterHeight) {
        this.key = key;
        this.text = text;
        this.colour = colour;
        this.fontPath = fontPath;
        this.size = size;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.x = x;
        this.y = y;
        this.background = background;
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
    }

    /** Background as Base64 PNG, or "" when there was none. */
    public String getBackground() { return background; }

    public int getPosterHeight() { return posterHeight; }

    public int getPosterWidth() { return posterWidth; }

    /** Max height as a decimal int string. */
    public String getMaxHeight() { return maxHeight; }

    /** Replaces the colour string. */
    public void setColor(String colour) { this.colour = colour; }

    /** Text size as a float string. */
    public String getSize() { return size; }

    /** Colour as given: "#RRGGBB" or a signed decimal int. */
    public String getColor() { return colour; }

    public String getText() { return text; }

    /** Font path, or null. */
    public String getFontPath() { return fontPath; }

    /** Max width as a decimal int string. */
    public String getMaxWidth() { return maxWidth; }

    public int getX() { return x; }

    public int getY() { return y; }

    public String getKey() { return key; }

    public String getType() { return "Text"; }
}
