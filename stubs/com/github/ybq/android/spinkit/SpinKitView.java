// Small stand-in written for this project that replaces the loading-spinner library's view.
// A plain indeterminate ProgressBar that shows a ProgressDrawable until another drawable is set;
// setColor tints the current indeterminate drawable. It reads no custom XML attributes.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import loading.style.ProgressDrawable;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        super(context);
        init();
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setIndeterminate(true);
        setIndeterminateDrawable(new ProgressDrawable());
    }

    /** Sets the colour (an ARGB value) of the indeterminate drawable. */
    public void setColor(int color) {
        Drawable d = getIndeterminateDrawable();
        if (d instanceof ProgressDrawable) {
            ((ProgressDrawable) d).setColor(color);
        } else if (d != null) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
