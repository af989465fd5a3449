/*
 * Hosts the game. onCreate sets up Helper, UserInfoActivity and WebViewActivity before anything
 * else can call them, then starts SplashActivity unless the stored splash flag is 0. The remaining
 * lifecycle callbacks forward to the login SDK, the native-ad module and Helper. BoolXiaoMiAgree
 * shows the privacy agreement dialog only while SharedInfoService holds no acceptance.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ad.SharedInfoService;
import com.cmge.fy.klzjmj.huawei.R;
import com.huawei.mobad.utils.Native;
import com.huawei.mobad.utils.NativeViewFactory;
import com.huawei.mobad.utils.SplashActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.UserInfoActivity;
import org.cocos2dx.platform.WebViewActivity;
import org.cocos2dx.thirdsdk.ThirdSdkHelper;
import org.cocos2dx.thirdsdk.ThirdSdkLogin;

/**
 * The game's activity: starts the platform layer, shows the splash ad unless Lua turned it off
 * with Helper.setSplashTag(0), and hands the lifecycle on to the SDKs.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.init(this);
        UserInfoActivity.init(this);
        WebViewActivity.init(this);
        // Reads the flag stored under SPLASH_ in myPreference; with nothing stored the default 1
        // shows the splash, so only an explicit 0 skips it, and a change takes effect at the next
        // start.
        if (getSharedPreferences("myPreference", MODE_PRIVATE).getInt("SPLASH_", 1) != 0) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdSdkLogin.getInstance().onSdkRemuse(this);
        // Native ads are resumed only while Helper's ads tag equals 1; any other value leaves them
        // alone.
        if (Helper.getOPPOAdsTag() == 1) {
            Native.getInstance().onSdkRemuse(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdSdkLogin.getInstance().onSdkPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThirdSdkLogin.getInstance().onSdkDestory(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ThirdSdkHelper, which passes it on to both login and pay.
        ThirdSdkHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Helper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 隐私协议：勾选"不再提示"并同意后不再弹出
    public void BoolXiaoMiAgree() {
        // Reads the stored choice; it is false by default, so a fresh install always reaches the
        // dialog.
        if (SharedInfoService.getInstance(this).isAgreeProtocl()) {
            return;
        }
        // protocol_content is inflated with no parent and passed to the dialog together with the
        // policy address from the string resources.
        View contentView = View.inflate(this, R.layout.protocol_content, null);
        new NativeViewFactory.ProtocolDialog(this, getString(R.string.privacy_url), contentView).show();
    }
}
