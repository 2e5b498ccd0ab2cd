// Stand-in for the Audience Network SDK's Ad: the type of ad handed to listener callbacks.
package com.facebook.ads;

public interface Ad {
}
