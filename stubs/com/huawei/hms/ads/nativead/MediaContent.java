// Stand-in for the Huawei ads SDK (not rebuilt): the main picture of a native ad.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable drawable;

    public MediaContent(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
