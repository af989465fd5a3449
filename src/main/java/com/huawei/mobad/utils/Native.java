/*
 * Shows one native ad in an overlay container above the Cocos activity, and reports the first
 * click back to a Lua callback handle. doNativeInit must run first, because the other methods use
 * the activity and container it sets. loadNativeAd stores the Lua handle, then either shows the
 * cached ad at once or calls loadNativeNewAd. loadNativeNewAd requests the placement at
 * mNativeIndex and moves to the next placement each time a load fails. The loaded callback caches
 * the ad and shows it only if a show is pending. closeNativeAd hides the container and destroys
 * the cached ad.
 */
package com.huawei.mobad.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.R;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance creates the instance on its first call, while mActivity is static and shared by all
 * code that uses the class.
 */
public class Native {

    public static AppActivity mActivity;
    private static Native mInstance = null;
    /**
     * Ensures that only the first click after each load or close reports to Lua.
     */
    private boolean isOnclick = false;
    public static Native getInstance(){
        if (null == mInstance){
            mInstance = new Native();
        }
        return mInstance;
    }
    private RelativeLayout nativeAdContainer;
    private String exData;
    private static String curNativeAdId = "";
    /**
     * -1 means no Lua handler is waiting, and sendCountMsg calls the handler only when the id is
     * above 0.
     */
    private static int mHandlerID = -1;
    /**
     * A 1-based index passed to SDKManager; it goes up on each load failure and resets to 1 when
     * no id exists at that index.
     */
    private int    mNativeIndex = 1;			//原生广告id位置
    /**
     * Cached ad, which loadNativeAd reuses instead of requesting a new one.
     */
    private NativeAd globalNativeAd;
    public void doNativeInit( AppActivity activity){
        mActivity = activity;
        View view = View.inflate(mActivity,R.layout.activity_native,null);
        // The inflated layout fills the whole activity as an extra content view on top of the game
        // view.
        mActivity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        nativeAdContainer = mActivity.findViewById(R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.GONE);
        mNativeIndex     = 1;
    }
    public void destroyNativeAd(){

    }
    /**
     * INVISIBLE keeps the container's layout space, unlike the GONE used elsewhere. Clearing the
     * handler stops any later status callback. The destroyed ad is dropped, so the next load
     * fetches a new one.
     */
    public void closeNativeAd(){
        mActivity.findViewById(R.id.native_ad_container).setVisibility(View.INVISIBLE);
        mHandlerID = -1;
        isOnclick = false;
        if (globalNativeAd != null){
            globalNativeAd.destroy();
            globalNativeAd = null;
        }
    }
    public void loadNativeAd(int nHandler,String ExJson) {
        mHandlerID = nHandler;
        exData     = ExJson;
        isOnclick = false;
        DouzhiUtils.DebugLog("loadNativeAd globalNativeAd =="+globalNativeAd);
        // With no cached ad, isShow marks a pending show, so the asynchronous loaded callback
        // displays the ad when it arrives.
        if (null != globalNativeAd){
            DouzhiUtils.DebugLog("loadNativeAd null != globalNativeAd ++"+globalNativeAd);
            showNativeAd(globalNativeAd);
        }else{
            isShow = true;
            loadNativeNewAd();
        }
    }
    /**
     * If loadNativeNewAd is called while this is false, the ad is only cached and is not shown.
     */
    boolean isShow = false;
    /**
     * If the creative type has no layout, the view is null and the container is left unchanged.
     * A different ad cached before is destroyed.
     */
    private void showNativeAd(NativeAd ad) {
        isShow = false;
        if(globalNativeAd != null && globalNativeAd != ad){
            globalNativeAd.destroy();
        }
        globalNativeAd = ad;
        View adView = createNativeView(ad, nativeAdContainer);
        if (adView != null) {
            globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                    nativeAdContainer.removeView(adView);
                }
            });
            // Clearing the container first keeps at most one ad view in it.
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(adView);
            nativeAdContainer.setVisibility(View.VISIBLE);
        }
    }
    public void loadNativeNewAd(){
        curNativeAdId = SDKManager.getInstance().getSDKNativePosByIndex(mNativeIndex);
        // The fallback chain stops here. For example, index 1 fails, index 2 fails and index 3
        // returns empty, so the index resets to 1 and no ad is shown.
        if (curNativeAdId == null || curNativeAdId.length() == 0){
            DouzhiUtils.DebugLog("cocos2dx - gg curNativeAdId is null");
            mNativeIndex = 1;
            return;
        }
        DouzhiUtils.DebugLog("loadNativeNewAd :"+curNativeAdId);
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mActivity, curNativeAdId);
        // Register the ad loading listener.
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                DouzhiUtils.DebugLog("loadNativeNewAd setNativeAdLoadedListener nativeAd=="+nativeAd);
                //广告素材数据加载成功时触发，该回调为异步回调。
                globalNativeAd = nativeAd;
                if (isShow && nativeAd != null){
                    showNativeAd(nativeAd);
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DouzhiUtils.DebugLog("loadNativeNewAd onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                // The first click on the shown ad answers the waiting Lua handler with status 1.
                if (!isOnclick) {
                    isOnclick = true;
                    sendCountMsg(1);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Invoked when the ad fails to be loaded.
                DouzhiUtils.DebugLog("loadNativeNewAd onAdFailed :" + errorCode);
                // Advances to the next placement and drops any cached ad before retrying.
                mNativeIndex++;
                if (globalNativeAd != null){
                    globalNativeAd.destroy();
                    globalNativeAd = null;
                }
                loadNativeNewAd();
            }
        });

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
            .setStartMuted(true)
            .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        builder.setNativeAdOptions(adConfiguration);

        NativeAdLoader nativeAdLoader = builder.build();
        // Call loadAd() to request an ad.
        // 设置请求参数。
        AdParam adParam = new AdParam.Builder().build();
        nativeAdLoader.loadAd(adParam);
    }
    // 按素材类型选择对应的广告视图
    private View createNativeView(NativeAd nativeAd, ViewGroup parent) {
        DouzhiUtils.DebugLog("createNativeView, CreativeType：" + nativeAd.getCreativeType());
        // Each layout serves two creative type codes; for example, 106 gives the app download
        // button view.
        switch (nativeAd.getCreativeType()) {
            case 2:
            case 102:
                return NativeViewFactory.createImageOnlyAdView(nativeAd, parent);
            case 3:
            case 6:
                return NativeViewFactory.createMediumAdView(nativeAd, parent);
            case 103:
            case 106:
                return NativeViewFactory.createAppDownloadButtonAdView(nativeAd, parent);
            case 7:
            case 107:
                return NativeViewFactory.createSmallImageAdView(nativeAd, parent);
            case 8:
            case 108:
                return NativeViewFactory.createThreeImagesAdView(nativeAd, parent);
            default:
                return null;

        }
    }
    private void sendCountMsg(final int status){
        // The Lua function is called on the GL thread.
        mActivity.runOnGLThread(new Runnable() {
            public void run() {
                // After the call, the handler is released and the id reset to -1, so each handler
                // is called at most once.
                if (mHandlerID > 0){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A click sends the JSON {"stutas":1}.
                        jsonObject.put("stutas",status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final String strResult = jsonObject.toString();
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerID,strResult );
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerID);
                    mHandlerID = -1;
                }
            }
        });
    }
    /**
     * Takes the new activity reference and, when an ad is cached, empties and hides the container.
     * The cached ad itself is kept, so the next loadNativeAd shows it again.
     */
    public void onSdkRemuse(AppActivity activity){
        DouzhiUtils.DebugLog("createNativeView, onSdkRemuse："  );
        mActivity = activity;
            if (globalNativeAd != null) {
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.setVisibility(View.GONE);
                }
            }
    }
}
