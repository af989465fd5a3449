// Stand-in for the Huawei ads SDK (not rebuilt): one image of a native ad, a solid colour.
package com.huawei.hms.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class Image {
    private final Drawable drawable;

    public Image(int color) {
        this.drawable = new ColorDrawable(color);
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
