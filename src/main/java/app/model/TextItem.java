package app.model;

import android.graphics.Typeface;

/**
 * A text of a template, as SinglePosterActivity reads it from the template's JSON, and the copy
 * EditPosterActivity lays out. Positions are kept as the template gives them, in its 650 x 800
 * reference space.
 */
public class TextItem extends TemplateItem {
    private String textColor;
    private String text;
    private String size;
    private String fontName;
    private String fontPath;
    private Typeface typeface;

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
