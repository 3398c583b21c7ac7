package app.model;

import android.graphics.Bitmap;

/**
 * A sticker of a template: its image file in the template's folder and its place in the 650 x 800
 * reference space, and the loaded bitmap of the copy EditPosterActivity lays out.
 */
public class StickerItem extends TemplateItem {
    private String stickerImage;
    private Bitmap bitmap;

    public String getStickerImage() {
        return stickerImage;
    }

    public String getFileName() {
        return stickerImage;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
