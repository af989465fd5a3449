// Stand-in for the Huawei ads SDK (not rebuilt): the download button of an app-install native ad.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {
    private AppDownloadButtonStyle style;

    public AppDownloadButton(Context context) {
        super(context);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        this.style = style;
    }

    /**
     * Always shows "Install"; the SDK's button reflects the app's download and install status.
     */
    public void refreshAppStatus() {
        setText("Install");
        if (style != null) {
            setTextColor(style.normalStyle.getTextColor());
            if (style.normalStyle.getBackground() != null) {
                setBackground(style.normalStyle.getBackground());
            }
        }
    }
}
