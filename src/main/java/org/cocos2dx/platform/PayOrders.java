/*
 * Holds one payment order built from a JSON string. The constructor keeps the raw text and copies
 * the keys it knows into fields through the setters, and absent keys leave the field defaults.
 * Project id, user name and callback info are never read from the JSON and change only through
 * their setters. The remaining accessors are plain reads and writes of the fields.
 */
package org.cocos2dx.platform;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrders {

    private int dzProjectId = 0; //项目ID
    /**
     * No initializer, so it stays null when the JSON has no userId, unlike the other strings,
     * which default to empty.
     */
    private String dzUserId; //用户id
    private int dzPayType = 0; //充值方式
    private int dzPayAmount = 0; //购买面值
    private int dzPropsType = 0; //购买道具类型
    private int dzPropsId = 0;
    private int dzFeedId = 0;//购买道具ID
    private String dzStrFeedId = ""; // 购买道具品种
    private String dzUserName = ""; //用户名称
    private String dzExtData = ""; //支付携带参数
    private String dzVersion = "";//版本号
    private String dzCallbackInfo = ""; //支付回调参数

    /**
     * Raw order text as passed in; stays empty when the constructor gets an empty or null string,
     * or text that is not valid JSON.
     */
    private String mJsonData = "";

    public PayOrders(String szjson) {
        super();
        if(!TextUtils.isEmpty(szjson))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(szjson);
                // Saved before any key is read, so the raw text is kept even when a later field
                // fails to parse.
                setJsonData(szjson);
                if(jsonObject.has("userId"))
                {
                    // Read as an int and turned into text, so {"userId":42} yields "42".
                    setDzUserId("" + jsonObject.getInt("userId"));
                }
                if(jsonObject.has("proType"))
                {
                    setDzPropsType(jsonObject.getInt("proType"));
                }
                if(jsonObject.has("proId"))
                {
                    setDzPropsId(jsonObject.getInt("proId"));
                }
                if(jsonObject.has("amount"))
                {
                    setDzPayAmount(jsonObject.getInt("amount"));
                }
                if(jsonObject.has("payType"))
                {
                    setDzPayType(jsonObject.getInt("payType"));
                }

                // thirdFeeId fills dzFeedId and strFeedId fills dzStrFeedId, so the two feed
                // fields come from different keys.
                if(jsonObject.has("thirdFeeId"))
                {
                    setDzFeedId(jsonObject.getInt("thirdFeeId"));
                }

                if(jsonObject.has("strFeedId"))
                {
                    setDzStrFeedId(jsonObject.getString("strFeedId"));
                }

                if(jsonObject.has("version"))
                {
                    setDzVersion(jsonObject.getString("version"));
                }

                if(jsonObject.has("extData"))
                {
                    setDzExtData(jsonObject.getString("extData"));
                }

            }catch (JSONException e)
            {
                // A JSONException stops the remaining reads: with {"proType":"x","amount":6},
                // proType fails getInt, amount is never read and dzPayAmount stays 0.
                e.printStackTrace();
            }
        }
    }

    public int getDzProjectId() {
        return dzProjectId;
    }

    public void setDzProjectId(int dzProjectId) {
        this.dzProjectId = dzProjectId;
    }

    public String getDzUserId() {
        return dzUserId;
    }

    public void setDzUserId(String dzUserId) {
        this.dzUserId = dzUserId;
    }

    public int getDzPayType() {
        return dzPayType;
    }

    public void setDzPayType(int dzPayType) {
        this.dzPayType = dzPayType;
    }

    public int getDzPayAmount() {
        return dzPayAmount;
    }

    public void setDzPayAmount(int dzPayAmount) {
        this.dzPayAmount = dzPayAmount;
    }

    public int getDzPropsType() {
        return dzPropsType;
    }

    public void setDzPropsType(int dzPropsType) {
        this.dzPropsType = dzPropsType;
    }

    public int getDzPropsId() {
        return dzPropsId;
    }

    public void setDzPropsId(int dzPropsId) {
        this.dzPropsId = dzPropsId;
    }

    public int getDzFeedId() {
        return dzFeedId;
    }

    public void setDzFeedId(int dzFeedId) {
        this.dzFeedId = dzFeedId;
    }

    public String getDzStrFeedId() {
        return dzStrFeedId;
    }

    public void setDzStrFeedId(String dzStrFeedId) {
        this.dzStrFeedId = dzStrFeedId;
    }



    public String getDzUserName() {
        return dzUserName;
    }

    public void setDzUserName(String dzUserName) {
        this.dzUserName = dzUserName;
    }

    public String getDzExtData() {
        return dzExtData;
    }

    public void setDzExtData(String dzExtData) {
        this.dzExtData = dzExtData;
    }

    public String getDzVersion() {
        return dzVersion;
    }

    public void setDzVersion(String dzVersion) {
        this.dzVersion = dzVersion;
    }

    public String getDzCallbackInfo() {
        return dzCallbackInfo;
    }

    public void setDzCallbackInfo(String dzCallbackInfo) {
        this.dzCallbackInfo = dzCallbackInfo;
    }

    public void setJsonData(String jsonData) {
        mJsonData = jsonData;
    }

    public String getJsonData() {
        return mJsonData;
    }

}
