// Stand-in for the ad SDK's CMRequestParams: options sent with a native ad request.
package com.cmcm.adsdk;

public class CMRequestParams {
    boolean goGPIgnoreView;

    /**
     * Whether a click goes on to the store whichever view of the ad was tapped. The stand-in's
     * plain ads have no store page, so the flag is only logged with each request.
     */
    public void setGoGPIgnoreView(boolean goGPIgnoreView) {
        this.goGPIgnoreView = goGPIgnoreView;
    }
}
