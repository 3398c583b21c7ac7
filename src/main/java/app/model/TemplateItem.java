package app.model;

/**
 * A piece of a template, placed in its 650 x 800 reference space as the template's JSON gives it.
 */
public class TemplateItem {
    private String xPos;
    private String yPos;
    private String width;
    private String height;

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
}
