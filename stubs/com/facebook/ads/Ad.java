// Stand-in for the ad service's SDK, which can't be had here: an ad that the listener is told about.
package com.facebook.ads;

/**
 * No methods in this stub, unlike the real interface.
 */
public interface Ad {
}
