// Stand-in for the Huawei ads SDK (not rebuilt): ad request parameters.
package com.huawei.hms.ads;

public class AdParam {

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
