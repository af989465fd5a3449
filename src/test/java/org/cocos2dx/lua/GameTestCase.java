/*
 * Base for the Robolectric tests. Before each test, resetProcess returns every singleton's static
 * state to what a fresh process has, and resets HiAd, Iap, Games, the other SDK classes, the
 * recorded server requests and ShadowLog. start serves an ad config and then launches AppActivity
 * through the manifest's launcher entry, all the way to resumed. waitFor, idle and lua drive the
 * main looper and read what reached Lua from the log.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.openalliance.ad.inter.HiAd;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the host does (launcher intent, game server stand-in) for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    /**
     * Native and reward codes listed in p order, plus a type 4 code that the ad module does not
     * load.
     */
    protected static final String AD_CONFIG = "{\"status\":0,\"codeid\":["
            + "{\"type\":3,\"code\":[{\"p\":1,\"c\":\"native-1\"},{\"p\":2,\"c\":\"native-2\"}]},"
            + "{\"type\":5,\"code\":[{\"p\":1,\"c\":\"reward-1\"},{\"p\":2,\"c\":\"reward-2\"}]},"
            + "{\"type\":4,\"code\":[{\"p\":1,\"c\":\"other-1\"}]}]}";

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void resetProcess() throws Exception {
        // One process per test: the singletons and flags that a fresh start would have.
        clear(org.cocos2dx.platform.Helper.class, "instance", "mHanderId=-1", "isVideoPlay", "isNativePlay", "mSdkLoginType");
        clear(com.huawei.mobad.utils.Native.class, "mInstance", "mHandlerID=-1");
        clear(com.huawei.mobad.utils.RewardVideo.class, "mInstance", "mHandlerID=-1", "mLastClickTime");
        clear(com.huawei.mobad.utils.SDKManager.class, "mInstance");
        clear(org.cocos2dx.platform.ComWebView.class, "instance");
        clear(org.cocos2dx.thirdsdk.ThirdSdkLogin.class, "instance", "mHandlerId=-1", "isAdault=-1", "loginMhandlerID=1");
        clear(org.cocos2dx.thirdsdk.ThirdSdkPay.class, "instance", "mHandlerId=-1");
        clear(com.ad.SharedInfoService.class, "instance");
        clear(org.cocos2dx.platform.UserInfoActivity.class, "mHandlerID=-1");
        clear(org.cocos2dx.platform.WebViewActivity.class, "mHandlerID=-1");
        HiAd.reset();
        Iap.reset();
        Games.signOut();
        JosAppsClient.failInit(0);
        HMSAgent.Game.setAdult(0);
        // Drops the requests that GameServer recorded during earlier tests.
        GameServer.requests.clear();
        // Log-based assertions then see only messages from the current test.
        ShadowLog.clear();
    }

    private static void clear(Class<?> type, String... fields) throws Exception {
        for (String field : fields) {
            // "mHanderId=-1" splits into a name and a value; "instance" has no value part.
            String[] nameValue = field.split("=");
            Field f = type.getDeclaredField(nameValue[0]);
            f.setAccessible(true);
            Class<?> t = f.getType();
            // set receives null as its target, so only static fields work. An explicit value
            // always becomes an Integer, which suits int fields. Without a value, int gets 0, long
            // gets 0L, boolean gets false and every other type gets null.
            f.set(null, nameValue.length > 1 ? Integer.valueOf(nameValue[1])
                    : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : t == boolean.class ? (Object) false : null);
        }
    }

    /** Serves adConfig, launches AppActivity from the manifest's launcher intent and resumes it. */
    protected AppActivity start(String adConfig) throws Exception {
        // The config is served before the activity exists, so it is ready for any request made
        // during start-up.
        GameServer.start(adConfig);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Setting the first launcher match as the component gives the activity the same intent a
        // home-screen start would carry.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(AppActivity.class, launcher).setup();
        activity = controller.get();
        return activity;
    }

    protected AppActivity start() throws Exception {
        return start(AD_CONFIG);
    }

    /** Runs the main looper until the condition holds (background HTTP included), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, because the awaited work may run on background threads the looper
        // cannot advance.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-thread tasks before each check, so results posted by background
            // work get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // A short real sleep gives background threads time to progress between checks.
            Thread.sleep(20);
        }
    }

    /** Forgets the activities started so far (the splash at start). */
    protected void forgetStarted() {
        // Pulls intents from both queues; the loop stops once neither returns one.
        while (shadowOf(activity).getNextStartedActivityForResult() != null || shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Lua received, in order: "function <id>: <value>", "global <name>: <value>". */
    protected static List<String> lua() {
        // Idles first, so that Lua calls still posted to the looper are logged before reading.
        idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            // Entries starting with release are left out, so only function and global calls
            // remain.
            if (!item.msg.startsWith("release")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }
}
