/*
 * Holds the Glide request builder for one URL. setTransition replaces it with a builder that
 * carries the transition, and into starts the load, so any transition must be set before into is
 * called.
 */
package app.image.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;

/**
 * One image load: an optional transition, then the target view.
 */
public class ImageRequest {

    private RequestBuilder<Drawable> builder;

    ImageRequest(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public void setTransition(TransitionOptions<?, ? super Drawable> transition) {
        builder = builder.transition(transition);
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
