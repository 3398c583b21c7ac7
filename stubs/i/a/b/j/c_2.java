// Small stand-in written for this project that replaces a colour-picker library's listener.
// It hears the colour picked in a dialog.
package i.a.b.j;

public interface c_2<T> {
    /** The user picked color (ARGB) in dialog. */
    void a(T dialog, int color);
}
