// Stand-in for ExoPlayer's BehindLiveWindowException, under the shrunk name the app calls.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class b_2 extends IOException {
}
