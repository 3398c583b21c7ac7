// A small stand-in written for this project that replaces the photo-editor canvas view.
// It is a RelativeLayout holding a source ImageView that fills it; the editor (PhotoEditor) adds
// text and image views on top of it.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PhotoEditorView extends RelativeLayout {

    private ImageView source;

    public PhotoEditorView(Context context) {
        super(context);
        init();
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        source = new ImageView(getContext());
        source.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(source, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }
}
