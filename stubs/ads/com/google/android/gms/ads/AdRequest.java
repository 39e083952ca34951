// Stand-in for AdMob's AdRequest (not served here): only what CategoriesFragment calls. It asks for no ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The device id is ignored here, unlike AdMob's builder, which records it so that device
         * receives test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
