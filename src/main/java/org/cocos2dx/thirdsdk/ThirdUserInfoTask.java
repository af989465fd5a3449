/*
 * Sends GET requests through ThirdHttpTask and hands the response string to a
 * ThirdUserInfoListener. One overload appends a token and app key to a fixed login URL; the other
 * builds a URL-encoded query from a parameter map. Each instance tracks one running task,
 * cancelling it before starting another and clearing it when a response or cancellation arrives.
 */
package org.cocos2dx.thirdsdk;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.cocos2dx.platform.DouzhiUtils;

public class ThirdUserInfoTask {
    private static final String MJ_APP_SERVER_URL_GET_USER = "https://login.server.example:51822/NewMJLogin/qihulongin?token=";
    /**
     * Holds only the task this instance started last; newInstance gives each caller its own
     * object, so requests from different instances do not cancel each other.
     */
    private ThirdHttpTask sSdkHttpTask;

    public static ThirdUserInfoTask newInstance() {
        return new ThirdUserInfoTask();
    }


    /**
     * token and appKey are appended to the fixed URL without URL encoding.
     */
    public void doRequest(final Context context, String token, String appKey, final ThirdUserInfoListener listener) {
        // 设置请求参数
        String param = MJ_APP_SERVER_URL_GET_USER + token + "&appkey=" + appKey;
        if (sSdkHttpTask != null) sSdkHttpTask.cancel(true);
        sSdkHttpTask = new ThirdHttpTask(context);
        sSdkHttpTask.doGet(new ThirdHttpListener() {
            @Override
            public void onResponse(String response) {
                listener.onRspString(response);
                sSdkHttpTask = null;
            }

            @Override
            public void onCancelled() {
                listener.onRspString(null);
                sSdkHttpTask = null;
            }
        }, param);

    }

    /**
     * A null url or map returns without calling the listener.
     */
    public void doRequest(final Context context, String url, Map<String, String> reqParams, final ThirdUserInfoListener listener) {
        if (reqParams == null || url == null) {
            return;
        }

        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> reqParam : reqParams.entrySet()) {
            if (params.length() > 0) {
                params.append('&');
            }
            String key = reqParam.getKey();
            // If encoding throws, the value is sent empty.
            String value = "";
            try {
                value = URLEncoder.encode(reqParam.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            params.append(key).append('=').append(value);
        }
        // 设置请求参数
        String urlStr = "";
        // Adds & when the url already contains ?, otherwise ?; for example, pay with feeType 0
        // becomes pay?feeType=0. Parameter order follows the map's iteration order.
        if (url.lastIndexOf('?') != -1)
            urlStr = url + "&" + params.toString();
        else
            urlStr = url + "?" + params.toString();

        DouzhiUtils.DebugLog("urlStr : " + urlStr);
        if (sSdkHttpTask != null)
            sSdkHttpTask.cancel(true);
        sSdkHttpTask = new ThirdHttpTask(context);
        sSdkHttpTask.doGet(new ThirdHttpListener() {
            @Override
            public void onResponse(String response) {
                listener.onRspString(response);

                sSdkHttpTask = null;
            }

            @Override
            public void onCancelled() {
                listener.onRspString(null);
                sSdkHttpTask = null;
            }
        }, urlStr);
    }

    /**
     * 取消当前请求
     */
    public boolean doCancel() {
        // Returns false when nothing is running; otherwise returns the result of cancelling the
        // current task.
        if (sSdkHttpTask != null) {
            return sSdkHttpTask.cancel(true);
        }

        return false;
    }
}
