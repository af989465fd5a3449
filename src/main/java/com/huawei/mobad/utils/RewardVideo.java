/*
 * Shows Huawei rewarded video ads for the Lua game layer and reports an earned reward through a
 * Lua callback. The shared instance is prepared with doRewardVideoInit, then loadVideo stores the
 * Lua handler and calls rewardAdShow. rewardAdShow shows a loaded ad, or sets isPLay and starts
 * loadRewardAd, which tries configured ad slots by index until one loads. onRewardedLoaded then
 * shows that ad. A reward is delivered to Lua only when the ad closes, after which the next ad is
 * preloaded.
 */
package com.huawei.mobad.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.openalliance.ad.inter.HiAd;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.R;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.Helper;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideo extends Activity {
	public static AppActivity mActivity;
	private static int mHandlerID = -1;
	private static RewardVideo mInstance;

	private String exData;

	private RewardAd rewardedAd;
	private boolean isPLay = false;
	private static String curRewardVideoId = "";

	private static final long CLICK_INTERVAL = 500;
	private static long mLastClickTime;
	private int mRewardVideoIndex = 1;
	private int score = 1;
	private final int defaultScore = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huawei_video_layer);
	}

	public static RewardVideo getInstance() {
  	if(mInstance == null) {
  		mInstance = new RewardVideo();
  	}
    return mInstance;
  }

	public void doRewardVideoInit(AppActivity mActivity) {
		this.mActivity = mActivity;
		isPLay = false;
		mRewardVideoIndex = 1;
	}

	/**
	 * Handler and exData are stored before the debounce, so a repeat call within 500 ms still
	 * replaces the handler but starts no new show.
	 */
	public void loadVideo(int handlerID, String exData) {
		mHandlerID = handlerID;
		this.exData = exData;

		if(isFastClick()) {
			return;
		}
		mRewardVideoIndex = 1;
		rewardAdShow();
	}

	/**
	 * Example: last accepted call at 1000 ms and a call at 1300 gives 300 < 500, so it returns
	 * true and keeps 1000; a call at 1600 gives 600, returns false and records 1600.
	 */
	protected static boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		long timeInterval = currentTime - mLastClickTime;
		if (timeInterval < CLICK_INTERVAL) {
			return true;
		} else {
			mLastClickTime = System.currentTimeMillis();
			return false;
		}
	}

	public void loadRewardAd() {
		DouzhiUtils.DebugLog("RewardVideo loadAd");

		HiAd.getInstance(mActivity).enableUserInfo(true);
		// Each failed load bumps mRewardVideoIndex and calls back here, so slots 1, 2, 3... are
		// tried in turn until SDKManager returns null or empty, which clears the ad and resets the
		// index to 1.
		curRewardVideoId = SDKManager.getInstance().getSDKRewardVideoByIndex(mRewardVideoIndex);
		if(curRewardVideoId == null || curRewardVideoId.length() == 0){
			DouzhiUtils.DebugLog("curRewardVideoId is null");
				rewardedAd = null;
				mRewardVideoIndex = 1;
				return;
		}

		rewardedAd = new RewardAd(this.mActivity, curRewardVideoId);
		RewardAdLoadListener listener = new RewardAdLoadListener() {
			@Override
			public void onRewardAdFailedToLoad(int errorCode) {
				DouzhiUtils.DebugLog("onRewardAdFailedToLoad errorCode is :" + errorCode);
				// try the next configured ad slot
				mRewardVideoIndex++;
				loadRewardAd();
			}
			@Override
			public void onRewardedLoaded() {
				DouzhiUtils.DebugLog("onRewardedLoaded isPLay："+isPLay);
				// isPLay marks that a show was requested before the ad had loaded, so the ad is
				// shown as soon as it loads.
				if(isPLay){
					DouzhiUtils.DebugLog("onRewardedLoaded isPLay");
					rewardAdShow();
					isPLay = false;
				}
			}
		};
		rewardedAd.loadAd(new AdParam.Builder().build(), listener);
	}

	private void rewardAdShow() {
		DouzhiUtils.DebugLog("rewardAdShow rewardedAd"+rewardedAd);
		 if(rewardedAd != null){
			 if (rewardedAd.isLoaded()) {
						 rewardedAd.show(mActivity, new RewardAdStatusListener() {
						 @Override
						 public void onRewardAdClosed() {
							 DouzhiUtils.DebugLog("onRewardAdClosed");
							 // onRewarded only sets isRearad; the game is told once the ad closes,
							 // and a new ad is then loaded for the next request.
							 if(isRearad){
								 onReward();
								 isRearad = false;
							 }
							 loadRewardAd();
						 }
						 @Override
						 public void onRewardAdFailedToShow(int errorCode) {
							 DouzhiUtils.DebugLog("onRewardAdFailedToShow errorCode is :"+ errorCode);
						 }
						 @Override
						 public void onRewardAdOpened() {
							 DouzhiUtils.DebugLog("onRewardAdOpened");
						 }
						 @Override
						 public void onRewarded(Reward reward) {
							 DouzhiUtils.DebugLog("onRewarded");
							 isRearad = true;
						 }
					 });
	      }else{
				 // The ad is still loading: onRewardedLoaded shows it.
				 isPLay = true;
			 }
		 }else{
			 isPLay = true;
			 loadRewardAd();
		 }
	}
	boolean isRearad = false;
	public void onReward(final Object... args) {
	 mActivity.runOnGLThread(new Runnable() {
		@Override
		public void run() {
			DouzhiUtils.DebugLog("RewardVideo mHandlerID == " + mHandlerID);
			// A handler above 0 means a Lua callback is waiting; it is called once with stutas 1,
			// released and reset to -1, so later rewards send nothing until loadVideo sets a new
			// handler.
			if (mHandlerID > 0) {
				JSONObject json = new JSONObject();
				try {
					json.put("stutas", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String JsonString = json.toString();
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerID, JsonString);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerID);
				mHandlerID = -1;
			}
		}
	});
	}

	/**
	 * Returns Helper's REQUEST_CODE as the result code, then finishes the activity.
	 */
	public void activityClose() {
		Intent intent = new Intent();
		setResult(Helper.getInstance().REQUEST_CODE, intent);
		finish();
	}

	public void destroyVideo() {
	}
}
