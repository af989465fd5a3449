/*
 * Exercises the Helper entry points Lua calls for web pages, avatar pictures, sharing, store
 * links, device facts, stored login files and resource settings, checking each through Robolectric
 * shadows of the game activity. Every test runs after start() with external storage mounted. Most
 * calls post their work, so started() idles the main looper before reading the next started
 * intent, and lua() lists what was sent back to Lua as the handler number and its value. Screens
 * the game starts are built by hand with Robolectric.buildActivity from the intent it started,
 * since Robolectric does not launch them.
 */
package org.cocos2dx.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.R;
import org.cocos2dx.lua.GameTestCase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class WebAndDeviceTest extends GameTestCase {
    @Before
    public void startGame() throws Exception {
        start();
        forgetStarted();
        // a device with mounted external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
    }

    /**
     * Permissions are granted on the application's shadow, which Robolectric consults for the
     * activity's permission checks, so any call made after this sees them granted.
     */
    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Returns the next intent the activity started, or null when none is left; idling first runs
     * the posted work that starts it.
     */
    private Intent started() {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showWebViewOpensTheOverlayAndBackHidesIt() {
        // The page opens in an overlay inside the game activity rather than in a new activity, so
        // its views are found on activity itself.
        Helper.showWebView("https://www.example.com/notice.html");
        idle();
        View overlay = activity.findViewById(R.id.web_view_id);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        WebView webView = activity.findViewById(R.id.com_webview);
        assertEquals("https://www.example.com/notice.html", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.webview_back).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void webViewActivityOpensPortraitOrLandscapeAndExitAnswersLuaOnce() {
        // The second argument picks the screen: 1 starts WebViewActivity_l and 0 starts
        // WebViewActivity. The last is the Lua handler, so 32 and 31 tell the two calls apart in
        // lua().
        Helper.openWebViewActivity("https://www.example.com/h5.html", 1, 32);
        assertEquals(WebViewActivity_l.class.getName(), started().getComponent().getClassName());
        Helper.openWebViewActivity("https://www.example.com/h5.html", 0, 31);
        Intent intent = started();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the intent the game sent, which carries the URL it then loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://www.example.com/h5.html", shadowOf((WebView) page.findViewById(R.id.com_webview)).getLastLoadedUrl());
        // Back does not close the page at once: it shows a confirm dialog, and only the positive
        // button exits, answering handler 31 with 2 and finishing the page. Handler 32's page was
        // never built, so it gets no answer.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("function 31: 2"), lua());
        assertTrue(page.isFinishing());
    }

    @Test
    public void avatarAsksForTheCameraThenSavesTheCroppedImage() throws Exception {
        // Without the camera permission the call only asks for it, with request code 2.
        // Robolectric's requestPermissions starts the system REQUEST_PERMISSIONS intent, and
        // nothing else is started, so the picker did not open.
        Helper.openNativeCamera("", "42", 41);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        assertNull(started());

        grant(Manifest.permission.CAMERA);
        Helper.openNativeCamera("", "42", 41);
        Intent intent = started();
        assertEquals(42, intent.getIntExtra("userId", 0));
        UserInfoActivity picker = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 选择本地图片
        // Picking a local image asks for ACTION_GET_CONTENT for result; the test answers with a
        // file Uri, so no content provider is needed.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = new File(picker.getCacheDir(), "picked.png");
        writeImage(picked);
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image goes straight to a crop request on the same Uri. The crop app writes
        // its result to the EXTRA_OUTPUT Uri, which the test imitates by writing an image there.
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        writeImage(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, null); // written to the output Uri, no intent
        // A saved crop answers handler 41 with 1 and stores the image under the files folder as
        // user/user_id_<userId>.jpg, here user_id_42.jpg, then closes the picker.
        assertEquals(Collections.singletonList("function 41: 1"), lua());
        assertTrue(new File(picker.getFilesDir(), "user/user_id_42.jpg").length() > 0);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void avatarCancelClosesWithNoAnswer() {
        grant(Manifest.permission.CAMERA);
        Helper.openNativeCamera("", "42", 41);
        UserInfoActivity picker = Robolectric.buildActivity(UserInfoActivity.class, started()).setup().get();
        // Cancelling the choice dialog closes the picker and sends Lua nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(Collections.emptyList(), lua());
    }

    /**
     * Writes a real 4 by 4 PNG so the code that reads the picked or cropped file gets a decodable
     * image; PNG ignores the quality of 100.
     */
    private static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A gallery that gives the file path of each picture in the MediaStore data column. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryContentUriBecomesItsFile() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        assertEquals(Uri.parse("file:///sdcard/DCIM/7.jpg"), ParseFilePath.getUri(activity, Uri.parse("content://gallery/images/7")));
        assertEquals(Uri.parse("content://nobody/images/7"), ParseFilePath.getUri(activity, Uri.parse("content://nobody/images/7")));
    }

    @Test
    public void tencentShareFormatsTheAppNameAtAnyPlaceAndAnswersLua() {
        // sence takes the values 1 and 2, and the handler is 50 plus sence, giving 51 and 52.
        for (int sence : new int[]{1, 2}) {
            Helper.tencentShare(0, "%s invites you", "Play %s", "https://www.example.com/room", sence, 0, 50 + sence);
            // The started intent is a chooser; the share itself sits in its EXTRA_INTENT.
            Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
            // Each %s is replaced with the app name Mahjong wherever it sits, and the link is
            // added to the text after a space.
            assertEquals("Mahjong invites you", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Play Mahjong https://www.example.com/room", share.getStringExtra(Intent.EXTRA_TEXT));
        }
        assertEquals(Arrays.asList("function 51: 1", "function 52: 1"), lua());
    }

    @Test
    public void shareImgToWeChatSendsTheImage() {
        // A title of %s alone becomes Mahjong, and the image path is shared as a file Uri in
        // EXTRA_STREAM.
        Helper.shareImgToWeChat(0, "%s", "des", "/sdcard/shot.png", true, 0);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mahjong", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void jumpCommentAndInstallApkFileOpenTheirTargets() {
        Helper.jumpComment("market://details?id=game", "");
        Intent jump = started();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(Uri.parse("market://details?id=game"), jump.getData());

        // The APK is named by the last path segment of the URL, game-2.apk, inside
        // DouzhiUtils.getApkPath(), and opened with the package archive type.
        Helper.installApkFile("https://www.example.com/apk/game-2.apk");
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(DouzhiUtils.getApkPath() + "game-2.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void networkTypeIsNoneWifiOrMobile() {
        // getNetWorkType maps no active network to 0, a Wi-Fi network to 1 and a mobile network to
        // 2.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, Helper.getNetWorkType());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, Helper.getNetWorkType());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, Helper.getNetWorkType());
    }

    @Test
    public void deviceIdNeedsReadPhoneState() {
        // Without READ_PHONE_STATE the call gives an empty string rather than the id set here.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("", Helper.getDeviceUUID());
        grant(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", Helper.getDeviceUUID());
    }

    @Test
    public void openYvccManagerAsksForTheMicrophoneOrAnswers() {
        // Without RECORD_AUDIO the call asks for it with request code 1 and leaves handler 61
        // unanswered. Once the permission is granted, it answers 62 with 1 at once, with no idle
        // needed.
        Helper.openYvccManager(61);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Collections.emptyList(), lua());
        grant(Manifest.permission.RECORD_AUDIO);
        Helper.openYvccManager(62);
        assertEquals(Collections.singletonList("function 62: 1"), lua());
    }

    @Test
    public void filterStarsListedWordsOnly() {
        // Only listed words are starred, one star per character: the two-character 外挂 and 赌博 each
        // become **, fuck becomes ****, and the rest of the text, punctuation included, is kept.
        assertEquals("开**和**不好, fine", Helper.getFillterWords("开外挂和赌博不好, fine"));
        assertEquals("**** off", Helper.getFillterWords("fuck off"));
    }

    @Test
    public void copiedRoomNumberReadsBack() {
        Helper.copyRoomNum(123456);
        assertEquals("123456", Helper.getCopyRoomNum());
    }

    @Test
    public void loginFilesReadBack() throws Exception {
        // With no saved login, getHasJiamiFile is 0 and getLoginJiamiInfo is empty. saveLoginInfo
        // stores what getLoginJiamiInfo reads back and sets the flag to 1. getLoginInfo stays
        // empty because it reads plat85_data.bin, a different file.
        assertEquals(0, Helper.getHasJiamiFile());
        assertEquals("", Helper.getLoginJiamiInfo());
        Helper.saveLoginInfo("{\"user\":\"u1\"}");
        assertEquals("{\"user\":\"u1\"}", Helper.getLoginJiamiInfo());
        assertEquals(1, Helper.getHasJiamiFile());
        assertEquals("", Helper.getLoginInfo());

        // Writing the files directly under getLoginPath() shows which file each getter reads:
        // plat85_data.bin for getLoginInfo and ip_cfg_test.json for getIPConfigInfo. A missing
        // file gives a modified time of 0.
        File dataFile = new File(DouzhiUtils.getLoginPath() + "plat85_data.bin");
        Files.write(dataFile.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(DouzhiUtils.getLoginPath() + "ip_cfg_test.json").toPath(), "{\"ip\":1}".getBytes(StandardCharsets.UTF_8));
        assertEquals("old", Helper.getLoginInfo());
        assertEquals("{\"ip\":1}", Helper.getIPConfigInfo());
        assertEquals(dataFile.lastModified(), Helper.getFilelastModifiedTime(dataFile.getPath()));
        assertEquals(0, Helper.getFilelastModifiedTime(dataFile.getPath() + ".missing"));
    }

    @Test
    public void storedChannelOverridesTheManifestUnlessZero() {
        // The channel starts at 950001. A stored non-zero channel replaces it, and storing 0
        // brings 950001 back, so 0 means no stored channel.
        assertEquals(950001, Helper.getChanelID());
        Helper.setHuweiChanelID(12);
        assertEquals(12, Helper.getChanelID());
        Helper.setHuweiChanelID(0);
        assertEquals(950001, Helper.getChanelID());
    }

    @Test
    public void packageAndVersionInfo() {
        Helper.HWReporting();
        idle();
        assertEquals("com.cmge.fy.klzjmj.huawei", Helper.getPackageName());
        assertEquals("1.0.0", Helper.getCurrentVersion());
        assertEquals(1, Helper.getCurrentVersionCode());
        assertEquals("1.0.0", Helper.getProjectVer());
        assertEquals("3.4.0.2", Helper.getResVersion());
        assertEquals(950001, Helper.getProjectId());
        assertEquals(85, Helper.getPlatformId());
        assertEquals(1, Helper.getReleaseMode());
    }

    @Test
    public void settingsComeFromStringResources() {
        // The expected numbers line up by position with the getters below. For example, the 19th,
        // getPayType, is 3, the only value that is neither 0 nor 1.
        assertEquals(Arrays.asList(1, 1, 1, 0, 1, 1, 1, 0, 0, 1, 0, 1, 0, 1, 0, 1, 1, 1, 3, 1, 1, 0, 0, 1, 0, 0, 1, 0, 1, 1, 1),
                Arrays.asList(Helper.getLogoShowUserProtocol(), Helper.getNeedSdkInit(), Helper.getNeedSdkLogin(),
                        Helper.getNeedStringFee(), Helper.getNeedSetFee(), Helper.getMustNeedSdkPay(), Helper.getNeedSdkExit(),
                        Helper.getHaveQQWXLogin(), Helper.getHaveQQLogin(), Helper.getNeedCopyright(), Helper.getNeedPopBang(),
                        Helper.getShowVersion(), Helper.getNeedFastLogin(), Helper.getShowSMRZ(), Helper.getNeedFilteAllrWords(),
                        Helper.getNeedYouKe(), Helper.getHasAllResource(), Helper.getSiRenRoomFlag(), Helper.getPayType(),
                        Helper.getChannelType(), Helper.getGameStyle(), Helper.getAdTJTag(), Helper.getAdTJAppId(),
                        Helper.getOPPOAdsTag(), Helper.getIsDFMJTag(), Helper.getSupportFishFlag(), Helper.getShowKfService(),
                        Helper.getShowZT(), Helper.getShowCheckPermissions(), Helper.getShowCheckBox(), Helper.getCheckSupH5Game()));
        // getAppName and getGameName both give Mahjong, the name the share tests put in for %s.
        assertEquals(Arrays.asList("switch_bg.png", "splash.png", "sdk_logo.png", "copyright.png", "logo.png", "login_bg.png",
                        "lobby_bg.png", "lobby_girl.png", "{}", "Mahjong", "Mahjong"),
                Arrays.asList(Helper.getSwitchSceneBgName(), Helper.getSplashScreenPic(), Helper.getSDKLogoPic(),
                        Helper.getCopyRightPic(), Helper.getLogoName(), Helper.getLoginBgPic(), Helper.getLobbyBgPic(),
                        Helper.getBeautyPic(), Helper.getSetCfgInfo(), Helper.getAppName(), Helper.getGameName()));
        assertFalse(Helper.getSetCfgInfo().isEmpty());
    }
}
