// Stand-in for ExoPlayer's CaptionStyleCompat, under the shrunk name the app calls: subtitle colors,
// edge type and typeface.
package com.google.android.exoplayer2.g;

import android.graphics.Typeface;

public final class a_2 {

    private final int foregroundColor;
    private final int backgroundColor;
    private final int windowColor;
    private final int edgeType;
    private final int edgeColor;
    private final Typeface typeface;

    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor,
            Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
