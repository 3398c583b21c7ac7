// A small stand-in written for this project that replaces the photo editor's listener interface.
// The editor (l) reports taps on texts and views being added or removed through it.
package g.a.a;

import android.graphics.Typeface;
import android.view.View;

public interface j_2 {

    /** Double tap on an added text: open its edit dialog. colorCode is the text's current colour. */
    void a(View rootView, String text, int colorCode, Typeface typeface);

    /** Single tap on an added text: open its style panel. colorCode is the text's current colour. */
    void b(View rootView, String text, int colorCode, Typeface typeface);

    void a(z viewType);

    /** A view was added; count is the number of added views now. */
    void a(z viewType, int count);

    void b(z viewType);

    /** A view was removed; count is the number of added views now. */
    void b(z viewType, int count);
}
