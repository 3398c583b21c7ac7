// A small stand-in written for this project that replaces the photo editor's saved text row.
// One row describes one text of a saved design (see v for the store).
package g.a.a;

public class s {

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

    s(String key, String text, String colour, String fontPath, String size, String maxWidth, String maxHeight,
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
    public String a() { return background; }

    public int b() { return posterHeight; }

    public int c() { return posterWidth; }

    /** Max height as a decimal int string. */
    public String d() { return maxHeight; }

    /** Replaces the colour string. */
    public void d(String colour) { this.colour = colour; }

    /** Text size as a float string. */
    public String e() { return size; }

    /** Colour as given: "#RRGGBB" or a signed decimal int. */
    public String f() { return colour; }

    public String g() { return text; }

    /** Font path, or null. */
    public String h() { return fontPath; }

    /** Max width as a decimal int string. */
    public String i() { return maxWidth; }

    public int j() { return x; }

    public int k() { return y; }

    public String l() { return key; }

    public String m() { return "Text"; }
}
