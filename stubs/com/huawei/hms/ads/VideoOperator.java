// Stand-in for the Huawei ads SDK (not rebuilt): video state of a native ad.
package com.huawei.hms.ads;

public class VideoOperator {
    private final boolean hasVideo;
    private VideoLifecycleListener videoLifecycleListener;

    public VideoOperator(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    /**
     * Stored but never called, so no video events reach the listener.
     */
    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.videoLifecycleListener = listener;
    }

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
