// A small stand-in written for this project that replaces the photo editor's save settings.
// It says whether the added views are cleared after saving and whether transparency is kept.
package ja.burhanrashid52.photoeditor;

public class SaveSettings {

    final boolean clearViews;
    final boolean transparency;

    SaveSettings(boolean clearViews, boolean transparency) {
        this.clearViews = clearViews;
        this.transparency = transparency;
    }

    public static class Builder {
        private boolean clearViews = true;
        private boolean transparency = true;

        public Builder() {
        }

        /** Clear the added views after a successful save. */
        public Builder setClearViewsEnabled(boolean clearViews) {
            this.clearViews = clearViews;
            return this;
        }

        /** Keep transparent pixels; when false the image gets a white background. */
        public Builder setTransparencyEnabled(boolean transparency) {
            this.transparency = transparency;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(clearViews, transparency);
        }
    }
}
