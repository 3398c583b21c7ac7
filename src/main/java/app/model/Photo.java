package app.model;

/**
 * One image of an album, or a saved poster file. The album's description of a template poster is
 * its id: the path of the template's JSON that SinglePosterActivity fetches.
 */
public class Photo {
    private String url;
    private String name;
    private String description;

    public Photo() {
    }

    public Photo(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return description;
    }
}
