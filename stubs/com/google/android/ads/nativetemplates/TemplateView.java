/* Stand-in for the native ad template view, which is not served here: no ad ever loads. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty; the real template displays the ad.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
