// Stand-in for ExoPlayer's MappingTrackSelector, under the shrunk name the app calls; a_2 is its
// mapped track info.
package com.google.android.exoplayer2.trackselection;

public abstract class g {

    /** The current mapped track info. */
    public final a_2 a() {
        // Never null, unlike the library before tracks are selected.
        return new a_2();
    }

    public static final class a_2 {

        /** Support of the tracks mapped to a renderer; 1 would mean unsupported tracks. The player maps
         * no tracks to renderers, so none are unsupported. */
        public int d(int rendererIndex) {
            return 0;
        }
    }
}
