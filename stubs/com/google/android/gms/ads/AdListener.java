/* Stand-in for the mobile ads SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
