/*
 * Holds the ad placement ids and SDK settings as compile-time constants, with IS_TEST choosing
 * between the test id and the release id for each placement. Because every initializer is a
 * constant expression, the compiler copies these values into the classes that use them. A change
 * to IS_TEST or to any id therefore takes effect only after those classes are recompiled too.
 */
package com.huawei.mobad.utils;

public final class Constants {
    // 测试用的id
    public static final boolean IS_TEST = false; //发布的时候需要改成false
    // huawei
    public static final String INTERSTITIAL_POS_ID_1 = IS_TEST ? "testb4znbuh3n2" : "YOUR_INTERSTITIAL_AD_ID";           //插屏广告
    /**
     * In each mode, all three interstitial ids resolve to the same string.
     */
    public static final String INTERSTITIAL_POS_ID_2 = IS_TEST ? "testb4znbuh3n2" : "YOUR_INTERSTITIAL_AD_ID";           //插屏广告
    public static final String INTERSTITIAL_POS_ID   = IS_TEST ? "testb4znbuh3n2" : "YOUR_INTERSTITIAL_AD_ID";          //正式插屏
    public static final String SPLASH_VIDEO_POS_ID = IS_TEST ? "testb4znbuh3n2" : "YOUR_SPLASH_VIDEO_AD_ID";
    /**
     * The reward ids for the separate uses below all resolve to one string in each mode.
     */
    public static final String rewardAdId  =  IS_TEST ? "testx9dtjwj8hp" : "YOUR_REWARD_AD_ID";            // video
    public static final String rewardAdId_bankpt = IS_TEST ? "testx9dtjwj8hp" : "YOUR_REWARD_AD_ID";            // video
    public static final String rewardAdId_draw             = IS_TEST ? "testx9dtjwj8hp" : "YOUR_REWARD_AD_ID";
    public static final String rewardAdId_sign             = IS_TEST ? "testx9dtjwj8hp" : "YOUR_REWARD_AD_ID";
    public static final String rewardAdId_tzs             =  IS_TEST ? "testx9dtjwj8hp" : "YOUR_REWARD_AD_ID";
    public static final String native_splash_POS_ID = IS_TEST ? "testb4znbuh3n2" : "YOUR_NATIVE_AD_ID";
    public static final String SDK_HTTP = "https://sdk.example:57588/init/mha?";
    public static final String SDK_APPID = "YOUR_SDK_APPID";
    public static final String SDK_VERDION = "1.0.0";


    //展示形式
    public static final int  PHONE = 4;        // 手机
    /**
     * No constant here takes the value 6.
     */
    public static final int  TABLET = 5;        // 平板

    public static final int  BOX = 7;        // 盒子
    
}
