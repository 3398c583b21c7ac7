package app.model;

import android.graphics.Bitmap;

/**
 * A sticker of a template: its image file in the template's folder and its place in the 650 x 800
 * reference space, and the loaded bitmap of the copy EditPosterActivity lays out.
 */
public class StickerItem {
    private String xPos;
    private String yPos;
    private String width;
    private String height;
    private String stickerImage;
    private Bitmap bitmap;

    public String getX() {
        return xPos;
    }

    public void setXPos(String xPos) {
        this.xPos = xPos;
    }

    public void setX(int x) {
        this.xPos = String.valueOf(x);
    }

    public String getY() {
        return yPos;
    }

    public void setYPos(String yPos) {
        this.yPos = yPos;
    }

    public void setY(int y) {
        this.yPos = String.valueOf(y);
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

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
