// Stand-in for ExoPlayer's Format, under the shrunk name the app calls: holds the fields of a
// text sample format.
package com.google.android.exoplayer2;

public final class Format {

    private final String id;
    private final String sampleMimeType;
    private final int selectionFlags;
    private final String language;

    private Format(String id, String sampleMimeType, int selectionFlags, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    public static Format a(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format(id, sampleMimeType, selectionFlags, language);
    }
}
