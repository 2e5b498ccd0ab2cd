// Stand-in for the Audience Network SDK's AdChoicesView: the view type the app keeps its ad
// options view in; an empty container.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
