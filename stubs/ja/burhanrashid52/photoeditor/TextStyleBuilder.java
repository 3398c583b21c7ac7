// A small stand-in written for this project that replaces the photo editor's text style builder.
// It holds an optional colour and typeface that the editor's restyle call applies to a TextView.
package ja.burhanrashid52.photoeditor;

import android.graphics.Typeface;

public class TextStyleBuilder {

    Integer colour;
    Typeface typeface;

    public TextStyleBuilder() {
    }

    public void withTextColor(int colour) {
        this.colour = colour;
    }

    public void withTextFont(Typeface typeface) {
        this.typeface = typeface;
    }
}
