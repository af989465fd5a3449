// Stand-in for the Huawei ads SDK (not rebuilt): shows a native ad's media content.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the media content as a still drawable in one full-size ImageView, or clears it when the
 * content is null.
 */
public class MediaView extends FrameLayout {
    private final ImageView imageView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaContent(MediaContent mediaContent) {
        imageView.setImageDrawable(mediaContent == null ? null : mediaContent.getDrawable());
    }
}
