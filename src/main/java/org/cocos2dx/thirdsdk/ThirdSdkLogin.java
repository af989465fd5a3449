/*
 * Connects a Cocos2d-x Lua game to the HMS game and account services for sign-in, the floating
 * window, app update checks and real-name certification. Lua calls login or bang with a function
 * handle, which is kept in the static mHandlerId; initHUwei then initializes JOS, shows the
 * floating window and starts the account sign-in activity. The host activity must pass the sign-in
 * result to onSdkActivityResult, which fetches the game player and reports its id back through
 * callbackLua on the GL thread. State is shared through statics such as mActivity, mHandlerId and
 * isAdault, and most entry points replace mActivity, so callbacks use the activity passed in most
 * recently.
 */
package org.cocos2dx.thirdsdk;

import android.content.Intent;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.PayOrders;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSdkLogin {

    public static ThirdSdkLogin instance;
    public static AppActivity mActivity;
    /**
     * Lua function handle waiting for the login result. Any value of 0 or below means nothing is
     * waiting, because callbackLua only answers when it is above 0 and resets it to -1 after one
     * call.
     */
    public static int mHandlerId = -1;
    /**
     * Starts at 1. onChange copies mHandlerId into it, and a negative value makes the legacy login
     * success path notify the global Lua function cpSwitchLogin instead of a handle.
     */
    public static int loginMhandlerID = 1;
    public static final int SDKLOGIN = 1;
    /**
     * Sent as extData in every status-1 login payload.
     */
    private static final String SDK_ACCOUNT = "华为账号";
    public static final int SDKSWITCH = 1;
    /**
     * Holds the last hasAdault value from a successful certification query and stays -1 until one
     * succeeds.
     */
    public static int isAdault = -1;

    /**
     * Handle for the pending certification query, kept apart from mHandlerId so a login and a
     * certification request can wait at the same time.
     */
    int CheckHandlerId;
    private PayOrders payOrder;
    /**
     * Read by onSdkRemuse to decide whether the floating window is shown or hidden.
     */
    boolean bShowFloatMemu = false;
    PlayersClient client;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ThirdSdkLogin getInstance() {
        if (instance == null) {
            instance = new ThirdSdkLogin();
        }
        return instance;
    }

    /**
     * Must run before onSdkRemuse for the floating window to reappear on resume; it only stores
     * the activity and sets the flag.
     */
    public void init(AppActivity activity) {
        mActivity = activity;
        bShowFloatMemu= true;
    }

    /**
     * Asks the JOS update client for a newer build; the result arrives in UpdateCallBack.
     */
    public void checkUpdate(AppActivity activity) {
        AppUpdateClient aClient = JosApps.getAppUpdateClient(activity);
        aClient.checkAppUpdate(activity, new UpdateCallBack(activity));
    }

    /**
     * Receives the update check result. Only onUpdateInfo acts on it; the other callbacks log or
     * do nothing.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private AppActivity apiActivity;

        private UpdateCallBack(AppActivity activity) {
            DouzhiUtils.DebugLog("CheckUpdateCallBack");
            this.apiActivity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Update details arrive as a serializable extra under this key. Any other type is
                // only logged, and a null intent is ignored.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    AppUpdateClient aClient = JosApps.getAppUpdateClient(this.apiActivity);
                    aClient.showUpdateDialog(this.apiActivity, (ApkUpgradeInfo) info, false);
                    DouzhiUtils.DebugLog("AppUpdateClient");
                } else {
                    DouzhiUtils.DebugLog("getAppUpdateClient");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            DouzhiUtils.DebugLog("AppUpdateManager info not instanceof ApkUpgradeInfo");
        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }
    }

    /**
     * Hides the floating window while the game is paused; onSdkRemuse decides whether it comes
     * back.
     */
    public void onSdkPause(AppActivity activityIn) {
        mActivity = activityIn;
        hideFloatWindowNewWay();
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(mActivity).hideFloatWindow();
    }
    private void showFloatWindowNewWay() {
        Games.getBuoyClient(mActivity).showFloatWindow();
    }

    public void onSdkDestory(AppActivity activityIn) {
        mActivity = activityIn;
        HMSAgent.destroy();
    }

    /**
     * Entry point from Lua: the handle mId receives the login result through callbackLua. param is
     * not read.
     */
    public void login(AppActivity activityIn, String param, int mId) {
        mActivity = activityIn;
        mHandlerId = mId;
        DouzhiUtils.DebugLog("mHandlerId==" + mHandlerId);
        initHUwei();

    }

    /**
     * The float window and sign-in wait for JOS init to succeed. On failure the waiting handler
     * gets status 0.
     */
    public void initHUwei() {
        DouzhiUtils.DebugLog("initHUwei");
        // JOS init takes the game auth params plus an anti-addiction callback; the returned task
        // delivers its outcome to the listeners below.
        Task<Void> task = JosApps.getJosAppsClient(mActivity).init(new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // 静默时间到，直接关闭
                mActivity.finish();
            }
        }));
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The floating window and sign-in both start only from this success listener, so a
                // failed init leaves both undone.
                showFloatWindowNewWay();
                signInNewWay();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callbackLua(2,"","");
            }
        });
    }

    /**
     * Both are replaced on each signInNewWay call.
     */
    private AccountAuthService mAuthManager;
    private AccountAuthParams mAuthParam;
    /**
     * Builds default account auth params and launches the sign-in activity. Its result comes back
     * through the host activity into onSdkActivityResult under REQ_CODE_NOT_LOGIN, which continues
     * with getGamePlayer.
     */
    public void signInNewWay() {
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
        mAuthManager = AccountAuthManager.getService(mActivity, mAuthParam);
        mActivity.startActivityForResult(mAuthManager.getSignInIntent(), ThirdConfigs.REQ_CODE_NOT_LOGIN);
    }

    /**
     * Fetches the current player after sign-in. On success the player id becomes sdkUUid of a
     * kind-0 callback, with unionId plus the project id passed as the third argument. Failures
     * other than the restart case report status 0 through callbackLua.
     */
    public void getGamePlayer(){
        DouzhiUtils.DebugLog("getGamePlayer");
        Games.getPlayersClient(mActivity)
                .getGamePlayer(true)
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        String openId = player.getOpenId();
                        final String PlayerId = player.getPlayerId();
                        final String unionid = player.getUnionId();
                        DouzhiUtils.DebugLog( "unionid :" + unionid );
                        DouzhiUtils.DebugLog( "openId :" + openId );
                        DouzhiUtils.DebugLog( "PlayerId :" + PlayerId );


                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackLua(0,PlayerId,unionid+ Helper.getProjectId());
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Exceptions that are not ApiException, and API errors with any other
                        // status, fall through to the status-0 callback.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            String s = "rtnCode:" + apiException.getStatusCode();
                            DouzhiUtils.DebugLog( "getGamePlayer onFailure:" + s);
                            // Only status 7018 restarts the whole init and sign-in chain.
                            if(apiException.getStatusCode() == 7018){
                                DouzhiUtils.DebugLog( "getGamePlayer onFailure1111:" + s);
                                initHUwei();
                                return;
                            }
                        }
                        callbackLua(2,"","");
                    }
                });
    }

    /**
     * Login through the HMSAgent LoginHandler. Only retCode 0 with user data goes on to the
     * success work, and the player id is checked as text, so a null id and an empty id both skip
     * that work without notifying Lua.
     */
    private void login(){
        DouzhiUtils.DebugLog("game login: begin");
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int retCode, GameUserData userData) {
                DouzhiUtils.DebugLog("retCode====" + retCode);
                DouzhiUtils.DebugLog("userData====" + userData);

                if (retCode == 0 && userData != null) {
                    // 登陆成功，显示浮标，初始化登陆信息
                    DouzhiUtils.DebugLog("game login: onResult: retCode=" + retCode
                            + "  user=" + userData.getDisplayName() + "|" + userData.getPlayerId() + "|" + userData.getIsAuth()
                            + "|" + userData.getPlayerLevel());


                        DouzhiUtils.DebugLog("login success:");
                        // Example: a null getPlayerId() becomes "null" after string concatenation,
                        // so the success branch is skipped.
                        if(!"null".equals(""+userData.getPlayerId()) && !"".equals(""+userData.getPlayerId())){
                            bShowFloatMemu = true;
                        HMSAgent.Game.showFloatWindow(ThirdSdkLogin.mActivity);
                            PayOrders order = new PayOrders("");
                            order.setDzUserId(""+userData.getPlayerId());
                            payOrder = order;
                            // Example: if an earlier callbackLua has already reset mHandlerId to
                            // -1 and onChange then copied it, loginMhandlerID is -1, so the new
                            // player id goes to the global cpSwitchLogin function.
                            if(loginMhandlerID<0){
                                ThirdSdkLogin.callbackLua("cpSwitchLogin",""+payOrder.getDzUserId(),"");
                            }
                    }

                } else if( retCode == 7021) {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("cpSDKNoSMExitGame", "noCer");
                    DouzhiUtils.DebugLog("cpSDKNoSMExitGame=");
                } else {
                    // 登陆失败
                    DouzhiUtils.DebugLog("game login: onResult: retCode=" + retCode);
                    callbackLua(2,"","");

                }
            }



            @Override
            public void onChange() {
                // Copies the pending handle before logging in again; a handle already cleared to
                // -1 selects the switch-login notification.
                ThirdSdkLogin.loginMhandlerID = ThirdSdkLogin.mHandlerId;
                DouzhiUtils.DebugLog("game login: login changed!");
                DouzhiUtils.DebugLog("mHandlerId为" + ThirdSdkLogin.mHandlerId);
                DouzhiUtils.DebugLog("loginMhandlerID为" + ThirdSdkLogin.loginMhandlerID);
                    login();
            }
        }, 1);
    }

    protected void exit(AppActivity activityIn) {
        mActivity = activityIn;
    }

    /**
     * Runs the same init and sign-in chain as login, without the log line; param is not read.
     */
    protected void bang(AppActivity activityIn, String param, int mId) {
        mActivity = activityIn;
        mHandlerId = mId;
        initHUwei();
    }

    /**
     * Only records the handle and activity; the next callbackLua(int, ...) call answers that
     * handle.
     */
    protected void switchAcount(AppActivity activityIn, String param, int mId) {
        mActivity = activityIn;
        mHandlerId = mId;
    }

    /**
     * Restores the floating window after resume. It is shown once init or a legacy login success
     * has set bShowFloatMemu, and hidden otherwise.
     */
    public void onSdkRemuse(AppActivity activityIn) {
        mActivity = activityIn;
        DouzhiUtils.DebugLog("onSdkRemuse");
        if(bShowFloatMemu) {
            Games.getBuoyClient(mActivity).showFloatWindow();
        }else{
            Games.getBuoyClient(mActivity).hideFloatWindow();
        }
    }


    /**
     * Only the sign-in request code is handled, and resultCode is not checked, so a cancelled
     * sign-in still leads to getGamePlayer. The certification activity started with code 1000 is
     * only logged here.
     */
    protected void onSdkActivityResult(int requestCode, int resultCode, Intent data) {
        DouzhiUtils.DebugLog("onSdkActivityResult");
        DouzhiUtils.DebugLog("onSdkActivityResult requestCode=="+ requestCode +"resultCode==" + resultCode +"data=="+ data);
        if (requestCode == ThirdConfigs.REQ_CODE_NOT_LOGIN) {
            getGamePlayer();
        }
    }

    /**
     * Sends the login result to the Lua handler in mHandlerId, on the GL thread. Kind 0 sends
     * status 1 with sdkUUid, kind 1 also adds sdkUUidNew, and any other kind or a null sdkUUid sends
     * status 0. If the JSON build fails, an empty string is sent instead.
     */
    public static void callbackLua(final int kind,final String sdkUUid,final String sdkUUidNew){
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // With no handle waiting, the result is dropped, so later calls after the first
                // answer do nothing.
                if (mHandlerId > 0) {
                    JSONObject obj = null;
                    String retStr = "";
                    try {
                        obj = new JSONObject();
                        DouzhiUtils.DebugLog("retStr==" + obj);
                        DouzhiUtils.DebugLog("retStr==" + obj.toString());
                            // Example: callbackLua(0, "p1", "x") sends
                            // {"status":1,"sdkUUid":"p1","extData":SDK_ACCOUNT}, and
                            // callbackLua(2, "", "") sends {"status":0}.
                            if(sdkUUid != null && kind == 0) {
                                obj.put("status", 1).put("sdkUUid", sdkUUid).put("extData",SDK_ACCOUNT);
                            }else if(sdkUUid != null && kind == 1) {
                                obj.put("status", 1).put("sdkUUid", sdkUUid).put("sdkUUidNew",sdkUUidNew).put("extData",SDK_ACCOUNT);
                            }else {
                                obj.put("status", 0);
                            }
                        retStr = obj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        retStr = "";
                    }
                    DouzhiUtils.DebugLog("callbackLua mHandlerID = " + mHandlerId);
                    DouzhiUtils.DebugLog("callbackLua ret = " + retStr);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerId, retStr);
                    // The handle is released and cleared after one call, so Lua must pass a new
                    // handle for each request.
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerId);
                    mHandlerId = -1;
                }
            }
        });
    }
    /**
     * Calls a global Lua function by name instead of a handle, so it works even when mHandlerId is
     * cleared. A null value gives status 0, and otherwise status 1 with value as sdkUUid. If
     * building the JSON fails, ret stays empty and the empty string is sent.
     */
    public static void callbackLua(final String luaFunctionName, final String value,final String s){
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = null;
                String ret = "";
                try {
                    obj = new JSONObject();
                    DouzhiUtils.DebugLog("retStr==" + obj);
                    DouzhiUtils.DebugLog("retStr==" + obj.toString());
                        if(value != null) {
                            obj.put("status", 1).put("sdkUUid", value).put("extData",SDK_ACCOUNT);
                        }else {
                            obj.put("status", 0);
                        }
                    ret = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DouzhiUtils.DebugLog("luaFunctionName===" + luaFunctionName);
                DouzhiUtils.DebugLog("value===" + value);
                DouzhiUtils.DebugLog("ret==" + ret);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, ret);
            }
        });
    }

    /**
     * Queries the player's certification through HMSAgent. Only a successful result with status 0
     * answers Lua, sending {"status": isAdault}. Every other outcome is only logged, and
     * CheckHandlerId is left as it was.
     */
    public void getCertificationInfo(int handlerId){
        CheckHandlerId = handlerId;
    HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler(){

        @Override
        public void onResult(int resultCode, PlayerCertificationInfo info) {
            if (resultCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && info != null) {
                int statusCode = info.getStatus().getStatusCode();
                DouzhiUtils.DebugLog("getCertificationInfo statusCode000 " + statusCode);

                if (statusCode == 0) {
                    isAdault = info.hasAdault();
                    DouzhiUtils.DebugLog("getCertificationInfo CertificateAdult " + info.hasAdault());
                    // 把是否成年的认证状态回传给 Lua
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips a handle that was already answered and reset to -1.
                            if (CheckHandlerId > 0) {
                                JSONObject obj = null;
                                String retStr = "";
                                try {
                                    obj = new JSONObject();
                                    obj.put("status", isAdault);
                                    retStr = obj.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    retStr = "";
                                }
                                DouzhiUtils.DebugLog("callbackLua ret = " + retStr);
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(CheckHandlerId, retStr);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(CheckHandlerId);
                                CheckHandlerId = -1;
                            }
                        }
                    });

                } else {
                    DouzhiUtils.DebugLog("getCertificationInfo statusCode111 " + statusCode);
                }
            } else {
                DouzhiUtils.DebugLog("getCertificationInfo resultCode222 " + resultCode);
            }
        }
    });

}
    /**
     * Starts the certification activity with request code 1000 when the intent is returned.
     * Nothing is reported back to Lua, and failures are only logged.
     */
    public void openCertificationInfo(){
        HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
            @Override
            public void onResult(int resultCode, CertificateIntentResult result) {
                if (resultCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && result != null) {
                    int statusCode = result.getStatus().getStatusCode();
                    if (statusCode == 0) {
                        DouzhiUtils.DebugLog("GetCtfIntent success, Start intent");
                        Intent intent = result.getCertificationIntent();

                        mActivity.startActivityForResult(intent, 1000);

                    } else {
                        DouzhiUtils.DebugLog("getPlayerCertificationIntent onResult:" + statusCode);
                    }

                } else {
                    DouzhiUtils.DebugLog("getPlayerCertificationIntent resultCode:" + resultCode);
                }
            }
        });
    }

    }
