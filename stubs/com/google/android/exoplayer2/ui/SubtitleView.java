// Stand-in for ExoPlayer's SubtitleView: a view that keeps the caption style set on it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.g.a_2;

public final class SubtitleView extends View {

    private a_2 style;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(a_2 style) {
        // Only stored; no cues are ever drawn.
        this.style = style;
    }
}
