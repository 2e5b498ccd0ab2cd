// Stand-in for ExoPlayer's Timeline, under the shrunk name the app calls; b_2 is its window.
package com.google.android.exoplayer2;

public abstract class K {

    public static final class b_2 {
    }
}
