/*
 * Holds one format as Social.json describes it and is filled through its setters. Every value is
 * text, so any caller that needs numbers must parse them itself.
 */
package app.poster.editor.core.model;

/**
 * A poster format of Social.json, such as an Instagram story: its sizes are pixels, kept as text.
 */
public class CustomCategory {
    private String type;
    private String text;
    private String size;
    private String width;
    private String height;
    private String backgroundColor;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Width and height stay strings, for example "1080". CustomCategoryAdapter copies them
     * unchanged into its static selections.
     */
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

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
