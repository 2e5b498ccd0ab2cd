// Stand-in for ExoPlayer's MergingMediaSource, under the shrunk name the app calls: a video source
// merged with a subtitle source.
package com.google.android.exoplayer2.source;

public final class A {

    public final n video;
    private final I text;

    public A(n video, I text) {
        this.video = video;
        this.text = text;
    }
}
