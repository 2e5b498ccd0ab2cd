/*
 * Mutable holder whose fields are all strings. The list parses and FavoriteStore set only the
 * eight list fields, so downloadUrl, trailerUrl, flag and directUrl stay null on those objects.
 */
package app.movie.model;

/**
 * One movie as the server lists it. A detail record also fills the download, trailer and direct
 * URLs and the flag.
 */
public class Movie {

    /**
     * JSON keys: id unid, name unmee, rating ratun, content contun, thumbnail unthum, description
     * descun, detail detum, year yago. The same names serve as detail extras and FavoriteStore
     * columns.
     */
    private String id, name, rating, content, thumbnail, description, detail, year;
    private String downloadUrl, trailerUrl, flag, directUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }

    /** The view count. */
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }

    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }

    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

    public void setTrailerUrl(String trailerUrl) { this.trailerUrl = trailerUrl; }

    /** "NORMAL" for a movie played from its source list; anything else plays directUrl. */
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }

    public String getDirectUrl() { return directUrl; }
    public void setDirectUrl(String directUrl) { this.directUrl = directUrl; }
}
