// Stand-in for ExoPlayer's DefaultBandwidthMeter, under the shrunk name the app calls.
package com.google.android.exoplayer2.h;

public final class m implements y<Object> {
}
