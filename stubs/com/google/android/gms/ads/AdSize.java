/* Stand-in for the mobile ads SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Width ignored, unlike SDK.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
