// Stand-in for ExoPlayer's SimpleExoPlayer, under the shrunk name the app calls. Preparing a source
// requests its media URI over HTTP on a background thread, then tells the listeners on the main
// thread that playback is ready (state 3) or that the source failed.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.h.g;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class I {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<A.a_2> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    /** Raised by every prepare, stop and release; a result is delivered only while it matches. */
    private int generation;

    I() {
    }

    /** Prepares the merged source; its video source is the one loaded. */
    public void a(com.google.android.exoplayer2.source.A mediaSource, boolean resetPosition, boolean resetState) {
        // The merged source's subtitle part is never requested, unlike the library, which loads
        // both.
        prepare(mediaSource.video.uri, mediaSource.video.dataSourceFactory);
    }

    public void a(com.google.android.exoplayer2.source.c.j mediaSource) {
        prepare(mediaSource.uri, mediaSource.dataSourceFactory);
    }

    public void a(A.a_2 listener) {
        listeners.add(listener);
    }

    /** Seeks to a position in a window. */
    public void a(int windowIndex, long positionMs) {
        // Only recorded for p() and r(); playback does not move, unlike the library's seek.
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** Releases the player. */
    public void a() {
        generation++;
        listeners.clear();
    }

    /** Stops loading. */
    public void b() {
        generation++;
    }

    public void c(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int p() {
        return windowIndex;
    }

    public long r() {
        return positionMs;
    }

    private void prepare(Uri uri, g.a_2 dataSourceFactory) {
        int token = ++generation;
        new Thread(() -> {
            h_2 error;
            try {
                HttpURLConnection connection = dataSourceFactory.open(uri);
                try {
                    int status = connection.getResponseCode();
                    error = status == 200 ? null : new h_2(0, new IOException("HTTP status " + status));
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                error = new h_2(0, e);
            }
            h_2 result = error;
            mainHandler.post(() -> deliver(token, result));
        }).start();
    }

    private void deliver(int token, h_2 error) {
        for (A.a_2 listener : listeners) {
            if (token != generation) {
                return;
            }
            if (error == null) {
                // Ready (3) follows straight on a 200 reply, with no buffering state (2) first as
                // in the library.
                listener.a(playWhenReady, 3);
            } else {
                listener.a(error);
            }
        }
    }
}
