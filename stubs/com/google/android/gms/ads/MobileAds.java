/* Stand-in for the mobile ads SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * No-op, unlike SDK initialization.
     */
    public static void initialize(Context context, String appId) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }
}
