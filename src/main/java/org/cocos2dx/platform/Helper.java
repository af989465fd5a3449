/*
 * Serves as the static bridge between game script calls and the Android side. Login, pay and share
 * requests store their handle and data in static fields, are posted to the UI thread and routed by
 * HandMethod to ThirdSdkHelper, while callbackLua returns a result code to script on the GL
 * thread. init(AppActivity) must run first: nearly every method dereferences mAppActivity, and
 * only that overload creates the timer the ad loaders schedule on. mHanderId holds the single
 * pending callback handle and each new request overwrites it. The remaining methods read settings
 * from string resources, manifest metadata and preferences, and read or write small files under
 * the login path.
 */
package org.cocos2dx.platform;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cmge.fy.klzjmj.huawei.R;
import com.huawei.mobad.utils.Native;
import com.huawei.mobad.utils.RewardVideo;
import com.huawei.mobad.utils.SDKManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.thirdsdk.ThirdSdkHelper;
import org.cocos2dx.thirdsdk.ThirdSdkLogin;
import org.cocos2dx.utils.PSNetwork;
import org.cocos2dx.utils.TexasWordsFilter;
import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
    /**
     * Created on the first getInstance call; it carries no state of its own, since every field of
     * the class is static.
     */
    private static Helper instance = null;

    /**
     * Set by either init overload. Calls through it fail with NullPointerException until then;
     * getPackageName is the only method here that checks it for null.
     */
    public static AppActivity mAppActivity;

    /**
     * Request codes are only switch labels inside HandMethod; of all of them, only the two share
     * codes are passed on, as an argument to doSdkShare.
     */
    private static final int CMGE_LOGIN = 1;
    private static final int CMGE_PAY_NORMAL = 3;
    private static final int CMGE_SWITCH_LOGIN = 5;
    private static final int CMGE_BANG_LOGIN = 6;
    private static final int CMGE_VISITOR_LOGIN_VIEW = 7;

    public static final  int TENCENT_QQ_LOGIN = 8;
    public static final  int TENCENT_WX_LOGIN = 9;
    public static final  int TENCENT_QQ_SHARE = 10;
    public static final  int TENCENT_WX_SHARE = 11;

    public static final  int AUTO_LOGIN = 12;

    private static final  int TENCENT_WX_SHARE_IMG = 15;
    private static final int CMGE_LOGOUT = 16;
    public static final int CMGE_APP_JUMP = 17;
    public static final int HW_CHECK_BD_PAY = 18;

    /**
     * Hold the last formatted share request so the posted runnables can read them; a second share
     * call before a runnable runs overwrites what that runnable will send.
     */
    private static String shareTitle ="";
    private static String shareDes ="";
    private static String shareUrl = "";
    private static String shareImgPath = "";
    private static int shareScene = 0;

    //登录方式：1、初次登录 2、切换账号 3、邦登录 4、退出
    public static final int SDK_LOGIN_TYPE_NORMAL = 1;
    public static final int SDK_LOGIN_TYPE_SWITCH = 2;
    public static final int SDK_LOGIN_TYPE_BANG = 3;
    public static final int SDK_LOGIN_TYPE_QUIT = 4;
    /**
     * Starts at 0, which matches none of the four login-type constants, until a login branch of
     * HandMethod sets it.
     */
    private static int mSdkLoginType = 0;

    public static int REQUEST_CODE = 1000;

    /**
     * Script callback handle of the most recent request, -1 meaning none. Each request method
     * overwrites it and callbackLua clears it after one use, so only one callback can be pending
     * at a time.
     */
    private static int mHanderId = -1;
    /**
     * Extra data of the last login-style request; HandMethod reads it through getExData instead of
     * from its strObj argument.
     */
    private static String mExData = "";
    /**
     * Data for the ad loaders, stored before posting and read by the runnable when it runs.
     */
    private static String mHanderExData = "";
    /**
     * Order built by cmgePay and read later by the CMGE_PAY_NORMAL branch of HandMethod on the UI
     * thread.
     */
    private static PayOrders mPayOrders;

    private static String webUrl = "";

    /**
     * isVideoPlay guards loadVideo alone; isNativePlay is shared by the interstitial, both banner
     * and the native loaders, so a load by any one of them blocks the others for the window.
     */
    private static boolean isVideoPlay = false;
    private static boolean isNativePlay = false;
    /**
     * Created only by init(AppActivity); the ad loaders schedule their flag resets on it.
     */
    private static Timer dealyTime=null;
    /**
     * Debounce window in milliseconds: 5 * 1000 = 5000.
     */
    private static int timeNum = 5*1000;

    public static Helper getInstance()
    {
        if(null==instance)
            instance = new Helper();
        return instance;
    }
    /**
     * Releases the ad modules under the same getOPPOAdsTag() == 1 test that initADSDK used, then
     * finishes the activity and ends the process, so nothing after System.exit runs.
     */
    public void recycle() {
        if(getOPPOAdsTag() == 1) {
            RewardVideo.getInstance().destroyVideo();
            Native.getInstance().destroyNativeAd();
        }
        mAppActivity.finish();
        System.exit(0);
    }

    /**
     * Order matters: the activity is stored first because initADSDK and the SDK and web view inits
     * use it; the telephony manager and timer are needed later by getOpenUDID and the ad loaders.
     */
    public static void init(AppActivity appActivity) {
        mAppActivity = appActivity;
        initADSDK();
        ThirdSdkHelper.getInstance().doSdkInit(mAppActivity);
        ComWebView.getInstance().init(mAppActivity);
        mTelephonyManager = (TelephonyManager) mAppActivity.getSystemService(Context.TELEPHONY_SERVICE);
        dealyTime=new Timer();
    }

    /**
     * Stores the handle and data on the calling thread, then dispatches on the UI thread.
     * HandMethod reads the data back through getExData when the runnable runs, so a setExData from
     * another request in between changes what is sent.
     */
    public static void cmgeLogin(String strData,int handlerId) {
        mHanderId = handlerId;
        setExData(strData);

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(CMGE_LOGIN, getExData());
            }
        });
    }

    /**
     * Runs on the caller's thread and returns the SDK helper's answer unchanged.
     */
    public static int canAutoLogin(){
       return  ThirdSdkHelper.getInstance().canAutoLogin(mAppActivity);
    }
    //SDK自动登录
    public static void SdkAutoLogin(String strData,int handlerId) {
        mHanderId = handlerId;
        setExData(strData);

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(AUTO_LOGIN, getExData());
            }
        });
    }

    //添加退出接口
    public static void quitGame(String strData,int handlerId) {
        mHanderId = handlerId;
        setExData(strData);

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(CMGE_LOGOUT, getExData());
            }
        });
    }

    //切换账号
    public static void switchLogin(String strData,int handlerId) {
        mHanderId = handlerId;
        setExData(strData);

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(CMGE_SWITCH_LOGIN, getExData());
            }
        });
    }

    //visitorUserLogin 游客注册
    public static void visitorUserLogin(String strData,int handlerId) {
        mHanderId = handlerId;
        setExData(strData);

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(CMGE_BANG_LOGIN, getExData());
            }
        });
    }

    //visitorLoginView
    public static void visitorLoginView(String strData,int handlerId) {
        mHanderId = handlerId;
        setExData(strData);

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(CMGE_VISITOR_LOGIN_VIEW, getExData());
            }
        });
    }

    /**
     * Types 1 and 2 call HandMethod directly on the calling thread rather than posting, and both
     * reach the same doQQWXLogin call. Type 0 hands off to SdkAutoLogin with empty data, which
     * does post to the UI thread. Any other type only stores the handle.
     */
    public static void tencentLogin(int type,int handlerId) {
        mHanderId = handlerId;

        if(type == 1){
            Helper.getInstance().HandMethod(TENCENT_QQ_LOGIN, "");
        }
        else if(type == 2){
            Helper.getInstance().HandMethod(TENCENT_WX_LOGIN, "");
        }
        else if(type == 0){
            SdkAutoLogin("", mHanderId);
        }
    }

    /**
     * Takes no handler and leaves mHanderId untouched. isShareTimeline true gives scene 1 and
     * false gives 0; the shareScene and shareImgPath parameters shadow the fields, which is why
     * the fields are written through Helper.
     */
    public static void shareImgToWeChat(int type, String title,String des,String shareImgPath, boolean isShareTimeline, int shareScene){
        String strAppName = getAppName();
        // A "%s" anywhere in the text, index 0 included, becomes the app name: "Play %s" becomes
        // "Play <app name>", and "%s invites you" becomes "<app name> invites you".
        if(title.indexOf("%s")>=0) {
            shareTitle = String.format(title, strAppName);
        }
        else{
            shareTitle = title;
        }
        if(des.indexOf("%s")>=0) {
            shareDes = String.format(des, strAppName);
        }
        else{
            shareDes = des;
        }

        Helper.shareImgPath = shareImgPath;

        Helper.shareScene = 0;
        if(isShareTimeline == true){
            Helper.shareScene = 1;
        }

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The JSON is built inside the runnable from the static fields, so it carries
                // their values as of when the runnable runs, not when this method was called.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("title", shareTitle);
                    jsonObject.put("des", shareDes);
                    jsonObject.put("path", Helper.shareImgPath);
                    jsonObject.put("shareScene",Helper.shareScene);

                    Helper.getInstance().HandMethod(TENCENT_WX_SHARE_IMG, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * sence picks the target: 1 posts a TENCENT_QQ_SHARE dispatch and 2 a TENCENT_WX_SHARE one,
     * both with the same title, des, url and shareScene JSON. Any other value only updates the
     * stored fields and the handle.
     */
    public static void tencentShare(int type, String title,String des,String urlInfo,int sence,int shareScene,int handlerId) {
        mHanderId = handlerId;

        String strAppName = getAppName();
        if(title.indexOf("%s")>=0) {
            shareTitle = String.format(title, strAppName);
        }
        else{
            shareTitle = title;
        }
        if(des.indexOf("%s")>=0) {
            shareDes = String.format(des, strAppName);
        }
        else{
            shareDes = des;
        }

        shareUrl = urlInfo;
        // The parameter shadows the field, so the field is written through Helper; shareScene here
        // is passed on as given, unlike the 0 or 1 mapping in shareImgToWeChat.
        Helper.shareScene = shareScene;

        DouzhiUtils.DebugLog("tencentShare shareTitle : " + shareTitle + ",shareDes:" + shareDes + ",shareScene:" + Helper.shareScene);


        if(sence == 1){

            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", shareTitle);
                        jsonObject.put("des", shareDes);
                        jsonObject.put("url", shareUrl);
                        jsonObject.put("shareScene",Helper.shareScene);
                        Helper.getInstance().HandMethod(TENCENT_QQ_SHARE, jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else if(sence == 2){

            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", shareTitle);
                        jsonObject.put("des", shareDes);
                        jsonObject.put("url", shareUrl);
                        jsonObject.put("shareScene",Helper.shareScene);
                        Helper.getInstance().HandMethod(TENCENT_WX_SHARE, jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * The project id is always set from manifest metadata via getProjectId; the version is filled
     * from getResVersion only when the order carries an empty one.
     */
    public static void cmgePay(String strJsonData,int handlerId) {
        mHanderId = handlerId;
        DouzhiUtils.DebugLog("cmgePay JsonData" + strJsonData);
        mPayOrders = new PayOrders(strJsonData);
        mPayOrders.setDzProjectId(getProjectId());

        if(mPayOrders.getDzVersion().length()<1){
            mPayOrders.setDzVersion(getResVersion());
        }

        DouzhiUtils.DebugLog("cmgePay feedid " + mPayOrders.getDzFeedId()+mPayOrders.getDzStrFeedId() + " extData " + mPayOrders.getDzExtData());

        // Callback info is built only when both prop type and prop id differ from -1: type 2 with
        // id 15 gives JSON with proType 2 and proId 15 plus project, user and version, while a -1
        // in either gives an empty string.
        if(mPayOrders.getDzPropsType() != -1 && mPayOrders.getDzPropsId() != -1) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("projectId", mPayOrders.getDzProjectId());
                jsonObject.put("userId", mPayOrders.getDzUserId());
                jsonObject.put("proType", mPayOrders.getDzPropsType());
                jsonObject.put("proId", mPayOrders.getDzPropsId());
                jsonObject.put("version",mPayOrders.getDzVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPayOrders.setDzCallbackInfo(jsonObject.toString());
            DouzhiUtils.DebugLog("cmgePay info : " + mPayOrders.getDzCallbackInfo());
        }else{
            mPayOrders.setDzCallbackInfo("");
        }

        // Only pay type 3 reaches the SDK; for any other type the order is stored and nothing is
        // dispatched. The runnable reads mPayOrders when it runs, so a newer cmgePay in between
        // replaces the order that gets paid.
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mPayOrders.getDzPayType() == 3) {
                    Helper.getInstance().HandMethod(CMGE_PAY_NORMAL, "");
                }
            }
        });
    }

    /**
     * Passes Furl through as strObj, which HandMethod hands to doAppJump as the jump target.
     */
    public static void jumpComment(String Furl,String extr) {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(CMGE_APP_JUMP, Furl);
            }
        });
    }

    /**
     * Takes no handle, so mHanderId keeps whatever the last request stored.
     */
    public static void checkHWBDPay() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Helper.getInstance().HandMethod(HW_CHECK_BD_PAY, "");
            }
        });
    }

    /**
     * Calls the activity's getReferrer on the UI thread.
     */
    public static void HWReporting() {
        DouzhiUtils.DebugLog("HWReporting=");
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.getReferrer();
            }
        });
    }



    /**
     * Reached on the UI thread from the posting wrappers, but tencentLogin calls it on the
     * caller's thread. Login and pay branches take their data from getExData, getCurHandlerId and
     * mPayOrders; only the share, share-image and app-jump branches read strObj. Unknown codes
     * fall to default and do nothing.
     */
    public void HandMethod(int what, String strObj){
        switch (what) {
            case CMGE_LOGIN:
                // The login type is set before the SDK call, so anything reading getSdkLoginType
                // during or after that call already sees the new type.
                setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
                ThirdSdkHelper.getInstance().doSdkLogin(mAppActivity,getExData(),getCurHandlerId());
                break;

            case CMGE_PAY_NORMAL:
                // Uses the amount and the callback info string that cmgePay put on the order.
                ThirdSdkHelper.getInstance().doSdkPay(mAppActivity,mPayOrders.getDzPayAmount(),mPayOrders.getDzCallbackInfo(),getCurHandlerId());
                break;
            case CMGE_SWITCH_LOGIN:
                setSdkLoginType(SDK_LOGIN_TYPE_SWITCH);
                break;
            case CMGE_LOGOUT:
                setSdkLoginType(SDK_LOGIN_TYPE_QUIT);
                ThirdSdkHelper.getInstance().doSdkQuit(mAppActivity);
                break;
            case CMGE_BANG_LOGIN:
                setSdkLoginType(SDK_LOGIN_TYPE_BANG);
                ThirdSdkHelper.getInstance().doSdkBang(mAppActivity,getExData(),getCurHandlerId());
                break;

            case AUTO_LOGIN:
                ThirdSdkHelper.getInstance().doSdkAutoLogin(mAppActivity,getCurHandlerId());
                break;

            case CMGE_VISITOR_LOGIN_VIEW:
                ThirdSdkHelper.getInstance().displayReLoginView(mAppActivity,getCurHandlerId());
                break;

            // Both login codes call the same SDK method and set the same type; the code itself is
            // not passed on.
            case TENCENT_QQ_LOGIN:
                setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
                ThirdSdkHelper.getInstance().doQQWXLogin(mAppActivity,getCurHandlerId());
                break;
            case TENCENT_WX_LOGIN:
                setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
                ThirdSdkHelper.getInstance().doQQWXLogin(mAppActivity,getCurHandlerId());
                break;
            case TENCENT_QQ_SHARE:
                // The share constant is passed so the SDK helper receives the target together with
                // the JSON.
                ThirdSdkHelper.getInstance().doSdkShare(mAppActivity,getCurHandlerId(),TENCENT_QQ_SHARE,strObj);
                break;
            case TENCENT_WX_SHARE:
                ThirdSdkHelper.getInstance().doSdkShare(mAppActivity,getCurHandlerId(),TENCENT_WX_SHARE,strObj);
                break;
            case TENCENT_WX_SHARE_IMG:
                ThirdSdkHelper.getInstance().doWxShareImg(mAppActivity,strObj);
                break;
            case CMGE_APP_JUMP:
                ThirdSdkHelper.getInstance().doAppJump(mAppActivity, strObj);
                break;
            case HW_CHECK_BD_PAY:
                ThirdSdkHelper.getInstance().checkHWSdkPayBD(mAppActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the activity: it does not init the ad SDK, the telephony manager or the timer,
     * so getOpenUDID returns an empty string and the ad loaders need init(AppActivity) to have
     * run. The cast throws ClassCastException for any context that is not an AppActivity.
     */
    public static void init(Context appContext) {
        mAppActivity = (AppActivity) appContext;
    }

    /**
     * Reads integer metadata DOUZHI_CHANNEL, giving 0 when the key is absent or the package lookup
     * throws; getChanelID reads the same key but applies a stored override.
     */
    public static int getProjectId(){
        int projectId = 0;
        PackageManager packageManager = mAppActivity.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            projectId = applicationInfo.metaData.getInt("DOUZHI_CHANNEL",0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return projectId;
    }

    /**
     * Returns null when the lookup throws and the literal string "null" when the package has no
     * version name, so callers can see two different forms of an absent version.
     */
    public static String getCurrentVersion() {
        String currentVersionName = null;

        PackageManager packageManager = mAppActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mAppActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                currentVersionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return currentVersionName;
    }

    /**
     * Gives 0 when the package lookup throws.
     */
    public static int getCurrentVersionCode() {
        int currentVersionCode = 0;

        PackageManager packageManager = mAppActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mAppActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                currentVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return currentVersionCode;
    }
///////////////////////////////////////webview////////////////////////////////////////////////////
    public static void showWebView(String url) {
        DouzhiUtils.DebugLog("showWebView - url:" + url);

        webUrl = url;

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ComWebView.getInstance().showWebView(webUrl);
            }
        });
    }

// 是否显示用户协议
    public static int getLogoShowUserProtocol() {
        DouzhiUtils.DebugLog("getLogoShowUserProtocol " );
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.show_userpro));
    }

    /**
     * Instance method over the static handle; HandMethod uses it so each SDK call gets the handle
     * stored by the request that posted it, or by any request made since.
     */
    public int getCurHandlerId() {
        return mHanderId;
    }

    public static int getSdkLoginType() {
        return mSdkLoginType;
    }

    public static void setSdkLoginType(int mSdkLoginType) {
        Helper.mSdkLoginType = mSdkLoginType;
    }

    public static void setExData(String exData) {
        mExData = exData;
    }

    public static String getExData() {
        return mExData;
    }


