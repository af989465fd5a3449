/*
 * Takes an update package's file name from its download URL.
 */
package org.cocos2dx.platform;

public class UpdateHelper {
    // 升级包文件名：地址最后一个 '/' 之后的部分
    public static String getApkFileName(String url) {
        // Example: "a/b/game.apk" gives "game.apk"; with no '/', lastIndexOf is -1, so the whole
        // string comes back.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
