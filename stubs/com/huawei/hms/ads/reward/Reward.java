// Stand-in for the Huawei ads SDK (not rebuilt): the reward granted by a watched reward ad.
package com.huawei.hms.ads.reward;

public class Reward {
}
