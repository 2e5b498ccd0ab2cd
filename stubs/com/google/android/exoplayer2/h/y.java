// Stand-in for ExoPlayer's TransferListener, under the shrunk name the app calls.
package com.google.android.exoplayer2.h;

public interface y<S> {
}
