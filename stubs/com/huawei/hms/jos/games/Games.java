// Stand-in for the Huawei account and game service (not rebuilt): game clients and the signed-in player.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.Player;

public final class Games {

    static volatile Player signedInPlayer;

    private Games() {
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    /** Control: does what the person signing in would do. */
    public static void signIn(String playerId, String openId, String unionId) {
        signedInPlayer = new Player(playerId, openId, unionId);
    }

    /** Control: nobody is signed in afterwards. */
    public static void signOut() {
        signedInPlayer = null;
    }
}
