/* Stand-in for the mobile ads SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Empty: never loads or shows.
     */
    public void loadAd(AdRequest request) {
    }
}
