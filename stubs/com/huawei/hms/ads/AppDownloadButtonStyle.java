// Stand-in for the Huawei ads SDK (not rebuilt): text colour and background of an AppDownloadButton.
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class AppDownloadButtonStyle {
    protected Style normalStyle = new Style();
    /**
     * Never read, so the button only ever uses normalStyle.
     */
    protected Style processingStyle = new Style();

    public AppDownloadButtonStyle(Context context) {
    }

    public static class Style {
        private int textColor = Color.WHITE;
        private Drawable background;

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public int getTextColor() {
            return textColor;
        }

        public Drawable getBackground() {
            return background;
        }
    }
}
