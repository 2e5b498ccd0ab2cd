// Stand-in for ExoPlayer's MediaCodecRenderer, under the shrunk name the app calls; a_2 is its
// decoder initialization error.
package com.google.android.exoplayer2.e;

public abstract class b_2 {

    public static class a_2 extends Exception {

        /** The sample MIME type. */
        public final String a;
        /** Whether a secure decoder was required. */
        public final boolean b;
        /** The decoder name, or null if none was found. */
        public final String c;

        public a_2(String message, Throwable cause, String mimeType, boolean secureDecoderRequired,
                String decoderName) {
            super(message, cause);
            a = mimeType;
            b = secureDecoderRequired;
            c = decoderName;
        }
    }
}
