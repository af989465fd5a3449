// Stand-in for the Huawei ads SDK (not rebuilt): a loaded native ad and its assets.
package com.huawei.hms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.Arrays;
import java.util.List;

public class NativeAd {
    private final String title;
    private final int creativeType;
    private final AdListener adListener;
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(Color.GRAY));
    private final List<Image> images =
            Arrays.asList(new Image(Color.RED), new Image(Color.GREEN), new Image(Color.BLUE));
    private final VideoOperator videoOperator;
    private DislikeAdListener dislikeAdListener;
    private boolean destroyed;

    NativeAd(String adId, int creativeType, AdListener adListener) {
        this.title = "Ad " + adId;
        this.creativeType = creativeType;
        this.adListener = adListener;
        this.videoOperator = new VideoOperator(creativeType == 6 || creativeType == 106);
    }

    // A destroyed ad has released its assets: it has no title.
    public String getTitle() {
        return destroyed ? null : title;
    }

    /**
     * getAdSource and getCallToAction return fixed text for every ad here.
     */
    public String getAdSource() {
        return "HUAWEI Ads";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public List<Image> getImages() {
        return images;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public int getCreativeType() {
        return creativeType;
    }

    /**
     * Only getTitle notices this here; media, images and the video operator stay available.
     */
    public void destroy() {
        destroyed = true;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        this.dislikeAdListener = listener;
    }

    public void dislikeAd() {
        if (dislikeAdListener != null) {
            dislikeAdListener.onAdDisliked();
        }
    }

    AdListener getAdListener() {
        return adListener;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
