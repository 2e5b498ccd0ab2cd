// Stand-in for ExoPlayerFactory, under the shrunk name the app calls: makes a player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.g;

public final class j {

    private j() {
    }

    public static I a(Context context, g trackSelector, s loadControl) {
        // Track selector and load control are ignored.
        return new I();
    }
}
