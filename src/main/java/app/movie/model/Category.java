/*
 * Mutable holder for a category's id, title and image URL, filled by setters while parsing and
 * read by the category adapters.
 */
package app.movie.model;

/**
 * A category as the server sends it: the home tabs and the detail screen's category rows.
 */
public class Category {

    private String id, title, image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
