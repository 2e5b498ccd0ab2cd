// Stand-in for ExoPlayer's AdaptiveTrackSelection, under the shrunk name the app calls; a_3 is its
// factory.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.h.m;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {

        private final m bandwidthMeter;

        public a_3(m bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
