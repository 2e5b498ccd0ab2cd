// Stand-in for ExoPlayer's HlsMediaSource, under the shrunk name the app calls: the playlist URI
// and the factory that loads it.
package com.google.android.exoplayer2.source.c;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.h.g;

public final class j {

    public final Uri uri;
    public final g.a_2 dataSourceFactory;

    public j(Uri uri, g.a_2 dataSourceFactory, Handler eventHandler, Object eventListener) {
        // Event handler and listener are ignored, unlike the library.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
