package app.model;

import android.graphics.Typeface;

/**
 * A text of a template, as SinglePosterActivity reads it from the template's JSON, and the copy
 * EditPosterActivity lays out. Positions are kept as the template gives them, in its 650 x 800
 * reference space.
 */
public class TextItem {
    private String xPos;
    private String yPos;
    private String width;
    private String height;
    private String textColor;
    private String text;
    private String size;
    private String fontName;
    private String fontPath;
    private Typeface typeface;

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

    public String getTextColor() {
        return textColor;
    }

    public void setColor(String color) {
        this.textColor = color;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /** The font's file name in the template's folder. */
    public String getFontFile() {
        return fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
