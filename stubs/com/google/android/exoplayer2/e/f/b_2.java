// Stand-in for ExoPlayer's MediaCodecUtil decoder query error, under the shrunk name the app calls.
package com.google.android.exoplayer2.e.f;

public class b_2 extends Exception {
}
