package com.huawei.mobad.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.ad.UiHelper;
import com.cmge.fy.klzjmj.huawei.R;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;

/**
 * The splash ad page.
 */
public class SplashActivity extends Activity {
    // Tag used in logs.
    private static final String TAG = "SplashActivity";

    // Ad timeout 10 seconds.
    private static final int AD_TIMEOUT = 10 * 1000;

    private int deviceType = Constants.PHONE;

    // Message code used to jump to the home page.
    private static final int MSG_AD_TIMEOUT = 1001;

    AppActivity activity;
    private SplashView splashView;
    /**
     * Handles the timeout posted after the load starts. It leaves only if this page still has
     * focus, so a timeout that arrives while another window is on top does nothing.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (SplashActivity.this.hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    // Set to portrait.
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Portrait slogan by default; loadAd swaps in the landscape one when needed.
     */
    private int defaultSlogan = R.drawable.mj_logo;
    // Whether the page is suspended.
    private boolean hasPaused = false;
    // Whether to display the splash ad in full screen.
    private boolean fill = true;
    // Splash ad loading callbacks.
    private SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdLoaded() {
            DouzhiUtils.DebugLog("splash onAdLoaded.");
            // Callback when the ad is successfully loaded.
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            DouzhiUtils.DebugLog("splash onAdFailedToLoad, errorCode: " + errorCode);
            // Callback when the ad fails to be loaded.
            jump();
        }

        @Override
        public void onAdDismissed() {
            DouzhiUtils.DebugLog("SplashAdLoadListener onAdDismissed.");
            // Callback when an ad is dismissed.
            jump();
        }
    };

    // SplashAdDisplayListener is used to listen for the display status of splash ads.
    private SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        // This method is called when an ad is displayed.
        public void onAdShowed() {
            // Callback when ad is displayed.
            DouzhiUtils.DebugLog("SplashAdDisplayListener onAdShowed.");
        }

        @Override
        // This method is called when an ad is clicked.
        public void onAdClick() {
            // Callback when an ad is clicked.
            DouzhiUtils.DebugLog("SplashAdDisplayListener onAdClick.");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Use setContentView in the layout to load the specified layout file.
        setContentView(org.cocos2dx.lib.R.layout.activity_splash);
        // Locks the current rotation so the orientation read in loadAd stays valid while the ad
        // shows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        adaptation();
        // Load the splash ad.
        loadAd();

    }

    private void loadAd() {
        // In multi-window mode no ad is requested and the page closes at once.
        if (isMultiWin()) {
            jump();
            return;
        }
        // Enables or disables Ads SDK to collect user info.
        HiAd.getInstance(this).enableUserInfo(true);
        orientation = !UiHelper.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        DouzhiUtils.DebugLog("SplashActivity orientation ==" + orientation);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Landscape splash ad display.
            defaultSlogan = R.drawable.mj_logo2;
        }

        // Build an ad parameter object.
        AdParam adParam = new AdParam.Builder().build();

        // Obtain splashView.
        splashView = findViewById(org.cocos2dx.lib.R.id.splash_ad_view);
        // Set the default display when an ad is loaded (Optional, only impacts the splash view before the ad is loaded).
        splashView.setSloganResId(defaultSlogan);
        // Set a listener for ad display status.
        splashView.setAdDisplayListener(adDisplayListener);
        // Set the audio focus type.
        splashView.setAudioFocusType(1);
        // Set the ad source information when loading an ad, including the ad unit ID, ad parameters, and ad loading callbacks.
        DouzhiUtils.DebugLog("SplashAdLoadListener load");
        splashView.load("YOUR_SPLASH_AD_ID", orientation, adParam, splashAdLoadListener);

        // Send a message delay to the handler.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * Jump to the home page.
     */
    private void jump() {
        if (!hasPaused) {
            hasPaused = true;
            openGameActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Entering multi-window mode closes the page directly and bypasses the hasPaused guard.
        if (isMultiWin()) {
            openGameActivity();
        }
    }

    @Override
    protected void onStop() {
        // Cancels the timeout and blocks jump while the page is not visible.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back clears the guard, so jump closes the page right away instead of waiting for
        // the ad.
        hasPaused = false;
        jump();
    }

    private boolean isMultiWin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }

    /**
     * Leave the splash page and return to the game.
     */
    protected void openGameActivity() {
        DouzhiUtils.DebugLog("openGameActivity fill:" + fill);
        finish();
    }

    /**
     * Adapt to the navigation bar.
     */
    private void adaptation() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_TRANSLUCENT_NAVIGATION exists only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        try {
            // View.GONE is used only for API levels 12 to 18. From 19 on, the hide-navigation,
            // fullscreen and sticky-immersive flags are set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
