// Small stand-in written for this project that replaces a colour-picker library's listener.
// It hears the colour picked in a dialog.
package me.jfenn.colorpickerdialog.interfaces;

public interface OnColorPickedListener<T> {
    /** The user picked color (ARGB) in dialog. */
    void onColorPicked(T dialog, int color);
}
