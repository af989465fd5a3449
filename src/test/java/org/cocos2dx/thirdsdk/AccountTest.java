/*
 * Checks the Lua login, visitor, switch, quit and certification calls against the Huawei SDK
 * classes the tests control. Games.signIn sets the player those classes report. A login starts the
 * sign-in screen for result with REQ_CODE_NOT_LOGIN, and finishSignIn returns OK from it, so Lua
 * is answered with PLAYER, or with status 0 when no player is signed in or init fails. Each call
 * also records a login type that getSdkLoginType reads back.
 */
package org.cocos2dx.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.GameTestCase;
import org.cocos2dx.platform.Helper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AccountTest extends GameTestCase {
    /**
     * sdkUUid is the player id given to Games.signIn, player-7.
     */
    private static final String PLAYER = "{\"status\":1,\"sdkUUid\":\"player-7\",\"extData\":\"华为账号\"}";

    @Before
    public void startGame() throws Exception {
        start();
        forgetStarted();
    }

    /** The person finishes the sign-in screen that the SDK started. */
    private void finishSignIn() {
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.huawei.hms.account.SIGN_IN", signIn.intent.getAction());
        assertEquals(ThirdConfigs.REQ_CODE_NOT_LOGIN, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    @Test
    public void cmgeLoginAnswersLuaWithThePlayerAfterSignIn() {
        Games.signIn("player-7", "open-7", "union-7");
        Helper.cmgeLogin("", 5);
        finishSignIn();
        assertEquals(Collections.singletonList("function 5: " + PLAYER), lua());
        assertEquals(Helper.SDK_LOGIN_TYPE_NORMAL, Helper.getSdkLoginType());
        assertTrue(Games.getBuoyClient(activity).isFloatWindowShown());
    }

    @Test
    public void aFailedInitOrSignInAnswersStatus0() {
        Helper.cmgeLogin("", 5);
        finishSignIn(); // nobody signed in
        // failInit makes the next init fail with this code. cmgeLogin then answers status 0
        // without starting any sign-in screen, so only idle is needed.
        JosAppsClient.failInit(907135003);
        Helper.cmgeLogin("", 6);
        idle();
        assertEquals(Arrays.asList("function 5: {\"status\":0}", "function 6: {\"status\":0}"), lua());
    }

    @Test
    public void sdkAutoLoginAndTencentLoginOfEachTypeSignIn() {
        Games.signIn("player-7", "open-7", "union-7");
        Helper.SdkAutoLogin("", 6);
        finishSignIn();
        // tencentLogin types 0, 1 and 2 all go through the same SDK sign-in and answer the same
        // player.
        Helper.tencentLogin(0, 7);
        finishSignIn();
        Helper.tencentLogin(1, 8);
        finishSignIn();
        Helper.tencentLogin(2, 9);
        finishSignIn();
        assertEquals(Arrays.asList("function 6: " + PLAYER, "function 7: " + PLAYER, "function 8: " + PLAYER,
                "function 9: " + PLAYER), lua());
    }

    @Test
    public void visitorUserLoginBindsLikeALogin() {
        Games.signIn("player-7", "open-7", "union-7");
        Helper.visitorUserLogin("", 10);
        finishSignIn();
        assertEquals(Collections.singletonList("function 10: " + PLAYER), lua());
        // Answers exactly like a login but records SDK_LOGIN_TYPE_BANG rather than NORMAL.
        assertEquals(Helper.SDK_LOGIN_TYPE_BANG, Helper.getSdkLoginType());
    }

    @Test
    public void visitorLoginViewKeepsTheHandlerForALaterLogin() {
        Games.signIn("player-7", "open-7", "union-7");
        Helper.visitorLoginView("", 11);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // visitorLoginView started nothing but kept handler 11. A sign-in result delivered later,
        // even with null data, answers it.
        ThirdSdkHelper.getInstance().onActivityResult(ThirdConfigs.REQ_CODE_NOT_LOGIN, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("function 11: " + PLAYER), lua());
    }

    @Test
    public void switchLoginOnlyRecordsTheLoginType() {
        Helper.switchLogin("", 12);
        idle();
        assertEquals(Helper.SDK_LOGIN_TYPE_SWITCH, Helper.getSdkLoginType());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Collections.emptyList(), lua());
    }

    @Test
    @SuppressWarnings("removal")
    public void quitGameRecordsQuitAndClosesTheGame() {
        assertEquals(1, Helper.canAutoLogin());
        // quitGame ends with System.exit(0), so a security manager that refuses exit turns the
        // exit into a SecurityException carrying the status. All other checks pass, and the
        // previous manager is restored in finally. Setting a manager needs a JVM that still allows
        // it.
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Helper.quitGame("", 13);
            idle();
            // Reached only if neither the call nor its posted work exited.
            throw new AssertionError("the game did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        assertEquals(Helper.SDK_LOGIN_TYPE_QUIT, Helper.getSdkLoginType());
        assertTrue(activity.isFinishing());
        assertEquals(0, Helper.canAutoLogin());
    }

    @Test
    public void certificationAnswersTheAdultFlagAndOpensTheScreen() {
        // The certification check answers at once with the adult flag set here. Opening
        // certification starts the certification intent for result with request code 1000.
        HMSAgent.Game.setAdult(1);
        Helper.checkSDKCertification(14);
        assertEquals(Collections.singletonList("function 14: {\"status\":1}"), lua());
        Helper.openSDKCertification();
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, screen.requestCode);
        assertEquals("com.huawei.hms.jos.games.CERTIFICATION", screen.intent.getAction());
    }
}
