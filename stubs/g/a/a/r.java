// A small stand-in written for this project that replaces the photo editor's saved sticker row.
// One row describes one image (sticker) of a saved design (see v for the store).
package g.a.a;

public class r {

    private final String key;
    private final String image;
    private final String width;
    private final String height;
    private final int x;
    private final int y;
    private final String background;
    private final int posterWidth;
    private final int posterHeight;

    r(String key, String image, String width, String height, int x, int y, String background,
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
    public String a() { return background; }

    public String b() { return height; }

    public String c() { return width; }

    public int d() { return x; }

    public int e() { return y; }

    public int f() { return posterHeight; }

    public int g() { return posterWidth; }

    public String h() { return key; }

    public String i() { return "Sticker"; }

    /** Sticker image as Base64 PNG, or "" when there was none. */
    public String j() { return image; }
}
