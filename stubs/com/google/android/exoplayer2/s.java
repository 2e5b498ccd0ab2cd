// Stand-in for ExoPlayer's load control interface, under the shrunk name the app calls.
package com.google.android.exoplayer2;

public interface s {
}
