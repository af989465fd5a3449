/*
 * Fetches ad code ids for the channel from a remote config service and hands them out by slot
 * index. doSDKInit stores the activity, creates two empty maps and sends the request. Its callback
 * parses the codeid array, putting type-3 entries in the interstitial map and type-5 entries in
 * the reward map, then starts reward and native ad loading. The two getters read those shared maps
 * and fall back to fixed ids while a map is still empty, so doSDKInit must run before either
 * getter.
 */
package com.huawei.mobad.utils;

import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.thirdsdk.ThirdUserInfoListener;
import org.cocos2dx.thirdsdk.ThirdUserInfoTask;
import org.json.JSONArray;
import org.json.JSONObject;

public class SDKManager
{
    /**
     * Created lazily on the first getInstance call; the lookups and the network callback all share
     * this one object's maps.
     */
    private static SDKManager mInstance = null;
    public static AppActivity mActivity;
    /**
     * Keyed by the integer "p" of each code entry whose type is 5, with its "c" string as the
     * value; null until doSDKInit runs.
     */
    private ArrayMap<Integer, String> mRewardADList = null;
    /**
     * Same layout as the reward map, filled from entries whose type is 3.
     */
    private ArrayMap<Integer, String> mIntersADList = null;

    public static SDKManager getInstance() {
        if(mInstance == null)
        {
            mInstance =new SDKManager();
        }
        return  mInstance;
    }

    public void doSDKInit(AppActivity activity)
    {
        mActivity = activity;

        // Each init creates fresh maps, so codes from an earlier call are dropped before the new
        // response arrives.
        mRewardADList = new ArrayMap<>();
        mIntersADList = new ArrayMap<>();

        DouzhiUtils.DebugLog("SDKManager doSDKInit ");

        //开始加载json数据
        // 请求渠道的类别广告
        String url = "https://adconfig.example:57588/init/mha?";
        // Query values sent with the request; projectid is the channel id turned into text by
        // string concatenation.
        Map<String, String> params = new HashMap<>();
        //应用的appid
        params.put("appid", "YOUR_APP_ID");
        //apk版本号
        params.put("version", "1.0.0");
        //渠道的项目ID
        params.put("projectid", "" + Helper.getChanelID());
        //包名
        params.put("packagename", Helper.getPackageName());

        // 请求渠道id
        ThirdUserInfoTask.newInstance().doRequest(mActivity, url, params,
                new ThirdUserInfoListener() {
                    @Override
                    public void onRspString(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            // A non-zero status skips parsing and leaves both maps empty, so the
                            // getters keep returning their fixed ids for indexes below 3.
                            if (status == 0) {
                                JSONArray array = jsonObject.getJSONArray("codeid");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    int type = item.getInt("type");
                                    if (type == 0x03) {
                                        JSONArray codeArray = item.getJSONArray("code");
                                        for (int j = 0; j < codeArray.length(); j++) {
                                            JSONObject codeItem = codeArray.getJSONObject(j);
                                            DouzhiUtils.DebugLog("mIntersADList.put:" + codeItem.getString("c"));
                                            // A repeated "p" replaces the earlier code, since
                                            // ArrayMap keeps one value per key.
                                            mIntersADList.put(codeItem.getInt("p"), codeItem.getString("c"));
                                        }
                                    } else if (type == 0x05)
                                    {
                                        JSONArray codeArray = item.getJSONArray("code");
                                        for (int j = 0; j < codeArray.length(); j++) {
                                            JSONObject codeItem = codeArray.getJSONObject(j);
                                            DouzhiUtils.DebugLog("mRewardADList.put:" + codeItem.getString("c"));
                                            mRewardADList.put(codeItem.getInt("p"), codeItem.getString("c"));
                                        }
                                    }
                                }
                            }
                            // Runs whatever the status was; if any parse step throws, the catch
                            // below skips both loads.
                            RewardVideo.getInstance().loadRewardAd();
                            Native.getInstance().loadNativeNewAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public String getSDKRewardVideoByIndex(int index)
    {
        String rewardPos = "";
        DouzhiUtils.DebugLog("getSDKRewardVideoByIndex mRewardADList.size = " + mRewardADList.size() + ",index=" + index);
        // The fallback applies only while the map is empty and index is 0 to 2; an empty map with
        // index 3 drops to the else branch, fails 0 >= 3 and returns the empty string.
        if((mRewardADList == null || mRewardADList.isEmpty()) && (index< 3))
        {
            rewardPos = "YOUR_REWARD_AD_ID";
        }else
        {
            // The map is looked up by key, not by position: with keys 1 and 2, index 2 returns key
            // 2's code, index 3 fails 2 >= 3 and returns "", and index 0 passes the check but
            // yields null because there is no key 0.
            if(mRewardADList.size() >= index)
            {
                rewardPos = mRewardADList.get(index);
            }
        }
        DouzhiUtils.DebugLog("getSDKRewardVideoByIndex rewardPos = " + rewardPos);
        return rewardPos;
    }

    public String getSDKNativePosByIndex(int index)
    {
        String nativePos = "";
        DouzhiUtils.DebugLog("getSDKNativePosByIndex mIntersADList.size = " + mIntersADList.size() + ",index=" + index);
        // Same rules as the reward lookup, applied to the type-3 map and the fixed native id.
        if((mIntersADList == null || mIntersADList.isEmpty()) && (index< 3))
        {
            nativePos = "YOUR_NATIVE_AD_ID";
        }else
        {
            if(mIntersADList.size() >= index)
            {
                nativePos = mIntersADList.get(index);
            }
        }
        DouzhiUtils.DebugLog("getSDKNativePosByIndex nativePos = " + nativePos);
        return nativePos;
    }
}