////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            DouzhiUtils.DebugLog("onRequestPermissionsResult READ_PHONE_STATE");
        } else {
            DouzhiUtils.DebugLog("onRequestPermissionsResult READ_PHONE_STATE success");
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            DouzhiUtils.DebugLog("onRequestPermissionsResult - CAMERA");
        } else {
            DouzhiUtils.DebugLog("onRequestPermissionsResult- CAMERA success");
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            DouzhiUtils.DebugLog("onRequestPermissionsResult - WRITE_EXTERNAL_STORAGE");
        } else {
            DouzhiUtils.DebugLog("onRequestPermissionsResult- WRITE_EXTERNAL_STORAGE success");
        }


        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            DouzhiUtils.DebugLog("onRequestPermissionsResult - RECORD_AUDIO");
        } else {
            DouzhiUtils.DebugLog("onRequestPermissionsResult- RECORD_AUDIO success");
        }

    }

    /**
     * Runtime permission applies on API 23 or later with a target above 22, so without
     * READ_PHONE_STATE the result is an empty string. Otherwise getOpenUDID decides, and it checks
     * the permission again itself.
     */
    public static String getDeviceUUID(){
        int actualSdkVersion = Build.VERSION.SDK_INT;
        int targetSdkVersion = mAppActivity.getApplicationInfo().targetSdkVersion;

        if (actualSdkVersion >= Build.VERSION_CODES.M &&
                targetSdkVersion>22){
            if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }else{
                return getOpenUDID();
            }
        }else{
            return getOpenUDID();
        }
    }


    /**
     * Set only by init(AppActivity); while null, getOpenUDID returns an empty string.
     */
    static TelephonyManager mTelephonyManager;
    /**
     * Never returns null: a missing manager, a missing permission or a null id from the manager
     * all give an empty string.
     */
    public static String getOpenUDID() {
        String deviceId = null;
        if (mTelephonyManager != null)
        {
            if (ActivityCompat.checkSelfPermission(mAppActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = mTelephonyManager.getDeviceId();
            }
        }
        if (deviceId == null){
            deviceId = "";
        }
        DouzhiUtils.DebugLog("getOpenUDID==" + deviceId);
        return deviceId;
    }

    public static int getNetWorkType() {
        return PSNetwork.getInternetConnectionStatus();

    }

    /**
     * Tolerates a null activity, but the metadata getters that call it dereference mAppActivity
     * before reaching it.
     */
    public static String getPackageName() {
        if (mAppActivity == null) {
            return "";
        }
        return mAppActivity.getPackageName();
    }

    /**
     * When the permission must be requested, request code 1 is used and no callback is sent from
     * here, so the handle stays in mHanderId. If it is already granted or runtime permissions do
     * not apply, callbackLua(1) answers at once.
     */
    public static void openYvccManager(int handlerId){
        mHanderId = handlerId;
        int actualSdkVersion = Build.VERSION.SDK_INT;
        int targetSdkVersion = mAppActivity.getApplicationInfo().targetSdkVersion;

        if (actualSdkVersion >= Build.VERSION_CODES.M &&
                targetSdkVersion>22){
            if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }else{
                callbackLua(1);
            }
        }else {
            callbackLua(1);
        }
    }

    /**
     * Runs on the GL thread and reads mHanderId there, not at call time. With mHanderId 7 and code
     * 1, function 7 receives "1", is released and mHanderId becomes -1, so a repeated callbackLua
     * does nothing until a new handle is stored.
     */
    public static void callbackLua(final int code){
        mAppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (mHanderId > 0) {
                    String str = String.format("%d",code);

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHanderId, str);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(mHanderId);
                    mHanderId = -1;
                    DouzhiUtils.DebugLog("callbackLua "+str);
                }
            }
        });
    }

    /**
     * LOLLIPOP_MR1 is API 22, so this test is the same cut as the >= M tests elsewhere. Only
     * CAMERA is checked, yet CAMERA and WRITE_EXTERNAL_STORAGE are both requested under code 2,
     * and in that branch the activity is not opened. handlerId is not stored in mHanderId; it
     * travels in the bundle as HandlerID.
     */
    public static void openNativeCamera(String strUrl,String strUserID,int handlerId){
        int targetSdkVersion = mAppActivity.getApplicationInfo().targetSdkVersion;
        int actualSdkVersion = Build.VERSION.SDK_INT;
        if (actualSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                targetSdkVersion>22){
            if (ContextCompat.checkSelfPermission(mAppActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mAppActivity, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }else{

                // A user id that is not a decimal integer, such as "abc", is logged and sent as 0.
                int nUserID = 0;
                try {
                    nUserID = Integer.parseInt(strUserID);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Intent webViewActivity = new Intent(mAppActivity, UserInfoActivity.class);
                Bundle data = new Bundle();
                data.putString("url",strUrl);
                data.putInt("userId",nUserID);
                data.putInt("HandlerID",handlerId);
                webViewActivity.putExtras(data);
                mAppActivity.startActivity(webViewActivity);
            }

        }else{
            // Same bundle as the granted branch: url, userId parsed with the same 0 default, and
            // HandlerID.
            int nUserID = 0;
            try {
                nUserID = Integer.parseInt(strUserID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Intent webViewActivity = new Intent(mAppActivity, UserInfoActivity.class);
            Bundle data = new Bundle();
            data.putString("url",strUrl);
            data.putInt("userId",nUserID);
            data.putInt("HandlerID",handlerId);
            webViewActivity.putExtras(data);
            mAppActivity.startActivity(webViewActivity);
        }
    }

    /**
     * islandscape 0 selects WebViewActivity and any other value WebViewActivity_l; the handle goes
     * in the extras under HandlerID and mHanderId is not touched.
     */
    public static void openWebViewActivity(String strUrl, int islandscape, int nHandlerID){
        Intent webViewActivity = null;
        if (islandscape == 0) {
            webViewActivity = new Intent(mAppActivity, WebViewActivity.class);
        } else {
            webViewActivity = new Intent(mAppActivity, WebViewActivity_l.class);
        }
        Bundle data = new Bundle();
        data.putString("url", strUrl);
        data.putInt("HandlerID", nHandlerID);
        webViewActivity.putExtras(data);
        mAppActivity.startActivity(webViewActivity);
    }

    public static String getFillterWords(String text){
        return TexasWordsFilter.getFilterString(text);
    }

    /**
     * commit writes synchronously, so a getChanelID right after sees the new value. Storing 0
     * makes getChanelID fall back to the metadata value.
     */
    public static void setHuweiChanelID(int channelID){
        DouzhiUtils.DebugLog("callbackLua setHuweiChanelID" + channelID);
        SharedPreferences extraSharedPreferences = mAppActivity.getSharedPreferences(
                "ReportHuawei",
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor extraEditor = extraSharedPreferences.edit();
        extraEditor.putInt("CHANNEL_VALUE",channelID );
        extraEditor.commit();
    }
    /**
     * Cache of the last stored value read by getChanelID, which is the only method here that
     * writes it.
     */
    static  public  int  CHANNEL_VALUE = 0;
    /**
     * With metadata 123 and nothing stored, CHANNEL_VALUE becomes 123 and 123 is returned; with 77
     * stored, 77 is returned; with 0 stored, the metadata 123 is returned. 950006 is returned only
     * when the package lookup throws.
     */
    public static int getChanelID(){
        PackageManager packageManager = mAppActivity.getPackageManager();
        ApplicationInfo applicationInfo;
        int channelID = 950006;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // getInt without a default yields 0 for an absent key, which replaces the 950006 start
            // value.
            channelID = applicationInfo.metaData.getInt("DOUZHI_CHANNEL");
            SharedPreferences huaweiChannel = mAppActivity.getSharedPreferences(
                    "ReportHuawei",
                    Context.MODE_PRIVATE
            );
            CHANNEL_VALUE = huaweiChannel.getInt("CHANNEL_VALUE",channelID);
            if (CHANNEL_VALUE == 0)
            {
                return channelID;
            }else{
                return CHANNEL_VALUE;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelID;
    }

    public static String getProjectVer(){
        PackageManager packageManager = mAppActivity.getPackageManager();

        String versionName = "3.2.5.0";
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getResVersion(){
        PackageManager packageManager = mAppActivity.getPackageManager();
        ApplicationInfo applicationInfo;
        String channelID = "";
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelID = applicationInfo.metaData.getString("VER_RES_NAME");

        } catch (PackageManager.NameNotFoundException e) {

            return "3.4.0.2";
        }
        return channelID;
    }
    /**
     * Gives 0 when the key is absent and 85 when the lookup throws. The value names the login
     * files below: 85 gives plat85_data_mi.bin.
     */
    public static int getPlatformId(){
        int platformId = 0;
        PackageManager packageManager = mAppActivity.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            platformId = applicationInfo.metaData.getInt("DOUZHI_PLATFORM_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 85;
        }
        return platformId;

    }

    /**
     * Gives 0 both when the key is absent and when the lookup throws, so the two cases look alike
     * to callers.
     */
    public static int getReleaseMode(){
        int ReleaseMode = 0;
        PackageManager packageManager = mAppActivity.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            ReleaseMode = applicationInfo.metaData.getInt("DOUZHI_RELEASE_MODE",0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return ReleaseMode;

    }

    /**
     * Written by the UI-thread runnable in getCopyRoomNum and read by the waiting caller; the lock
     * object is used only for wait and notify.
     */
    private static String s_RoomNum = "";
    private static final Object s_RoomNumLock = new Object();
    /**
     * Blocks the caller for at most 100 ms while the UI thread reads the clipboard. When the
     * clipboard has no primary clip or no plain-text type, the runnable stores nothing and the
     * result is an empty string after the timeout.
     */
    public static String getCopyRoomNum(){
        // Reset first so a value left by an earlier call is not returned when this call finds
        // nothing.
        s_RoomNum = "";
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
                {
                    ClipData cdText = clipboardManager.getPrimaryClip();
                    ClipData.Item item = cdText.getItemAt(0);

                    // The text of the first clip item only; the waiting thread is woken at once.
                    s_RoomNum = item.getText().toString();
                    synchronized (s_RoomNumLock) {
                        s_RoomNumLock.notify();
                    }
                }
            }
        });

        synchronized (s_RoomNumLock){
            try {
                // The timeout bounds the wait whether the notify came before the wait began or
                // never comes at all; a value stored after the 100 ms has passed is not seen by
                // this call.
                s_RoomNumLock.wait(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return s_RoomNum;
    }

    /**
     * Writes the number as decimal text with a null label, so 1234 becomes "1234" on the
     * clipboard.
     */
    public static void copyRoomNum(final int roomnum){
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, ""+roomnum);
                clipboardManager.setPrimaryClip(mClipData);
            }
        });
    }

    /**
     * Does nothing when the login path is null. The path and file name are joined without a
     * separator, so the path must end in one. Bytes use the platform default charset and replace
     * any earlier file; errors are only logged.
     */
    public static void saveLoginInfo(String strData){
        String strPath = DouzhiUtils.getLoginPath();
        if (strPath == null)return;
        byte[] bytes = strData.getBytes();
        int allLen = bytes.length;
        try {
            String filename = "plat" + getPlatformId() + "_data_mi.bin";
            File itemDir = new File(strPath+filename);
            FileOutputStream fos = new FileOutputStream(itemDir);
            fos.write(bytes,0,allLen);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back the file saveLoginInfo writes, in 1024-byte chunks, decoding with the default
     * charset. Any IOException, a missing file included, yields an empty string.
     */
    public static String getLoginJiamiInfo(){
        String result ="";
        String strPath = DouzhiUtils.getLoginPath();
        try {
            String filename = "plat"+getPlatformId()+"_data_mi.bin";
            File itemDir = new File(strPath + filename);
            InputStream inputStream = new FileInputStream(itemDir);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024]; // buffer size
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            byteArrayOutputStream.close();
            inputStream.close();
            result = byteArrayOutputStream.toString();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Returns 1 when plat<platform id>_data_mi.bin exists in the login directory, else 0.
     */
    public static int getHasJiamiFile(){
        String strPath = DouzhiUtils.getLoginPath();
        String filename = "plat"+getPlatformId()+"_data_mi.bin";
        File itemDir = new File(strPath + filename);
        if(itemDir.exists()) {
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Same read loop as getLoginJiamiInfo but on plat<platform id>_data.bin, a name that
     * saveLoginInfo does not write.
     */
    public static String getLoginInfo(){
        String result ="";
        String strPath = DouzhiUtils.getLoginPath();
        try {
            String filename = "plat"+getPlatformId()+"_data.bin";
            File itemDir = new File(strPath + filename);
            InputStream inputStream = new FileInputStream(itemDir);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024]; // buffer size
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            byteArrayOutputStream.close();
            inputStream.close();
            result = byteArrayOutputStream.toString();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Reads app_name from the library's R class, not the app's own R; the share methods substitute
     * it for %s.
     */
    public static String getAppName(){
        return mAppActivity.getResources().getString(org.cocos2dx.lib.R.string.app_name);
    }

    /**
     * Reads ip_cfg_test.json from the login directory; an absent or unreadable file gives an empty
     * string.
     */
    public static String getIPConfigInfo(){
        String result ="";
        String strPath = DouzhiUtils.getLoginPath();
        try {

            File itemDir = new File(strPath + "ip_cfg_test.json");
            InputStream inputStream = new FileInputStream(itemDir);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024]; // buffer size
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            byteArrayOutputStream.close();
            inputStream.close();
            result = byteArrayOutputStream.toString();
        } catch (IOException e) {
        }
        return result;
    }

    ///////////////////////////////////相关库的配置  begin///////////////////////////////////////
    //是否需要启动平台登录
    public static int getNeedSdkInit(){
        // Every flag getter in this block parses its resource string on each call; nothing is
        // cached, so a resource change takes effect on the next call.
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_init));
    }

    //是否需要显示修复包的登录界面
    public static int getNeedSdkLogin(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_login));
    }

    //是否需要字符串传入
    public static int getNeedStringFee(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_string_fee));
    }

    //是否需要数字传入
    public static int getNeedSetFee(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_num_fee));
    }

    //是否需要启动平台支付
    public static int getMustNeedSdkPay(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.mustNeedSdkPay));
    }

    //退出游戏是否需要退出平台
    public static int getNeedSdkExit(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_exit));
    }

    //是否需要启动的时候自动登录微信状态
    public static int getHaveQQWXLogin(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_tencent_login));
    }
    //是否需要启动的时候自动登录QQ状态
    public static int getHaveQQLogin(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_qq_login));
    }
    // 展示版权页
    public static int getNeedCopyright(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_need_copyright));
    }

    //每次启动游戏是否弹邦账号提示信息，不弹就直接游客登录 0，不弹，1弹
    public static int getNeedPopBang(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_sdk_pop_bang));
    }

    //是否展示版本号
    public static int getShowVersion(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_show_version));
    }

    //是否快速登录
    public static int getNeedFastLogin(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_fast_logo));
    }

    //是否展示实名认证页面
    public static int getShowSMRZ(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_smrz));
    }

    public static int getNeedFilteAllrWords(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_filter_all_words));
    }

    public static String getSwitchSceneBgName(){
        // Resource strings like this one are returned as they stand, without parsing.
        return mAppActivity.getResources().getString(R.string.switch_bg_pic);
    }

    public static int getNeedYouKe(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_need_youke));
    }

    public static String getSplashScreenPic(){
        return mAppActivity.getResources().getString(R.string.splashScreen_pic); 
    }

    /**
     * Parsing and reserializing returns the same content in compact JSON form; invalid JSON is
     * logged and the raw resource text is returned instead.
     */
    public static String getSetCfgInfo(){
        String result = mAppActivity.getResources().getString(R.string.setting_configs);
        try {
            JSONObject jsonObject= new JSONObject(result);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getSDKLogoPic(){
        return mAppActivity.getResources().getString(R.string.sdk_logo_pic);
    }

    public static String getCopyRightPic(){
        return mAppActivity.getResources().getString(R.string.copyright_pic);
    }

    public static String getLogoName(){
        return mAppActivity.getResources().getString(R.string.logo_pic);
    }

    public static String getLoginBgPic(){
        return mAppActivity.getResources().getString(R.string.login_bg_pic);
    }

    public static String getLobbyBgPic(){
        return mAppActivity.getResources().getString(R.string.lobby_bg_pic);
    }

    public static String getBeautyPic(){
        return mAppActivity.getResources().getString(R.string.lobby_girl_pic);
    }

    public static int getPayType(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.pay_type));
    }

    public static int getChannelType(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.channel_type));
    }

    //是否需要下载所有资源
    public static int getHasAllResource(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_all_res));
    }

    public static int getSiRenRoomFlag(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.io_si_ren_room));
    }

    public static int getGameStyle(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.game_style));
    }
    ///////  安装升级包方法
    public static void installApkFile(String szFileName){
        // The file name comes from UpdateHelper.getApkFileName(szFileName) appended to getApkPath
        // with no separator added. FLAG_ACTIVITY_NEW_TASK is required when the starting context is
        // not an activity.
        String filePath = DouzhiUtils.getApkPath()+ UpdateHelper.getApkFileName(szFileName);
        File apkFile = new File(filePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        AppActivity.getContext().startActivity(intent);
    }

    //获取文件最后修改时间
    public static long getFilelastModifiedTime(String szFilePath)
    {
        // Returns 0 for a missing path and otherwise milliseconds since the epoch;
        // File.lastModified also gives 0 on an I/O error, so 0 alone does not prove the file is
        // absent.
        File file = new File(szFilePath);
        if (!file.exists()) {
            return 0;
        }
        return file.lastModified();
    }

    public static PayOrders getmPayOrders() {
        return mPayOrders;
    }

    /**
     * Instance setter over the static field; it replaces the order that a pending CMGE_PAY_NORMAL
     * dispatch will read.
     */
    public void setmPayOrders(PayOrders mPayOrders) {
        Helper.mPayOrders = mPayOrders;
    }

    //广告对接平台
    public static int getAdTJTag(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.ads_tj_tag));
    }
    public static int getAdTJAppId(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.ads_tj_appid));
    }

    //是否有OPPO广告
    public static int getOPPOAdsTag(){
        // Gate for every ad path here: initADSDK, recycle and all loaders and closers do nothing
        // ad-related unless this returns 1.
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.oppo_ads_tag));
    }

    /**
     * The three ad modules are initialized together under one gate, and recycle destroys two of
     * them under the same gate.
     */
    public static void initADSDK() {
        if(getOPPOAdsTag() == 1) {
            RewardVideo.getInstance().doRewardVideoInit(mAppActivity);
            Native.getInstance().doNativeInit(mAppActivity);
            SDKManager.getInstance().doSDKInit(mAppActivity);
        }
    }

    /**
     * Stores the tag under SPLASH_ in the myPreference file; commit writes synchronously.
     */
    public static void setSplashTag(int tag){
        SharedPreferences splashScreenSharedPreferences = mAppActivity.getSharedPreferences(
                "myPreference",
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor extraEditor = splashScreenSharedPreferences.edit();
        extraEditor.putInt("SPLASH_",tag);
        extraEditor.commit();
    }


    /**
     * The handle and data are stored before posting and read by the runnable, so a call that the
     * debounce skips still overwrites mHanderId and mHanderExData.
     */
    public static void loadVideo(final int handlerId, final String strData) {
        if(getOPPOAdsTag() == 1) {
            mHanderId = handlerId;
            mHanderExData = strData;
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Debounce shared by the ad loaders: a load runs only while isVideoPlay is
                    // false, then the flag is set and a reset is scheduled timeNum (5000 ms)
                    // later. Only a call that loads schedules a reset, so the window counts from
                    // that load. With calls at 0 s and 3 s, the second is skipped and the reset
                    // from 0 s clears the flag at 5 s, so a call at 5.1 s loads again.
                    if (!isVideoPlay){
                        dealyTime.schedule(new TimerTask() {
                                               @Override
                                               public void run() {
                                                   isVideoPlay = false;
                                               }
                                           },new Date(System.currentTimeMillis()+timeNum));
                        RewardVideo.getInstance().loadVideo(mHanderId, mHanderExData);
                    }
                    // Set after the check in both paths; a skipped call leaves it true and
                    // schedules no new reset.
                    isVideoPlay = true;
                }
            });
        }
    }

    /**
     * Same flow as loadVideo but on isNativePlay and the native module, so an interstitial, banner
     * or native load in the last 5000 ms blocks this one.
     */
    public static void loadInterstitialAd(final int handlerId, final String strData){

        if(getOPPOAdsTag() == 1) {
            mHanderId = handlerId;
            mHanderExData = strData;
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isNativePlay){
                        dealyTime.schedule(new TimerTask() {
                                               @Override
                                               public void run() {
                                                   isNativePlay = false;
                                               }
                                           },new Date(System.currentTimeMillis()+timeNum));
                        Native.getInstance().loadNativeAd(mHanderId, mHanderExData);
                    }
                    isNativePlay = true;
                }
            });
        }
    }

    /**
     * Identical to loadInterstitialAd, including the shared isNativePlay window and the native
     * module call.
     */
    public static void loadBannerAd(final int handlerId, final String strData) {
        if(getOPPOAdsTag() == 1) {
            mHanderId = handlerId;
            mHanderExData = strData;
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isNativePlay){
                        dealyTime.schedule(new TimerTask() {
                                               @Override
                                               public void run() {
                                                   isNativePlay = false;
                                               }
                                           },new Date(System.currentTimeMillis()+timeNum));
                        Native.getInstance().loadNativeAd(mHanderId, mHanderExData);
                    }
                    isNativePlay = true;
                }
            });
        }
    }

    /**
     * Behaves as the two-argument form, with the same shared window.
     */
    public static void loadBannerAd(final int handlerId, final String strData,final String extr) {
        if(getOPPOAdsTag() == 1) {
            mHanderId = handlerId;
            mHanderExData = strData;
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isNativePlay){
                        dealyTime.schedule(new TimerTask() {
                                               @Override
                                               public void run() {
                                                   isNativePlay = false;
                                               }
                                           },new Date(System.currentTimeMillis()+timeNum));
                        Native.getInstance().loadNativeAd(mHanderId, mHanderExData);
                    }
                    isNativePlay = true;
                }
            });
        }
    }

    public static void closeBannerAd() {
        if(getOPPOAdsTag() == 1) {
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Same flow as the other native loaders, with the request logged first.
     */
    public static void loadNativeAd(final int handlerId, final String exData) {
        if(getOPPOAdsTag() == 1) {
            DouzhiUtils.DebugLog("loadNativeAd = " + handlerId + ", exData = " + exData);
            mHanderId = handlerId;
            mHanderExData = exData;
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isNativePlay){
                        dealyTime.schedule(new TimerTask() {
                                               @Override
                                               public void run() {
                                                   isNativePlay = false;
                                               }
                                           },new Date(System.currentTimeMillis()+timeNum));
                        Native.getInstance().loadNativeAd(mHanderId, mHanderExData);
                    }
                    isNativePlay = true;

                }
            });
        }
    }

    /**
     * Closing does not clear isNativePlay; only the scheduled timer task ends the window.
     */
    public static void closeNativeAd() {
        if(getOPPOAdsTag() == 1) {
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Native.getInstance().closeNativeAd();
                }
            });
        }
    }

    public static int getIsDFMJTag(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.dfmj_tag));
    }

    public static int getSupportFishFlag(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.support_fishFlag));
    }

    /**
     * Stores the handle, then the runnable passes mHanderId as read on the UI thread, so a request
     * in between changes which handle is used.
     */
    public static void checkSDKCertification(final int handlerId) {
        mHanderId = handlerId;
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdSdkLogin.getInstance().getCertificationInfo(mHanderId);
            }
        });
    }

    /**
     * Takes no handle and leaves mHanderId unchanged.
     */
    public static void openSDKCertification() {

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdSdkLogin.getInstance().openCertificationInfo();
            }
        });
    }

    public static int getShowKfService(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.show_kfxx));
    }
    public static int getShowZT(){
        return Integer.parseInt(mAppActivity.getResources().getString(R.string.show_zt));
    }

    public static String getGameName(){
        return mAppActivity.getResources().getString(R.string.game_name);
    }

    public static void ToXiaoMiAgree(){
        DouzhiUtils.DebugLog("Helper ToXiaoMiAgree==");

        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.BoolXiaoMiAgree();
            }
        });
    }

    public static int getShowCheckPermissions(){
        // Like getAppName, reads from the library's R class rather than the app's.
        return Integer.parseInt(mAppActivity.getResources().getString(org.cocos2dx.lib.R.string.show_CheckPermissions));
    }

    public static int getShowCheckBox(){
        return Integer.parseInt(mAppActivity.getResources().getString(org.cocos2dx.lib.R.string.show_CheckBox));
    }

    public static void exitGame() {
    }

    /**
     * Returns 1 on every call, regardless of resources or metadata.
     */
    public static int getCheckSupH5Game(){
        return 1;
    }
}
