package app.model;

/**
 * A named category whose id is the id of its album on the photo service.
 */
public class Category {
    private String name;
    private String albumId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getId() {
        return albumId;
    }

    public void setId(String id) {
        this.albumId = id;
    }
}
