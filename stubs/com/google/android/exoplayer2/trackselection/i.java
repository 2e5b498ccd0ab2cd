// Stand-in for ExoPlayer's TrackSelectionArray, under the shrunk name the app calls.
package com.google.android.exoplayer2.trackselection;

public final class i {
}
