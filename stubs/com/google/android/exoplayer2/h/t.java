// Stand-in for ExoPlayer's HttpDataSource, under the shrunk name the app calls; b_2 is its factory.
package com.google.android.exoplayer2.h;

public interface t {

    interface b_2 extends g.a_2 {
    }
}
