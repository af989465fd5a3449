// Stand-in for the Huawei account and game service (not rebuilt): the signed-in game player.
package com.huawei.hms.jos.games.player;

public class Player {

    private final String playerId;
    private final String openId;
    private final String unionId;

    public Player(String playerId, String openId, String unionId) {
        this.playerId = playerId;
        this.openId = openId;
        this.unionId = unionId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
