/*
 * Runs an in-app purchase through the Iap client and reports the outcome to a Lua callback.
 * doSdkPay stores the activity and Lua handle and checks the payment environment. It then builds a
 * priced purchase request from Helper.getmPayOrders() and launches the payment screen.
 * onSdkPayActivityResult receives the result and sends the purchase token to the pay callback
 * server; when the server answers with result 0, the purchase is consumed and callbackLua reports
 * success. checkHWSdkPayBD takes a second path for purchases already owned, resending the first
 * one to the same server before consuming it. The static activity and handle, and the token and
 * order fields, are shared across these asynchronous steps.
 */
package org.cocos2dx.thirdsdk;

import android.content.Intent;
import android.content.IntentSender;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PurchaseInfo;
import com.huawei.hms.support.api.entity.pay.PurchaseInfoRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.PayOrders;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSdkPay {

    /**
     * Created lazily by getInstance; the static fields below are shared by every caller.
     */
    public static ThirdSdkPay instance;
    /**
     * Set by doSdkPay or checkHWSdkPayBD and used by every Iap call and by callbackLua, so one of
     * those two must run before any other method here.
     */
    public static AppActivity mActivity;
    private PayOrders mPayOrders = null;
    /**
     * Token and order id of the purchase awaiting consumption, written when a purchase is parsed
     * or resent. The server-response callbacks read them later and pass them to hwConsumePurchase.
     */
    private String mPurchaseToken = "";
    private String mddID = "";
    private String continuationToken = "";
    private ArrayList<String> itemlist = new ArrayList<String>();
    PurchaseIntentWithPriceReq getBuyIntentWithPriceReq;
    List<PurchaseInfo> purchaseInfos;
    /**
     * Coin amounts used in product names, indexed by getPayName from the pay amount; for example,
     * amount 10 selects index 4, giving 30.
     */
    int[] priceNameList = new int[]{6, 7, 10, 15, 30, 45, 60, 90, 150, 250, 300, 650, 10000, 18000};

    /**
     * Lua function handle from doSdkPay; callbackLua uses it once and resets it to -1, and any
     * value not above 0 suppresses the callback.
     */
    public static int mHandlerId = -1;


    /**
     * Creates the shared instance on first use and returns the same one afterwards.
     */
    public static ThirdSdkPay getInstance() {
        if ( instance == null ) {
            instance = new ThirdSdkPay();
        }
        return instance;
    }

    public ThirdSdkPay() {

    }

    /**
     * Starts a purchase; the order details are read from Helper.getmPayOrders() when the request
     * is built, and byCount is kept as the Lua handle for the final callback.
     */
    public void doSdkPay(AppActivity context, int price, String mOrderId, int byCount) {
        mActivity = context;
        mHandlerId = byCount;

        // Every later step is asynchronous and continues from the Iap task listeners.
        isBillingSupported();

    }
    /**
     * Checks that in-app payment is available before the purchase request is built.
     */
    private void isBillingSupported(){
        Task<IsEnvReadyResult> task = Iap.getIapClient(mActivity).isEnvReady();

        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Any non-null result moves on to the purchase request; the return code is only
                // logged.
                if (result != null) {
                    DouzhiUtils.DebugLog("isBillingSupported====:" + result.getReturnCode());
                    getBuyIntentWithPrice();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();

                    // For 60050, a resolution carried by the status is launched with
                    // REQ_CODE_NOT_LOGIN and a failed launch is ignored; 60054 and all other codes
                    // only log, so no Lua callback follows.
                    if(status.getStatusCode() == 60050){
                        DouzhiUtils.DebugLog("未登录");
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult( mActivity, ThirdConfigs.REQ_CODE_NOT_LOGIN);

                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }else if(status.getStatusCode() == 60054){
                        DouzhiUtils.DebugLog("当前服务地不支持IAP");
                    }
                }
            }
        });
    }
    /**
     * Payload and product id of the current request; requestId is overwritten with the productId
     * returned by a successful purchase.
     */
    String developerPayload;
    String requestId;
    /**
     * Builds a priced purchase request from the current pay order and launches the payment flow.
     */
    private void getBuyIntentWithPrice() {

        getBuyIntentWithPriceReq = null;
        getBuyIntentWithPriceReq = new PurchaseIntentWithPriceReq();
        String PayAmount = "" + Helper.getmPayOrders().getDzPayAmount();
        String PropsType = "" + Helper.getmPayOrders().getDzPropsType();
        String PropsId = "" + Helper.getmPayOrders().getDzPropsId();

        // The product id joins the project id, the pay amount padded to four digits, the props
        // type and the props id padded to six digits. For example, project 12, amount 6, type 4
        // and id 35 give 1200064000035; larger values widen the padded parts rather than being
        // cut.
        requestId = "" + Helper.getmPayOrders().getDzProjectId() + String.format("%04d", Integer.parseInt(PayAmount))+ PropsType + String.format("%06d", Integer.parseInt(PropsId));

        DouzhiUtils.DebugLog("requestId requestId"+requestId.length());
        getBuyIntentWithPriceReq.setProductId(requestId);
        getBuyIntentWithPriceReq.setPriceType(0);

        String ProductName="";
        int DzPropsType  = Helper.getmPayOrders().getDzPropsType();
        // Type 4 names the coin amount through getPayName, type 10 gets a fixed coin name and
        // every other type gets a generic props name.
        if(DzPropsType == 4){
            ProductName = getPayName(Helper.getmPayOrders().getDzPayAmount());

        }else if(DzPropsType == 10){
            ProductName = "20万金币";
        }else{
            ProductName ="宝石道具";
        }
        getBuyIntentWithPriceReq.setProductName(ProductName);
        // The amount is the whole pay amount with two zero decimals, so 6 becomes 6.00; URL
        // encoding leaves such digit strings unchanged, and if it threw, the amount set would be
        // null.
        String price = Helper.getmPayOrders().getDzPayAmount()+".00";
        String encodedPrice = null;
        try {
            encodedPrice = URLEncoder.encode(price,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getBuyIntentWithPriceReq.setAmount(encodedPrice);

        getBuyIntentWithPriceReq.setSdkChannel("1");
        getBuyIntentWithPriceReq.setServiceCatalog("X6");
        getBuyIntentWithPriceReq.setCountry("CN");
        getBuyIntentWithPriceReq.setCurrency("CNY");
        int PayPropsId =  Helper.getmPayOrders().getDzPropsId();
        int PayPropsType = Helper.getmPayOrders().getDzPropsType();
        String PayUserId = Helper.getmPayOrders().getDzUserId();
        int PayProjectId = Helper.getmPayOrders().getDzProjectId();


        // Joins props id, props type, user id, project id and resource version with underscores,
        // for example 35_4_u1_12_ followed by the version.
        developerPayload = PayPropsId+"_"+PayPropsType+"_"+PayUserId+"_"+PayProjectId + "_"+ Helper.getInstance().getResVersion();
        getBuyIntentWithPriceReq.setDeveloperPayload(developerPayload);

        Task<PurchaseIntentResult> task = Iap.getIapClient(mActivity).createPurchaseIntentWithPrice(getBuyIntentWithPriceReq);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                DouzhiUtils.DebugLog("GetBuyIntentResult result"+result);
                // A successful intent is launched with REQ_CODE_GO_PAY; onSdkPayActivityResult
                // picks up the payment result when given that request code.
                if (result != null) {
                    Status status = result.getStatus();
                    DouzhiUtils.DebugLog("getBuyIntentWithPrice==="+status.getStatusCode() +status.getStatusMessage()+status.getErrorString());

                    try {
                        status.startResolutionForResult(mActivity, ThirdConfigs.REQ_CODE_GO_PAY);
                    } catch (IntentSender.SendIntentException exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();

                    // 60050 and 60055 launch the status resolution with REQ_CODE_NOT_LOGIN (60055
                    // without checking hasResolution first). 60051 and -1 switch to
                    // checkHWSdkPayBD to settle an owned purchase, and other codes are only
                    // logged.
                    if(status.getStatusCode() == 60050){
                        DouzhiUtils.DebugLog("未登录");
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult( mActivity, ThirdConfigs.REQ_CODE_NOT_LOGIN);

                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }else if(status.getStatusCode() == 60051){
                        DouzhiUtils.DebugLog("已拥有该商品");
                        checkHWSdkPayBD(mActivity);

                    }else if(status.getStatusCode() == -1){
                        DouzhiUtils.DebugLog("购买请求返回-1");
                        checkHWSdkPayBD(mActivity);
                    }else if(status.getStatusCode() == 60055){
                        DouzhiUtils.DebugLog("用户未同意支付协议");
                        try {
                            status.startResolutionForResult( mActivity, ThirdConfigs.REQ_CODE_NOT_LOGIN);

                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }else{
                        DouzhiUtils.DebugLog("getBuyIntentWithPrice错误码："+status.getStatusCode());
                    }
                }
            }
        });

    }

    /**
     * Handles the payment screen result; other request codes are only logged. Return code 0 sends
     * the purchase to the pay callback server and consumes it on server approval, while any other
     * code reports fail to Lua at once.
     */
    protected void onSdkPayActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ThirdConfigs.REQ_CODE_GO_PAY) {
            final String callbackurl = ThirdConfigs.PAY_CALLBACK_HTTP;
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
            DouzhiUtils.DebugLog("支付结果: " + purchaseResultInfo.getReturnCode());
            if(purchaseResultInfo.getReturnCode() == 0){
                String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();

                try {
                    JSONObject jsonObject = new JSONObject(inAppPurchaseData);
                    // purchaseToken, orderId and productId are required keys; a missing one throws
                    // JSONException, which is only printed and leaves Lua without a callback.
                    mPurchaseToken = jsonObject.getString("purchaseToken");
                    mddID = jsonObject.getString("orderId");
                    requestId = jsonObject.getString("productId");

                    DouzhiUtils.DebugLog("onSdkPayActivityResult purchaseToken = "+mPurchaseToken);
                    DouzhiUtils.DebugLog("onSdkPayActivityResult developerPayload = "+developerPayload);
                    DouzhiUtils.DebugLog("onSdkPayActivityResult requestId = "+requestId);
                    DouzhiUtils.DebugLog("onSdkPayActivityResult ddID = "+mddID);
                    DouzhiUtils.DebugLog("onSdkPayActivityResult version = "+Helper.getInstance().getResVersion());
                    Map<String, String> reqParams = new HashMap<String, String>();

                    reqParams.put("purchaseToken", mPurchaseToken);
                    reqParams.put("productId", requestId);
                    // feeType is 0 on this path and 1 in reqPayHttp.
                    reqParams.put("feeType", "0");
                    reqParams.put("version", Helper.getInstance().getResVersion());

                    ThirdUserInfoTask.newInstance().doRequest(mActivity, callbackurl, reqParams,  new ThirdUserInfoListener() {
                        @Override
                        public void onRspString(String rspInfo) {
                            try {
                                // The text between = and & is decoded and only logged; the
                                // decision comes from parsing the whole response as JSON.
                                String result = getCharFrontString(rspInfo, '=','&');
                                result = java.net.URLDecoder.decode(result, "UTF-8");

                                DouzhiUtils.DebugLog("onSdkPayActivityResult ok rspInfo = "+rspInfo);
                                DouzhiUtils.DebugLog("onSdkPayActivityResult ok result = "+result);
                                JSONObject jsonObj = new JSONObject(rspInfo);
                                int ok = jsonObj.getInt("result");
                                // Only result 0 consumes the purchase; other values, a null
                                // response or a parse error end in the catch without a Lua
                                // callback.
                                if (ok == 0) {
                                    DouzhiUtils.DebugLog("onSdkPayActivityResult ok result:0");
                                    // Reads the shared fields when the response arrives, so a
                                    // purchase stored in between changes which token is consumed.
                                    hwConsumePurchase(mPurchaseToken, mddID);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException exp) {

                    exp.printStackTrace();
                }


            } else {
                // Passing null makes callbackLua report status fail.
                callbackLua(null);
            }
        }
        DouzhiUtils.DebugLog("onSdkPayActivityResult");
    }

    /**
     * Returns the text between the first beginChar and the first endChar; for a=1&b=2 with '=' and
     * '&', begin is 2 and end is 3, giving 1. A missing beginChar starts at 0 and a missing
     * endChar ends at 0, so with both missing the result is empty. If endChar comes before
     * beginChar, or only endChar is missing, substring throws StringIndexOutOfBoundsException.
     */
    private String getCharFrontString(String completeStr, char beginChar, char endChar) {
        int beginIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < completeStr.length(); i++) {
            if (completeStr.charAt(i) == beginChar) {
                beginIndex = i + 1;
                break;
            }
        }
        for (int i = 0; i < completeStr.length(); i++) {
            if (completeStr.charAt(i) == endChar) {
                endIndex = i;
                break;
            }
        }
        return completeStr.substring(beginIndex, endIndex);
    }



    /**
     * Fetches owned purchases and resends only the first one to the server through reqPayHttp; an
     * empty list or a failure does nothing further.
     */
    private void getPurchases() {

        DouzhiUtils.DebugLog("getPurchases onSuccess:OwnedPurchasesReq");
        OwnedPurchasesReq purchasesReq = new OwnedPurchasesReq();
        purchasesReq.setPriceType( 0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(mActivity).obtainOwnedPurchases(purchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Checks for a null result and an empty list before reading index 0.
                if (result != null && result.getInAppPurchaseDataList() != null && result.getInAppPurchaseDataList().size() > 0) {
                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(0);
                    String inAppPurchaseDataSignature = result.getInAppSignature().get(0);
                    String PDjson = result.getInAppPurchaseDataList().get(0).toString();
                    DouzhiUtils.DebugLog("getPurchases onSuccess:PDjson"+PDjson);
                    try {
                        // A JSON error here is swallowed, so the owned purchase is neither resent
                        // nor consumed.
                        JSONObject jsonObj = new JSONObject(PDjson);
                        String purchaseToken = jsonObj.getString("purchaseToken");
                        String productId = jsonObj.getString("productId");
                        String orderId = jsonObj.getString("orderId");
                        new InAppPurchaseData(inAppPurchaseData).getPurchaseState();

                        reqPayHttp(purchaseToken,productId,orderId);

                    } catch (JSONException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {

                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();

                }
            }
        });
    }
    /**
     * Sends an owned purchase to the pay callback server with feeType 1 and consumes it when the
     * server replies with result 0.
     */
    public void reqPayHttp(String purchaseToken,String productId,String orderId)
    {

        Map<String, String> reqParams = new HashMap<String, String>();

        reqParams.put("purchaseToken", purchaseToken);
        reqParams.put("productId", productId);
        reqParams.put("feeType","1");
        reqParams.put("version", Helper.getInstance().getResVersion());


        DouzhiUtils.DebugLog("reqPayHttp= "+Helper.getResVersion());

        // Stored before the request because the response callback reads these fields, not the
        // parameters, when it calls hwConsumePurchase.
        mPurchaseToken = purchaseToken;
        mddID = orderId;

        final String callbackurl = ThirdConfigs.PAY_CALLBACK_HTTP;

        ThirdUserInfoTask.newInstance().doRequest(mActivity, callbackurl, reqParams,  new ThirdUserInfoListener() {
            @Override
            public void onRspString(String rspInfo) {
                try {
                    String result = getCharFrontString(rspInfo, '=','&');
                    result = java.net.URLDecoder.decode(result, "UTF-8");

                    DouzhiUtils.DebugLog("onSdkPayActivityResult ok rspInfo = "+rspInfo);
                    DouzhiUtils.DebugLog("onSdkPayActivityResult ok result = "+result);
                    JSONObject jsonObj = new JSONObject(rspInfo);
                    int ok = jsonObj.getInt("result");
                    if (ok == 0) {
                        DouzhiUtils.DebugLog("onSdkPayActivityResult ok result:0");

                        hwConsumePurchase(mPurchaseToken, mddID);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    // 查询已拥有的商品并补单
    public void checkHWSdkPayBD(AppActivity context1){

        // Replaces the stored activity, so the owned-purchase query and the later consume use this
        // context.
        mActivity = context1;
        getPurchases();

    }


    // 只构造订单查询请求，不发送
    private void getPurchaseInfo( long pageNo) {
        PurchaseInfoRequest req = new PurchaseInfoRequest();
        req.setMerchantId("YOUR_MERCHANT_ID");
        req.setAppId("YOUR_APP_ID");
        req.setPriceType("3");
        req.setPageNo(pageNo);
        req.setTs(System.currentTimeMillis());

    }

    /**
     * Consumes the purchase identified by the token; success reports success to Lua, while failure
     * is only logged and leaves the Lua handle set.
     */
    public void hwConsumePurchase(String mPurchaseToken, String orderid) {

        DouzhiUtils.DebugLog("hwConsumePurchase");
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // The parameter shadows the field of the same name, so the token passed in is the one
        // consumed.
        req.setPurchaseToken(mPurchaseToken);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {// 消耗成功
                DouzhiUtils.DebugLog("hwConsumePurchase onSuccess:"+result.getReturnCode());
                callbackLua("success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();

                }
                DouzhiUtils.DebugLog("hwConsumePurchase Failure:");
            }
        });

    }

    private String getRandNum() {
        Random rand = new Random();
        return String.valueOf(rand.nextInt(10000));
    }

    /**
     * Maps the pay amount to a coin name through priceNameList. Amounts 1, 2, 4, 6, 10, 15, 20,
     * 30, 50, 80, 100, 200, 300 and 500 select indexes 0 to 13 in order, so 500 gives 18000万金币;
     * any other amount falls back to 6万金币.
     */
    private String getPayName(int payAmount)
    {
        String PayName = "";
        switch (payAmount) {
            case 1:
                PayName = priceNameList[0] + "万金币";
                break;

            case 2:
                PayName = priceNameList[1] + "万金币";
                break;

            case 4:
                PayName = priceNameList[2] + "万金币";
                break;

            case 6:
                PayName = priceNameList[3] + "万金币";
                break;

            case 10:
                PayName = priceNameList[4] + "万金币";
                break;

            case 15:
                PayName = priceNameList[5] + "万金币";
                break;

            case 20:
                PayName = priceNameList[6] + "万金币";
                break;

            case 30:
                PayName = priceNameList[7] + "万金币";
                break;

            case 50:
                PayName = priceNameList[8] + "万金币";
                break;

            case 80:
                PayName = priceNameList[9] + "万金币";
                break;

            case 100:
                PayName = priceNameList[10] + "万金币";
                break;

            case 200:
                PayName = priceNameList[11] + "万金币";
                break;

            case 300:
                PayName = priceNameList[12] + "万金币";
                break;

            case 500:
                PayName = priceNameList[13] + "万金币";
                break;

            default:
                PayName = "6万金币";
                break;
        }
        return PayName;
    }
    /**
     * Reports the outcome to Lua once. On the GL thread it sends status paySuccess, or fail when
     * that is null, as JSON. It then releases the handle and sets it to -1, so repeated calls do
     * nothing.
     */
    public void callbackLua(final String paySuccess){

        // 通过lua回调
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Results that arrive after the handle was used, or when no handle was given, are
                // dropped.
                if(mHandlerId > 0) {
                    String strJson = "";
                    try {
                        JSONObject data = new JSONObject();
                        if (paySuccess!= null)
                            data.put("status", paySuccess);
                        else
                            data.put("status", "fail");
                        strJson = data.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerId, strJson);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerId);
                    mHandlerId = -1;
                }
            }
        });
    }
}
