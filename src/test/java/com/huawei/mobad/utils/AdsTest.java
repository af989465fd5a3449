/*
 * Robolectric tests of the ad module, driven through Helper and the ad singletons after
 * GameTestCase starts the game with a served ad config. HiAd calls let a test fail chosen ad units
 * or set the creative type. Results are read from logs: load attempts and failures through
 * ShadowLog, and Lua callbacks through lua(). Some tests use reflection on private fields to read
 * the shown ad or to clear the native-play flag.
 */
package com.huawei.mobad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.openalliance.ad.inter.HiAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.R;
import org.cocos2dx.lua.GameTestCase;
import org.cocos2dx.platform.Helper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTestCase {
    /**
     * The payload every reward and native click must deliver to Lua, compared as an exact string.
     */
    private static final String REWARD = "{\"stutas\":1}";

    private static boolean logged(String text) {
        // Matches a substring in messages of every tag, so a message counts wherever it was
        // logged.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    private static long logCount(String text) {
        // Counts every log entry containing the text; tests use it to compare numbers of load
        // attempts.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Starts the game and waits until the config has come and the first native ad is cached. */
    private void startWithAds(String config) throws Exception {
        start(config);
        // Either message ends the wait: an ad loaded, or the chain of ids ran out.
        waitFor(() -> logged("loadNativeNewAd onAdLoaded") || logged("curNativeAdId is null"));
    }

    private ViewGroup container() {
        return activity.findViewById(R.id.native_ad_container);
    }

    private String shownTitle() {
        return ((TextView) container().findViewById(R.id.ad_title)).getText().toString();
    }

    private NativeAd shownAd() throws Exception {
        // Reads the field in which the native module keeps its current NativeAd, so a test can
        // call dislikeAd on that object directly.
        Field ad = Native.class.getDeclaredField("globalNativeAd");
        ad.setAccessible(true);
        return (NativeAd) ad.get(Native.getInstance());
    }

    @Test
    public void adConfigKeepsTypes3And5ByTheirPKey() throws Exception {
        // Codes are listed out of p order, so the asserts show that lookup goes by p rather than
        // by position in the array.
        startWithAds("{\"status\":0,\"codeid\":[{\"type\":3,\"code\":[{\"p\":2,\"c\":\"native-2\"},{\"p\":1,\"c\":\"native-1\"}]},"
                + "{\"type\":5,\"code\":[{\"p\":2,\"c\":\"reward-2\"},{\"p\":1,\"c\":\"reward-1\"}]},"
                + "{\"type\":4,\"code\":[{\"p\":3,\"c\":\"other-3\"}]}]}");
        SDKManager manager = SDKManager.getInstance();
        assertEquals("native-1", manager.getSDKNativePosByIndex(1));
        assertEquals("native-2", manager.getSDKNativePosByIndex(2));
        assertEquals("reward-1", manager.getSDKRewardVideoByIndex(1));
        // An index with no matching p gives an empty string, not null.
        assertEquals("", manager.getSDKNativePosByIndex(3));
        assertTrue(logged("loadNativeNewAd :native-1"));
        // No log line mentions other-3, so type 4 codes are never loaded.
        assertTrue(!logged("other-3"));
    }

    @Test
    public void emptyConfigServesTheBuiltInIdsThenEndsTheChain() throws Exception {
        // Failing the built-in native id forces the chain to move past it.
        HiAd.failAdUnit("YOUR_NATIVE_AD_ID");
        // Status 1 comes with no codeid list, so the module falls back to its built-in ids.
        startWithAds("{\"status\":1}");
        SDKManager manager = SDKManager.getInstance();
        // Indexes 1 and 2 both give the built-in reward id and index 3 gives "", the same shape as
        // the native chain.
        assertEquals(Arrays.asList("YOUR_REWARD_AD_ID", "YOUR_REWARD_AD_ID", ""), Arrays.asList(
                manager.getSDKRewardVideoByIndex(1), manager.getSDKRewardVideoByIndex(2), manager.getSDKRewardVideoByIndex(3)));
        // the failing built-in native id is tried at indexes 1 and 2, then "" ends the chain
        assertEquals(2, logCount("loadNativeNewAd onAdFailed"));
        assertTrue(logged("curNativeAdId is null"));
    }

    @Test
    public void loadNativeAdShowsTheAdAndAFailingSlotMovesToTheNext() throws Exception {
        // With native-1 failing, the shown title must come from the slot after it.
        HiAd.failAdUnit("native-1");
        startWithAds(AD_CONFIG);
        Helper.loadNativeAd(31, "");
        idle();
        assertEquals(View.VISIBLE, container().getVisibility());
        // Titles read "Ad " plus the unit id, which is how these tests tell which slot served the
        // ad.
        assertEquals("Ad native-2", shownTitle());
    }

    @Test
    public void interstitialAndBothBannerFormsShowTheNativeOverlay() throws Exception {
        startWithAds(AD_CONFIG);
        // Interstitial, banner and two-argument banner requests all end in the same native
        // overlay.
        Runnable[] loads = {() -> Helper.loadInterstitialAd(32, ""), () -> Helper.loadBannerAd(33, ""),
                () -> Helper.loadBannerAd(34, "", "")};
        for (Runnable load : loads) {
            // Closing first means every form is checked starting from a hidden container.
            Helper.closeNativeAd();
            idle();
            assertEquals(View.INVISIBLE, container().getVisibility());
            load.run();
            idle();
            assertEquals(View.VISIBLE, container().getVisibility());
            assertEquals("Ad native-1", shownTitle()); // a new ad, not the one destroyed at close
            Field flag = Helper.class.getDeclaredField("isNativePlay");
            flag.setAccessible(true);
            flag.set(null, false); // the next form, as after the 5 s window
        }
    }

    @Test
    public void closingOrAFailedRetryDropsTheDestroyedAd() throws Exception {
        HiAd.failAdUnit("native-1");
        HiAd.failAdUnit("native-2");
        startWithAds(AD_CONFIG);
        // Closing before any ad exists must not break the loads that follow.
        Helper.closeNativeAd(); // before any ad has loaded
        HiAd.reset();
        // With failures cleared, this load succeeds, and its ad is the one the failed retry below
        // must not leave behind.
        Native.getInstance().loadNativeNewAd();
        idle();
        HiAd.failAdUnit("native-1");
        HiAd.failAdUnit("native-2");
        Native.getInstance().loadNativeNewAd(); // a retry that fails on every slot
        idle();
        HiAd.reset();
        // The final request has to show a freshly loaded native-1 ad, showing that neither close
        // nor the failed retry kept a destroyed ad as current.
        Helper.loadNativeAd(39, "");
        idle();
        assertEquals("Ad native-1", shownTitle());
    }

    @Test
    public void eachCreativeTypePicksItsTemplate() throws Exception {
        startWithAds(AD_CONFIG);
        // Pairs of creative type and expected template id; each type and its variant 100 higher
        // share one template.
        int[][] types = {{2, R.id.native_image_only_view}, {102, R.id.native_image_only_view},
                {3, R.id.native_medium_view}, {6, R.id.native_medium_view}, {103, R.id.native_app_download_button_view},
                {106, R.id.native_app_download_button_view}, {7, R.id.native_small_view}, {107, R.id.native_small_view},
                {8, R.id.native_three_images}, {108, R.id.native_three_images}};
        for (int[] type : types) {
            HiAd.setNativeCreativeType(type[0]);
            Native.getInstance().loadNativeNewAd();
            idle();
            // Shows the ad just cached for this type; the container must then hold exactly one
            // template.
            Native.getInstance().loadNativeAd(35, "");
            assertEquals(1, container().getChildCount());
            assertEquals(type[1], container().getChildAt(0).getId());
            TextView title = container().findViewById(R.id.ad_title);
            // Image-only templates have no title view, so a null title also passes.
            assertTrue(title == null || title.getText().toString().equals("Ad native-1"));
        }
        // An unknown type (99) leaves the previously shown template in place instead of replacing
        // it.
        HiAd.setNativeCreativeType(99);
        Native.getInstance().loadNativeNewAd();
        idle();
        View before = container().getChildAt(0);
        Native.getInstance().loadNativeAd(35, "");
        assertEquals(before, container().getChildAt(0));
    }

    @Test
    public void unlikeHidesAndLoadsAgainAndDislikeRemovesTheView() throws Exception {
        startWithAds(AD_CONFIG);
        Helper.loadNativeAd(36, "");
        idle();
        // Load attempts are counted before the tap, so the reload after unlike shows up as exactly
        // one more.
        long loads = logCount("loadNativeNewAd :");
        container().findViewById(R.id.unlike_iv).performClick();
        idle();
        // Only "not visible" is asserted, so either INVISIBLE or GONE passes.
        assertNotEquals(View.VISIBLE, container().getVisibility());
        assertEquals(loads + 1, logCount("loadNativeNewAd :"));

        Native.getInstance().loadNativeAd(37, "");
        assertEquals(1, container().getChildCount());
        // Disliking the current ad removes its view from the container.
        shownAd().dislikeAd();
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void aClickAnswersTheNativeHandlerOnce() throws Exception {
        startWithAds(AD_CONFIG);
        Helper.loadNativeAd(38, "");
        idle();
        container().getChildAt(0).performClick();
        // The second click must not produce another Lua call; only one entry is expected.
        container().getChildAt(0).performClick();
        assertEquals(Collections.singletonList("function 38: " + REWARD), lua());
    }

    @Test
    public void loadVideoRewardsLuaOnceAndSkipsASecondLoadWithin5Seconds() throws Exception {
        startWithAds(AD_CONFIG);
        Helper.loadVideo(41, "");
        idle();
        Thread.sleep(600); // past RewardVideo's own 500 ms click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This request comes within 5 s of the first and must produce no second reward.
        Helper.loadVideo(42, "");
        idle();
        assertEquals(Collections.singletonList("function 41: " + REWARD), lua());
        // The 5 s window is passed in real time and then on the looper before the third request.
        Thread.sleep(5200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Helper.loadVideo(43, "");
        // waitFor runs the looper until the second reward arrives, for up to 10 s.
        waitFor(() -> lua().size() == 2);
        assertEquals("function 43: " + REWARD, lua().get(1));
    }

    @Test
    public void aVideoAskedForWhileItLoadsIsShownOnceLoaded() throws Exception {
        startWithAds(AD_CONFIG);
        RewardVideo.getInstance().loadRewardAd(); // the next ad, as after one has closed
        // Requested while that load is still running; the video shows when the load completes, and
        // the reward arrives once.
        Helper.loadVideo(44, "");
        idle();
        assertEquals(Collections.singletonList("function 44: " + REWARD), lua());
    }

    @Test
    public void splashClosesOnDismissalAndOnFailure() {
        // With a working splash unit the activity stays open after the first idle and finishes
        // once 3 s of looper time have passed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertTrue(!splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        // A failing splash unit finishes the activity straight away.
        HiAd.failAdUnit("YOUR_SPLASH_AD_ID");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashShowsTheLandscapeSlogan() {
        HiAd.failAdUnit("YOUR_SPLASH_AD_ID"); // the slogan stays when no ad replaces it
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View view = splash.findViewById(R.id.splash_ad_view);
        // The background's resource id shows which slogan image the landscape configuration
        // picked.
        assertEquals(com.cmge.fy.klzjmj.huawei.R.drawable.mj_logo2, shadowOf(view.getBackground()).getCreatedFromResId());
    }
}
