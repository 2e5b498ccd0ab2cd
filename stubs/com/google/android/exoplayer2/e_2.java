// Stand-in for ExoPlayer's default load control, under the shrunk name the app calls.
package com.google.android.exoplayer2;

public final class e_2 implements s {
}
