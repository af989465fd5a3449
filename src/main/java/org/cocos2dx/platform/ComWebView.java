/*
 * Keeps one hidden full-screen web panel over the game activity and shows a URL in it on demand.
 * init must run first: it inflates the panel layout, attaches it to the activity, hides it and
 * stores the container that showWebView later makes visible. showWebView loads the page, keeps
 * followed links inside the same WebView and wires the back button to hide the panel again.
 */
package org.cocos2dx.platform;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.R;
import org.cocos2dx.lua.AppActivity;

public class ComWebView
{
    private  static ComWebView instance = null;
    public static AppActivity mActivity;
    private RelativeLayout  layoutWebView;
    public static ComWebView getInstance() {
        if(instance == null)
        {
            instance = new ComWebView();
        }
        return instance;
    }

    public void init(AppActivity activity)
    {
        Log.e("cocos2dx - gg","comwebview - init");
        mActivity = activity;
        View view = View.inflate(mActivity, R.layout.web_view_dialog, null);
        mActivity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Looked up after addContentView, so the inflated layout is already part of the activity's
        // view tree.
        layoutWebView = mActivity.findViewById(R.id.web_view_id);
        //不显示
        layoutWebView.setVisibility(View.GONE);
    }

    public void showWebView(String url)
    {
        layoutWebView.setVisibility(View.VISIBLE);
        WebView webView = mActivity.findViewById(R.id.com_webview);
        webView.loadUrl(url);
        // Set after loadUrl and again on every call; loading the link in the same view and
        // returning true keeps navigation inside the panel instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean  shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        Button backBtn = mActivity.findViewById(R.id.webview_back);
        if (backBtn != null)
        {
            backBtn.setOnClickListener(new Button.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Log.e("cocos2dx - gg","backBtn - setOnClickListener");
                    //不显示
                    layoutWebView.setVisibility(View.GONE);
                }
            });
        }
    }
}
