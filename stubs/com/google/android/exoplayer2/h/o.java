// Stand-in for ExoPlayer's DefaultDataSourceFactory, under the shrunk name the app calls: opens
// requests through the factory it wraps.
package com.google.android.exoplayer2.h;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class o implements g.a_2 {

    private final g.a_2 baseDataSourceFactory;

    public o(Context context, y<? super g> listener, g.a_2 baseDataSourceFactory) {
        // Context and listener are dropped; the library uses both.
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public HttpURLConnection open(Uri uri) throws IOException {
        return baseDataSourceFactory.open(uri);
    }
}
