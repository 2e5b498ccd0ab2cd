/*
 * Binds a Glide RequestManager to the given context and turns each URL into an ImageRequest.
 * Callers chain with(context).load(url) and then into(view) without touching Glide types.
 */
package app.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to image loading; hands each request on to Glide.
 */
public class GlideManager {

    private final RequestManager requestManager;

    private GlideManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static GlideManager with(Context context) {
        return new GlideManager(Glide.with(context));
    }

    public ImageRequest load(String url) {
        return new ImageRequest(requestManager.load(url));
    }
}
