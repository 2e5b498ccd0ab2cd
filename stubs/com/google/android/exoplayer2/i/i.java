// Stand-in for ExoPlayer's EventLogger, under the shrunk name the app calls.
package com.google.android.exoplayer2.i;

import com.google.android.exoplayer2.trackselection.g;

public final class i {

    private final g trackSelector;

    public i(g trackSelector) {
        this.trackSelector = trackSelector;
    }
}
