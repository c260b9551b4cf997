/*
 * Stand-in for the ad service's AdRequest (the service is not served, nor rebuilt here):
 * a request with nothing in it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
