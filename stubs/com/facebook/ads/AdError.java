// Stand-in for the Audience Network SDK's AdError: the error type of onError; none is ever made here.
package com.facebook.ads;

/**
 * Carries no code or message in this stub, unlike the SDK's.
 */
public class AdError {
}
