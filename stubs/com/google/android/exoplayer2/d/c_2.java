// Stand-in for ExoPlayer's DefaultExtractorsFactory, under the shrunk name the app calls.
package com.google.android.exoplayer2.d;

public final class c_2 {
}
