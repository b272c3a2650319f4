// Stand-in for the ad SDK's shrunk ad type (com.cmcm.a.a.a): what NativeAdManager.getAd returns
// and what a click callback names.
package com.cmcm.a.a;

public interface a {
}
