/*
 * Shows the page named by the intent's url extra in a full-screen WebView and reports to the Lua
 * game when the user leaves. onCreate reads the url and the Lua handler id, records itself as the
 * static instance, then configures the WebView and loads the page. Links open inside the same
 * view, except that a page not loaded from a file can't navigate to a file: URL. Back asks for
 * confirmation; confirming sends 2 to Lua on the GL thread, and that callback then finishes the
 * activity. init must have supplied the AppActivity beforehand.
 */
package org.cocos2dx.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.R;
import org.cocos2dx.lua.AppActivity;

// 内容撑满webview
public class WebViewActivity extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
	 * older activity's teardown doesn't drop a newer one.
	 */
	private static WebViewActivity instance;
	// 游戏界面布局
	private RelativeLayout layoutWebView;

	// 游戏界面的WebView
	private WebView gameWebView;
	private String webUrl = "";

	// 用于退出游戏提示框的dialog
	private AlertDialog.Builder Adialog = null;

	public static WebViewActivity getInstance() {
		if (instance == null)
			instance = new WebViewActivity();
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h5_game_view);
		
		Intent current_intent = getIntent();
		webUrl = current_intent.getStringExtra("url");
		// A missing handler extra gives -1, and callbackLua skips the call for that value.
		mHandlerID = current_intent.getIntExtra("HandlerID", -1);

		instance = this;
        showWebView(webUrl);
      
	}
	public static int mHandlerID = -1;
	public static AppActivity mActivity = null;
	//跳转时调用
	public static void init(AppActivity activity){
		mActivity = activity;
	}
	public void showWebView(String url) {
		Log.e("cocos2dx - gg","WebViewActivity - showWebView");
		gameWebView = findViewById(R.id.com_webview);
		gameWebView.getSettings().setJavaScriptEnabled(true);
		
		gameWebView.getSettings().setDomStorageEnabled(true);
		gameWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		gameWebView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		// 自适应webview
		gameWebView.getSettings().setUseWideViewPort(true);

		// 自适应接板屏幕
		gameWebView.getSettings().setLoadWithOverviewMode(true);

		// do have zoom control
		gameWebView.getSettings().setSupportZoom(true);
		// show zoom control
		gameWebView.getSettings().setBuiltInZoomControls(true);
		gameWebView.getSettings().setDisplayZoomControls(false);
		gameWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		gameWebView.getSettings().supportMultipleWindows();
		gameWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// File URLs may be loaded, but on API 16 and later scripts in them can't read other file
		// URLs or other origins.
		gameWebView.getSettings().setAllowFileAccess(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			gameWebView.getSettings().setAllowFileAccessFromFileURLs(false);
			gameWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		gameWebView.getSettings().setNeedInitialFocus(true);
		gameWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		gameWebView.getSettings().setLoadsImagesAutomatically(true);
		gameWebView.loadUrl(url);// 打开网页并加载
		
		// 创建WebViewClient对象,加强对网页打开页面的控制
		gameWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				Log.e("cocos2dx - gg","WebViewActivity - shouldOverrideUrlLoading" + url);
				if (isFileUrl(url) && !isFileUrl(webview.getUrl())) {
					return true;
				}
				webview.loadUrl(url);// 浏览的网址在本WEB中显示
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("cocos2dx - gg","WebViewActivity - onPageFinished");
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.e("cocos2dx - gg","WebViewActivity - onReceivedError"+errorCode);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	private static boolean isFileUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return scheme != null && scheme.equalsIgnoreCase("file");
	}

	@Override
	protected void onDestroy() {
		// The WebView is torn down before super.onDestroy, and the static reference is dropped.
		gameWebView.removeAllViews();
		gameWebView.destroy();
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back never leaves directly; only the dialog's exit button does.
			showExitGameDialog();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 退出游戏 对话框
	 */
	private void showExitGameDialog() {

		// Each back press makes a new builder, and both buttons clear it after dismissing.
		Adialog = new AlertDialog.Builder(this);
		Adialog.setMessage("退出游戏？");
		Adialog.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Adialog = null;
			}
		} );
		Adialog.setPositiveButton("退出",  new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Adialog = null;
				// Code 2 tells Lua the user chose to exit; the callback then finishes this
				// activity.
				callbackLua(2);
			}
		} );
		AlertDialog item = Adialog.create();
		// Touching outside the dialog doesn't close it.
		item.setCanceledOnTouchOutside(false);
		item.show();
	}


    public static void callbackLua(final int pos) 
    {
        // Follows the same pattern as UserInfoActivity.callbackLua: on the GL thread a handler
        // above 0 gets pos as a string, is released and reset to -1, and the activity finishes
        // either way.
        mActivity.runOnGLThread(new Runnable() 
        {
            @Override
            public void run()
            {
            	if (mHandlerID > 0) {

	    			String ret = String.format("%d", pos);			    			
	    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerID, ret);
	    			Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerID);
	    			mHandlerID = -1;
			    			
	    			Log.d("common tool ", "callbackLua " + ret);
            	}
            			    			
            	getInstance().finish();
            }
               
        });
    }
}
