// Stand-in for ExoPlayer's SingleSampleMediaSource, under the shrunk name the app calls: a
// subtitle file URI with its format.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.h.g;

public final class I {

    private final Uri uri;
    private final g.a_2 dataSourceFactory;
    private final Format format;
    private final long durationUs;

    public I(Uri uri, g.a_2 dataSourceFactory, Format format, long durationUs, int minLoadableRetryCount) {
        // minLoadableRetryCount is dropped, unlike the library.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.format = format;
        this.durationUs = durationUs;
    }
}
