/*
 * Callback that receives a request's response string, or null when the request is cancelled.
 */
package org.cocos2dx.thirdsdk;

public interface ThirdUserInfoListener {
    /**
     * 请求响应回调
     *
     * @param rspInfo 请求响应字符串
     */
    public void onRspString(String rspInfo);
}
