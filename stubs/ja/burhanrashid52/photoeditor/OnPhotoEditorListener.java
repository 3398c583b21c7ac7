// A small stand-in written for this project that replaces the photo editor's listener interface.
// The editor (PhotoEditor) reports taps on texts and views being added or removed through it.
package ja.burhanrashid52.photoeditor;

import android.graphics.Typeface;
import android.view.View;

public interface OnPhotoEditorListener {

    /** Double tap on an added text: open its edit dialog. colorCode is the text's current colour. */
    void onEditTextChangeListener(View rootView, String text, int colorCode, Typeface typeface);

    /** Single tap on an added text: open its style panel. colorCode is the text's current colour. */
    void onTextSelectListener(View rootView, String text, int colorCode, Typeface typeface);

    void onStartViewChangeListener(ViewType viewType);

    /** A view was added; count is the number of added views now. */
    void onAddViewListener(ViewType viewType, int count);

    void onStopViewChangeListener(ViewType viewType);

    /** A view was removed; count is the number of added views now. */
    void onRemoveViewListener(ViewType viewType, int count);
}
