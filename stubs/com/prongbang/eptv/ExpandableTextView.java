// Stand-in for the eptv library's ExpandableTextView: a TextView showing a few lines until l()
// expands it to the full text, and back again on the next call.
package com.prongbang.eptv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        collapse();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapse();
    }

    public void l() {
        if (expanded) {
            collapse();
        } else {
            expanded = true;
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    private void collapse() {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
