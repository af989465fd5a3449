/*
 * Checks AppActivity's start-up and the privacy agreement flow through Helper: the hidden
 * overlays, the splash launch and its tag, the float window across resume and pause, and how
 * confirm and cancel set HiAd's user-info switch and the stored acceptance.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.ad.SharedInfoService;
import com.huawei.openalliance.ad.inter.HiAd;

import com.huawei.mobad.utils.SplashActivity;
import com.huawei.hms.jos.games.Games;

import org.cocos2dx.lib.R;
import org.cocos2dx.platform.Helper;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppActivityTest extends GameTestCase {
    @Test
    public void startAddsHiddenOverlaysStartsSplashAndShowsFloatWindow() throws Exception {
        start();
        // Both overlays are present in the view hierarchy but start as GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.web_view_id).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The float window is shown while the activity is resumed and hidden once it pauses.
        assertTrue(Games.getBuoyClient(activity).isFloatWindowShown());
        controller.pause();
        assertTrue(!Games.getBuoyClient(activity).isFloatWindowShown());
    }

    @Test
    public void splashTagZeroSkipsTheSplashOnNextStart() throws Exception {
        start();
        Helper.setSplashTag(0);
        // Drains the intent queued by the first start, so the assert below sees only what the
        // second start launched.
        shadowOf(activity).getNextStartedActivity();
        start();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Dialog showAgreement() {
        // Helper.ToXiaoMiAgree shows the dialog, and ShadowDialog returns the most recent one.
        Helper.ToXiaoMiAgree();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementConfirmTurnsUserInfoOnAndKeepsTheChoice() throws Exception {
        start();
        Dialog dialog = showAgreement();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.prompt_check_box)).setChecked(true);
        dialog.findViewById(R.id.protocol_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirm with the box checked turns HiAd's user info on and saves acceptance in
        // SharedInfoService.
        assertTrue(HiAd.getInstance(activity).isEnableUserInfo());
        assertTrue(SharedInfoService.getInstance(activity).isAgreeProtocl());
        assertSame(dialog, showAgreement()); // confirmed with "don't prompt again": no new dialog
    }

    @Test
    public void agreementCancelTurnsUserInfoOffAndAsksAgain() throws Exception {
        start();
        // User info starts on, so the switch-off done by cancel can be seen.
        HiAd.getInstance(activity).enableUserInfo(true);
        Dialog dialog = showAgreement();
        ((CheckBox) dialog.findViewById(R.id.prompt_check_box)).setChecked(true);
        dialog.findViewById(R.id.protocol_cancel).performClick();
        assertFalse(HiAd.getInstance(activity).isEnableUserInfo());
        Dialog again = showAgreement();
        // Cancel saves no acceptance even with the box checked, so the next request shows a new
        // dialog.
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.protocol_confirm).performClick(); // box not checked: asks next time too
        assertTrue(showAgreement().isShowing());
    }
}
