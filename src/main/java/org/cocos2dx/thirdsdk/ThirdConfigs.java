/*
 * Constants shared by the SDK login and pay code: two request codes for activity results and the
 * base of the pay-check request.
 */
package org.cocos2dx.thirdsdk;

/**
 * Request codes of the channel SDK's screens and the game server's pay-check address.
 */
public class ThirdConfigs {
    public static final int REQ_CODE_NOT_LOGIN = 3001;
    public static final int REQ_CODE_GO_PAY = 3002;
    public static final String PAY_CALLBACK_HTTP = "https://payserver.example:57588/pay/hwcheck?";
}
