/*
 * Callback pair for ThirdHttpTask: a finished request calls onResponse, and a cancelled one calls
 * onCancelled.
 */
package org.cocos2dx.thirdsdk;

public interface ThirdHttpListener {
    /**
     * @param response 响应内容，请求失败时为 null
     */
    public void onResponse(String response);

    public void onCancelled();
}
