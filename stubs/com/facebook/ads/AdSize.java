// Stand-in for the ad network's banner size (the real SDK is an ad service, not rebuilt here):
// just the banner height that the list screens ask for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
