/*
 * Immutable pair of a quality label and a link, both set once in the constructor.
 */
package app.core.model;

/**
 * One row of the quality list: the quality label and its link.
 */
public class QualityItem {

    private final String quality, link;

    public QualityItem(String quality, String link) {
        this.quality = quality;
        this.link = link;
    }

    public String getQuality() { return quality; }
}
