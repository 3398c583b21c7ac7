// A small stand-in written for this project that replaces the photo editor's save settings.
// It says whether the added views are cleared after saving and whether transparency is kept.
package g.a.a;

public class t {

    final boolean clearViews;
    final boolean transparency;

    t(boolean clearViews, boolean transparency) {
        this.clearViews = clearViews;
        this.transparency = transparency;
    }

    public static class b_2 {
        private boolean clearViews = true;
        private boolean transparency = true;

        public b_2() {
        }

        /** Clear the added views after a successful save. */
        public b_2 a(boolean clearViews) {
            this.clearViews = clearViews;
            return this;
        }

        /** Keep transparent pixels; when false the image gets a white background. */
        public b_2 b(boolean transparency) {
            this.transparency = transparency;
            return this;
        }

        public t a() {
            return new t(clearViews, transparency);
        }
    }
}
