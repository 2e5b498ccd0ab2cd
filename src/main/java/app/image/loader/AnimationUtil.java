/*
 * Wraps Glide's GenericTransitionOptions so callers can hand a view animation resource to
 * ImageRequest.setTransition without importing Glide.
 */
package app.image.loader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;

/**
 * Transitions for ImageRequest.
 */
public class AnimationUtil {

    /** Plays the view animation resource animId on the image once it is loaded. */
    public static GenericTransitionOptions<Drawable> fromAnimation(int animId) {
        return GenericTransitionOptions.with(animId);
    }
}
