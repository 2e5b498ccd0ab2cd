// Stand-in for ExoPlayer's ExtractorMediaSource, under the shrunk name the app calls: the media
// URI and the factory that loads it.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.h.g;

public final class n {

    public final Uri uri;
    public final g.a_2 dataSourceFactory;

    public n(Uri uri, g.a_2 dataSourceFactory, c_2 extractorsFactory, Handler eventHandler, Object eventListener) {
        // Extractors factory, event handler and listener are ignored.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
