/*
 * Launches the game with the ad config read from stubs/gameserver/adconfig.json, waits until the
 * log shows the native ad loaded listener being set, then prints every captured log line as tag
 * and message.
 */
package org.cocos2dx.lua;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The README's start: the host's part only (server stand-in, launch, main looper, log). */
public class Start extends GameTestCase {
    @Test
    public void launch() throws Exception {
        start(new String(Files.readAllBytes(Paths.get("stubs/gameserver/adconfig.json")), StandardCharsets.UTF_8));
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("loadNativeNewAd setNativeAdLoadedListener")));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
