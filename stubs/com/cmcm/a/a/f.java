// Stand-in for the ad SDK's shrunk native ad listener (com.cmcm.a.a.f): told when a request has
// filled, when it failed, and when an ad was clicked.
package com.cmcm.a.a;

public interface f {
    /** The request filled; NativeAdManager.getAd now returns the ad. */
    void a();

    /** The request failed with this error code. */
    void a(int errorCode);

    /** The ad was clicked. */
    void a(a ad);
}
