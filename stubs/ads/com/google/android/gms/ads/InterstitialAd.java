// Stand-in for AdMob's InterstitialAd (not served here): only what CategoriesFragment calls. It loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Nothing is requested here, so no ad is ever loaded, unlike AdMob, which fetches an ad over
     * the network.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
