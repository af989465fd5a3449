// Stand-in for the Huawei account and game service (not rebuilt): returns the signed-in player.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {

    PlayersClient() {
    }

    /**
     * The argument is ignored in this stub; the HMS client uses it to decide whether the player ID
     * is returned.
     */
    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        Player player = Games.signedInPlayer;
        if (player == null) {
            return Task.forException(new ApiException(new Status(7013)));
        }
        return Task.forResult(player);
    }
}
