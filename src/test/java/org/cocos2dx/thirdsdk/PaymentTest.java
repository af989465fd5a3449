/*
 * Checks cmgePay and checkHWBDPay against the Huawei in-app purchase classes and the test game
 * server, whose requests are kept in GameServer.requests. An order with payType 3 builds a priced
 * purchase request and starts the pay screen for result with REQ_CODE_GO_PAY. The screen's result
 * decides the Lua answer, and a paid purchase is checked at /pay/hwcheck and consumed.
 */
package org.cocos2dx.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;

import gameserver.GameServer;

import java.util.Collections;

import org.cocos2dx.lua.GameTestCase;
import org.cocos2dx.platform.Helper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PaymentTest extends GameTestCase {
    private static final String ORDER = "{\"userId\":1024,\"proType\":4,\"proId\":12,\"amount\":6,\"payType\":3}";
    /**
     * The product id is the project id 950001, the amount padded to four digits (6 gives 0006),
     * proType 4, and proId 12 written as 000012.
     */
    private static final String PRODUCT = "950001" + "0006" + "4" + "000012";

    @Before
    public void startGame() throws Exception {
        start();
        forgetStarted();
    }

    private ShadowActivity.IntentForResult payScreen() {
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThirdConfigs.REQ_CODE_GO_PAY, screen.requestCode);
        return screen;
    }

    /**
     * A one-element array lets the listener lambda store the count. The Task here runs its
     * listener at once, so owned[0] is set before countOwned returns.
     */
    private final int[] owned = new int[1];

    private int countOwned() {
        Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(result -> owned[0] = result.getInAppPurchaseDataList().size());
        return owned[0];
    }

    @Test
    public void unpaidPurchaseAnswersFail() {
        Helper.cmgePay(ORDER, 21);
        ShadowActivity.IntentForResult screen = payScreen();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("function 21: {\"status\":\"fail\"}"), lua());
    }

    @Test
    public void theRequestIsBuiltFromTheOrder() {
        // Each case is a proType, an amount and the expected product name. The name depends on
        // both: proType 4 gives 15万金币 at amount 6 but 6万金币 at 7.
        String[][] cases = {{"4", "6", "15万金币"}, {"4", "7", "6万金币"}, {"10", "6", "20万金币"}, {"1", "6", "宝石道具"}};
        for (String[] c : cases) {
            Helper.cmgePay("{\"userId\":1024,\"proType\":" + c[0] + ",\"proId\":12,\"amount\":" + c[1] + ",\"payType\":3}", 22);
            payScreen();
            // getBuyIntentWithPriceReq holds the request the last cmgePay built. The amount is
            // written with two decimals, and the payload is
            // proId_proType_userId_projectId_resVersion.
            PurchaseIntentWithPriceReq req = ThirdSdkPay.getInstance().getBuyIntentWithPriceReq;
            assertEquals("950001" + String.format("%04d", Integer.parseInt(c[1])) + c[0] + "000012", req.getProductId());
            assertEquals(c[2], req.getProductName());
            assertEquals(c[1] + ".00", req.getAmount());
            assertEquals("12_" + c[0] + "_1024_950001_3.4.0.2", req.getDeveloperPayload());
        }
    }

    @Test
    public void paidPurchaseIsCheckedConsumedAndAnswersSuccess() throws Exception {
        Helper.cmgePay(ORDER, 23);
        ShadowActivity.IntentForResult screen = payScreen();
        Iap.payRequestedPurchase();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        // The answer follows the server check, so the test polls lua() instead of idling once.
        waitFor(() -> !lua().isEmpty());
        assertEquals(Collections.singletonList("function 23: {\"status\":\"success\"}"), lua());
        // feeType=0 marks a purchase just paid, while checkHWBDPay sends 1 for one already owned.
        // countOwned giving 0 shows the purchase was consumed.
        String check = GameServer.requests.get(GameServer.requests.size() - 1);
        assertTrue(check, check.startsWith("/pay/hwcheck?"));
        assertTrue(check, check.contains("purchaseToken=token-1") && check.contains("productId=" + PRODUCT)
                && check.contains("feeType=0"));
        assertEquals(0, countOwned());
    }

    @Test
    public void otherPayTypesOnlyKeepTheOrder() {
        // payType 1 starts no pay screen. The kept order stores userId as a string and adds the
        // projectId and resource version to the callback info.
        Helper.cmgePay("{\"userId\":1024,\"proType\":4,\"proId\":12,\"amount\":6,\"payType\":1}", 24);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, Helper.getmPayOrders().getDzPayType());
        assertEquals("{\"projectId\":950001,\"userId\":\"1024\",\"proType\":4,\"proId\":12,\"version\":\"3.4.0.2\"}",
                Helper.getmPayOrders().getDzCallbackInfo());
    }

    @Test
    public void checkHWBDPayRedeliversAnOwnedPurchase() throws Exception {
        // An owned but unconsumed purchase is left behind, so checkHWBDPay checks it again with
        // feeType=1 and consumes it; the test polls until none is owned.
        Iap.addOwnedPurchase(PRODUCT);
        Helper.checkHWBDPay();
        waitFor(() -> countOwned() == 0);
        String check = GameServer.requests.get(GameServer.requests.size() - 1);
        assertTrue(check, check.contains("purchaseToken=token-1") && check.contains("productId=" + PRODUCT)
                && check.contains("feeType=1"));
    }
}
