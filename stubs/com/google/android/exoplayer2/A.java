// Stand-in for ExoPlayer's Player, under the shrunk name the app calls; a_2 is the default event
// listener with empty callbacks.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface A {

    abstract class a_2 {

        /** Called when play-when-ready or the playback state (1 idle ... 4 ended) changes. */
        public void a(boolean playWhenReady, int playbackState) {
        }

        /** Called on a position discontinuity. */
        public void c(int reason) {
        }

        public void a(h_2 error) {
        }

        public void a(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.i trackSelections) {
        }
    }
}
