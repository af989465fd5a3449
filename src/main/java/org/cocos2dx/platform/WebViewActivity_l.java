package org.cocos2dx.platform;

// 横屏网页（屏幕方向在 AndroidManifest.xml 中设置）
public class WebViewActivity_l extends WebViewActivity {
}
