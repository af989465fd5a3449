package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.huawei.mobad.utils.SplashActivity;
import com.huawei.hms.jos.games.Games;

import org.cocos2dx.lib.R;
import org.cocos2dx.platform.Helper;
import org.junit.Test;

public class AppActivityTest extends GameTestCase {
    @Test
    public void startAddsHiddenOverlaysStartsSplashAndShowsFloatWindow() throws Exception {
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.web_view_id).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Games.getBuoyClient(activity).isFloatWindowShown());
        controller.pause();
        assertTrue(!Games.getBuoyClient(activity).isFloatWindowShown());
    }

    @Test
    public void splashTagZeroSkipsTheSplashOnNextStart() throws Exception {
        start();
        Helper.setSplashTag(0);
        shadowOf(activity).getNextStartedActivity();
        start();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
