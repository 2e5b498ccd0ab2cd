// Stand-in for ExoPlayer's ExoPlaybackException, under the shrunk name the app calls: a playback
// error of type a (0 source, 1 renderer) wrapping its cause.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class h_2 extends Exception {

    public final int a;

    h_2(int type, Exception cause) {
        super(cause);
        a = type;
    }

    /** The source error; only for type 0. */
    public IOException b() {
        if (a != 0) {
            throw new IllegalStateException();
        }
        return (IOException) getCause();
    }

    /** The renderer error; only for type 1. */
    public Exception a() {
        if (a != 1) {
            throw new IllegalStateException();
        }
        return (Exception) getCause();
    }
}
