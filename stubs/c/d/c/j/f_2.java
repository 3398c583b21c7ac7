// Small stand-in written for this project that replaces a Google service entry point whose
// purpose the callers do not show. It is a do-nothing singleton.
package c.d.c.j;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    /** Returns the shared instance. */
    public static f_2 c() {
        return INSTANCE;
    }

    /** Does nothing. */
    public void b() {
    }
}
