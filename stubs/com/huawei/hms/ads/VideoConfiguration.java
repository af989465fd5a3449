// Stand-in for the Huawei ads SDK (not rebuilt): video playback options for native ads.
package com.huawei.hms.ads;

public class VideoConfiguration {
    private final boolean startMuted;

    private VideoConfiguration(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(startMuted);
        }
    }
}
