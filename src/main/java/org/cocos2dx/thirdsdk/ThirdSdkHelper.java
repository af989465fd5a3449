/*
 * Single entry point for channel operations. Login, auto-login, binding, account switching and
 * quitting all go to the ThirdSdkLogin singleton, and pay goes to ThirdSdkPay. Share and app jump
 * build system intents here. doSdkInit initialises login before checking for updates, so it
 * belongs before the other login calls.
 */
package org.cocos2dx.thirdsdk;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.Helper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel facade that Helper calls: account and pay go to ThirdSdkLogin and ThirdSdkPay,
 * share and jump to the system's own screens.
 */
public class ThirdSdkHelper {
    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static ThirdSdkHelper instance;

    public static ThirdSdkHelper getInstance() {
        if (instance == null) {
            instance = new ThirdSdkHelper();
        }
        return instance;
    }

    public void doSdkInit(AppActivity activity) {
        ThirdSdkLogin.getInstance().init(activity);
        ThirdSdkLogin.getInstance().checkUpdate(activity);
    }

    // 玩家退出后不再自动登录
    public int canAutoLogin(AppActivity activity) {
        // Returns 0 only when the recorded login type is the quit type; every other type gives 1.
        return Helper.getSdkLoginType() == Helper.SDK_LOGIN_TYPE_QUIT ? 0 : 1;
    }

    public void doSdkLogin(AppActivity activity, String exData, int handlerId) {
        ThirdSdkLogin.getInstance().login(activity, exData, handlerId);
    }

    public void doSdkAutoLogin(AppActivity activity, int handlerId) {
        // Auto-login reuses the plain login path with empty extra data.
        ThirdSdkLogin.getInstance().login(activity, "", handlerId);
    }

    public void doQQWXLogin(AppActivity activity, int handlerId) {
        // Takes the same path as auto-login; there is no separate QQ or WeChat route here.
        ThirdSdkLogin.getInstance().login(activity, "", handlerId);
    }

    public void doSdkBang(AppActivity activity, String exData, int handlerId) {
        ThirdSdkLogin.getInstance().bang(activity, exData, handlerId);
    }

    public void displayReLoginView(AppActivity activity, int handlerId) {
        ThirdSdkLogin.getInstance().switchAcount(activity, "", handlerId);
    }

    public void doSdkQuit(AppActivity activity) {
        // The SDK exits first, and only then does Helper.recycle() run.
        ThirdSdkLogin.getInstance().exit(activity);
        Helper.getInstance().recycle();
    }

    public void doSdkPay(AppActivity activity, int amount, String callbackInfo, int handlerId) {
        ThirdSdkPay.getInstance().doSdkPay(activity, amount, callbackInfo, handlerId);
    }

    public void checkHWSdkPayBD(AppActivity activity) {
        ThirdSdkPay.getInstance().checkHWSdkPayBD(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both modules receive every result, login first.
        ThirdSdkLogin.getInstance().onSdkActivityResult(requestCode, resultCode, data);
        ThirdSdkPay.getInstance().onSdkPayActivityResult(requestCode, resultCode, data);
    }

    // 分享链接：系统分享面板，标题、描述和链接作为文字
    public void doSdkShare(AppActivity activity, int handlerId, int type, String json) {
        try {
            // Needs the keys title, des and url. If one is missing, JSONException is only logged,
            // so no chooser opens and Lua gets no callback.
            JSONObject obj = new JSONObject(json);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, obj.getString("title"));
            // Description and link are joined by one space: des "Join me" with url "u" gives "Join
            // me u".
            intent.putExtra(Intent.EXTRA_TEXT, obj.getString("des") + " " + obj.getString("url"));
            activity.startActivity(Intent.createChooser(intent, obj.getString("title")));
            // Lua gets 1 once the chooser has been started, not when the user actually completes a
            // share.
            Helper.callbackLua(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 分享图片：图片路径作为附件
    public void doWxShareImg(AppActivity activity, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, obj.getString("title"));
            intent.putExtra(Intent.EXTRA_TEXT, obj.getString("des"));
            // Needs title, des and path; the path is attached as a file Uri stream, and unlike
            // doSdkShare no Lua callback follows.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(obj.getString("path"))));
            activity.startActivity(Intent.createChooser(intent, obj.getString("title")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAppJump(AppActivity activity, String url) {
        // Whatever scheme the URL has goes to ACTION_VIEW; if no app can handle it, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
