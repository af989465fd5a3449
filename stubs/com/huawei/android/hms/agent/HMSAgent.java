// Stand-in for the Huawei account and game service (not rebuilt): the HMS agent game login and certification calls.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Intent;

import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public final class HMSAgent {

    private HMSAgent() {
    }

    public static void destroy() {
    }

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;

        private AgentResultCode() {
        }
    }

    public static final class Game {

        private static volatile int adult;

        private Game() {
        }

        /** Control: the adult flag the certification query reports (default 0). */
        public static void setAdult(int value) {
            adult = value;
        }

        /**
         * forceLogin is ignored here; the real agent shows its sign-in screen only when forceLogin
         * is 1.
         */
        public static void login(LoginHandler handler, int forceLogin) {
            Games.getPlayersClient(null).getGamePlayer(true)
                    .addOnSuccessListener(player -> handler.onResult(0,
                            new GameUserData(player.getPlayerId(), player.getPlayerId(), 1, 0)))
                    .addOnFailureListener(e -> handler.onResult(((ApiException) e).getStatusCode(), null));
        }

        public static void showFloatWindow(Activity activity) {
            Games.getBuoyClient(activity).showFloatWindow();
        }

        /**
         * Answers at once with success and setAdult's flag, whereas the real agent queries the
         * game service.
         */
        public static void getCertificationInfo(GetCertificationInfoHandler handler) {
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS,
                    new PlayerCertificationInfo(new Status(0), adult));
        }

        public static void getCertificationIntent(GetCertificationIntentHandler handler) {
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new CertificateIntentResult(
                    new Status(0), new Intent("com.huawei.hms.jos.games.CERTIFICATION")));
        }
    }
}
