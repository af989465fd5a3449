// Stand-in for the Huawei ads SDK (not rebuilt): container view a native ad is bound to.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends RelativeLayout {
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;
    private NativeAd nativeAd;

    private final OnClickListener adClickListener = v -> {
        AdListener listener = nativeAd == null ? null : nativeAd.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
    };

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setAdSourceView(View view) {
        adSourceView = view;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
        if (nativeAd != null && view != null) {
            view.setOnClickListener(adClickListener);
        }
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        setOnClickListener(adClickListener);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(adClickListener);
        }
    }

    /**
     * Ignores the button and only reports whether an ad is set; the SDK's register binds the
     * button to the ad.
     */
    public boolean register(AppDownloadButton button) {
        return nativeAd != null;
    }
}
