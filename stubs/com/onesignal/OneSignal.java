// Stand-in for the OneSignal push SDK: the push service is not rebuilt, so the builder keeps its
// settings and init() does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public void init() {
        }
    }
}
