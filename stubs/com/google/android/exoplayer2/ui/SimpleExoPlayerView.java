// Stand-in for ExoPlayer's SimpleExoPlayerView: a frame holding a subtitle view and the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.I;

public class SimpleExoPlayerView extends FrameLayout {

    private final SubtitleView subtitleView;
    private I player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setPlayer(I player) {
        // Only stored; no video surface or playback controls are attached, unlike the library
        // view.
        this.player = player;
    }
}
