// Stand-in for the Huawei ads SDK (not rebuilt): options for a native ad request.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {

    private NativeAdConfiguration() {
    }

    public static class Builder {

        /**
         * These setters ignore their argument, so every request is the same.
         */
        public Builder setChoicesPosition(int choicesPosition) {
            return this;
        }

        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            return this;
        }

        public Builder setRequestMultiImages(boolean requestMultiImages) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
