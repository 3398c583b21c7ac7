// A small stand-in written for this project that replaces the photo editor's text style builder.
// It holds an optional colour and typeface that the editor's restyle call applies to a TextView.
package g.a.a;

import android.graphics.Typeface;

public class w {

    Integer colour;
    Typeface typeface;

    public w() {
    }

    public void a(int colour) {
        this.colour = colour;
    }

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }
}
