// Stand-in for ExoPlayer's DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends g {

    // Qualified, because the inherited g.a_2 hides the top-level a_2 here.
    private final com.google.android.exoplayer2.trackselection.a_2.a_3 adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(com.google.android.exoplayer2.trackselection.a_2.a_3 adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
