// Stand-in for the Huawei ads SDK (not rebuilt): told when the person dislikes a native ad.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
