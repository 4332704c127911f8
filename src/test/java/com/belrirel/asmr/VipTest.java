/*
 * Robolectric tests that drive the VIP purchase flow against a local StubServer: the VIP center
 * loads prices, coupons change the amount, the cashier pays by Alipay or WeChat, and the "my" tab
 * routes its rows by login state. Each test logs a seed user in, opens screens through the intents
 * the app itself starts, and polls with await until server answers land. The helpers
 * openVipCenter, openCashier and payWithWechat chain in that order, each consuming the
 * started-activity queue it expects. State that outlives a test (system property, login cache,
 * PayTask.resultStatus, PayActivity.payCallback) is reset in tearDown.
 */
package com.belrirel.asmr;

import static com.belrirel.asmr.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.CouponDialog;
import app.user.util.UserHelper;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.activity.SetActivity;
import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.frags.MyFragment;
import com.belrirel.asmr.wxapi.WXPayEntryActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.feedback.FeedbackActivity;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.user.login.ui.PersonalInfoActivity;
import com.privevia.user.payment.ui.PayActivity;
import com.privevia.user.payment.ui.PayResultActivity;
import com.privevia.user.share.ShareAppActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** VIP center, coupons, the cashier (Alipay, WeChat pay) and the "my" tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private StubServer server;
    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The port actually bound is read back through server.port(), so the address below always
        // matches the running stub.
        server = StubServer.start(0);
        // Publishes the stub's address under asmr.server; tearDown clears it again so no later
        // test sees a stopped server.
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // the screen the VIP center is opened from (the app always starts it from an activity)
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("asmr.server");
        server.stop();
        // Static and saved login state outlives the test, so it is dropped here and the next test
        // starts logged out unless it calls login.
        UserHelper.resetLoginCache();
        // PayTask's answer is a static that tests overwrite; "6001" puts back the cancelled result
        // that payV2 gives when nothing is set.
        PayTask.resultStatus = "6001";
        PayActivity.payCallback = null;
    }

    /** Logs in the seed user 1001 (the server knows its token) with the given local VIP flag. */
    private static void login(int vip) {
        // The user goes through UserHelper.saveLoginUser, the same path the app uses, so isVipUser
        // and the preferences reflect the vip flag given.
        UserHelper.saveLoginUser(JSON.parseObject("{id:1001,nickname:'小眠',phone:'13800138000',vip:" + vip
                + ",userTokenDO:{token:'seed-token-1001'}}", UserDO.class));
    }

    private Intent nextStarted(Class<? extends Activity> expected) {
        // getNextStartedActivity pops the head of the started queue, so each call consumes one
        // intent and a later assertNull proves nothing else was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the VIP center as the app does (from a screen) and, for a non-VIP, waits for the server's prices. */
    private VipCenterActivity openVipCenter() throws Exception {
        VipCenterActivity.start(host);
        // The activity is built from the intent that start actually produced, so extras the app
        // puts on it reach onCreate.
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class, nextStarted(VipCenterActivity.class)).setup().get();
        // A VIP user gets no prices, since the VIP test expects the price layout and pay button
        // hidden, so waiting for vipPriceInfo there would never end.
        if (!UserHelper.isVipUser()) await("prices", () -> vip.vipPriceInfo != null);
        return vip;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Opens the cashier from the VIP center's pay button (1-year card). */
    private PayActivity openCashier(VipCenterActivity vip) {
        // With no card clicked the one-year card is the chosen one, which the first test shows in
        // the pay button amount.
        vip.payButton.performClick();
        return Robolectric.buildActivity(PayActivity.class, nextStarted(PayActivity.class)).setup().get();
    }

    /** The VIP flag of the user as saved in preferences (what the next start reads). */
    private boolean savedUserIsVip() {
        // Reads the JSON saved under login_user straight from the preferences file, proving the
        // VIP flag was written and not only held in memory.
        return JSON.parseObject(app.getSharedPreferences(UserHelper.SP_NAME, 0).getString("login_user", ""), UserDO.class).isVip();
    }

    @Test
    public void nonVipSeesServerPricesWithOneYearChosenAndCardsChangeTheAmount() throws Exception {
        login(0);
        VipCenterActivity vip = openVipCenter();
        assertEquals("小眠", text(vip.nameText));
        assertEquals(View.VISIBLE, vip.vipLayout.getVisibility());
        assertEquals(View.GONE, vip.expireTimeText.getVisibility());
        assertFalse(vip.loadingDialog.isShowing());
        // The one-year price is the one shown on the pay button until another card is clicked.
        assertEquals("¥ 38.0", text(vip.oneYearPriceText));
        assertEquals("原价¥ 68.0", text(vip.oneYearOriginalPriceText));
        assertEquals("每天 0.1 元", text(vip.oneYearDayPriceText));
        assertEquals("¥ 98.0", text(vip.longVipPriceText));
        assertEquals("立即购买 （¥38.0）", text(vip.payButton));

        // Each card click rewrites the pay button with that card's price: 78.0 for three years and
        // 98.0 for the long card.
        vip.threeYearLayout.performClick();
        assertEquals("立即购买 （¥78.0）", text(vip.payButton));
        vip.longVipLayout.performClick();
        assertEquals("立即购买 （¥98.0）", text(vip.payButton));
    }

    private static void enterCoupon(VipCenterActivity vip, String code) {
        // The coupon dialog is opened by the coupon row and then fetched as the latest dialog, so
        // this helper must run on the main thread with no other dialog shown after it.
        vip.couponSetView.performClick();
        CouponDialog dialog = (CouponDialog) ShadowDialog.getLatestDialog();
        dialog.codeInput.setText(code);
        dialog.confirmButton.performClick();
    }

    @Test
    public void couponCodeAppliesItsRateAndAnUnknownOneKeepsThePrice() throws Exception {
        login(0);
        VipCenterActivity vip = openVipCenter();

        enterCoupon(vip, "NOPE");
        // An unknown code only shows the server's message as a toast; the coupon row stays hidden
        // and the amount stays 38.0.
        await("coupon refused", () -> "unknown coupon NOPE".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, vip.couponTextLayout.getVisibility());
        assertEquals("立即购买 （¥38.0）", text(vip.payButton));

        enterCoupon(vip, "ASMR85");
        await("coupon", () -> vip.coupon != null);
        assertEquals("ASMR85", text(vip.couponCodeText));
        assertEquals("8.5折", text(vip.couponRateText));
        // The 8.5折 rate is applied to the chosen card: 38.0 × 0.85 = 32.3.
        assertEquals("立即购买 （¥32.3）", text(vip.payButton));
        // the coupon stays applied when another card is chosen
        vip.twoYearLayout.performClick();
        // 49.3 is the two-year card's price at 8.5折, which puts that card at 58.0 before the
        // coupon.
        assertEquals("立即购买 （¥49.3）", text(vip.payButton));
    }

    @Test
    public void vipUserSeesTheExpiryDateAndNoPrices() throws Exception {
        login(1);
        VipCenterActivity vip = openVipCenter();
        // The expiry text becomes visible only after the VIP info answer arrives, so it is polled
        // rather than read straight after opening.
        await("vip info", () -> vip.expireTimeText.getVisibility() == View.VISIBLE);
        assertEquals("有效期至 2030-12-31 23:59:59", text(vip.expireTimeText));
        assertFalse(vip.loadingDialog.isShowing());
        assertEquals(View.GONE, vip.vipLayout.getVisibility());
        assertEquals(View.GONE, vip.payButton.getVisibility());
    }

    @Test
    public void vipCenterNeedsLogin() {
        VipCenterActivity.start(host);
        // Logged out, start opens the login screen instead, and the assertNull below shows the VIP
        // center itself was never started.
        nextStarted(LoginV3Activity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void payButtonOpensTheCashierWithTheAmountAndAZeroAmountIsRefused() throws Exception {
        login(0);
        VipCenterActivity vip = openVipCenter();
        vip.longVipLayout.performClick();
        vip.payButton.performClick();
        Intent cashier = nextStarted(PayActivity.class);
        // The cashier gets the chosen card's price as a double, compared with zero tolerance.
        assertEquals(98.0, cashier.getDoubleExtra("key_money", 0), 0);
        assertEquals("永久会员", cashier.getStringExtra("key_des"));
        // key_extra tells the cards apart: "-1" for the long card here, "1" for the one-year card
        // in the Alipay order below.
        assertEquals("-1", cashier.getStringExtra("key_extra"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, cashier).setup().get();
        assertEquals("98.0元", text(pay.moneyView));
        // WeChat is the pay type the cashier starts with; the Alipay tests switch by clicking
        // layoutAlipay first.
        assertEquals(PayActivity.PAY_TYPE_WX, pay.payType);

        // no amount (the prices never came): the cashier refuses and closes
        Intent empty = new Intent(app, PayActivity.class).putExtra("key_money", 0.0).putExtra("key_des", "1年会员");
        PayActivity refused = Robolectric.buildActivity(PayActivity.class, empty).setup().get();
        assertTrue(refused.isFinishing());
        // The refusal toast is posted to the main looper, so it exists only after the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayUnpaidOrPendingLeavesTheUserWithoutVip() throws Exception {
        login(0);
        VipCenterActivity vip = openVipCenter();
        PayActivity pay = openCashier(vip);
        pay.layoutAlipay.performClick();
        pay.payButton.performClick();
        await("failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server records each order request, which lets the test check what the cashier
        // sent even though the payment failed.
        Map<String, Object> order = server.orders().get(0);
        assertEquals("alipay", order.get("pay_type"));
        assertEquals(38.0, order.get("money"));
        assertEquals("1年会员", order.get("desc"));
        assertEquals("1", order.get("extra"));
        assertFalse(UserHelper.isVipUser());
        // A failed payment leaves both the cashier and the VIP center open so the user can try
        // again.
        assertFalse(pay.isFinishing() || vip.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // "8000" makes payV2 report the payment as pending; the second click creates a second
        // order and still grants no VIP.
        PayTask.resultStatus = "8000";
        pay.payButton.performClick();
        await("pending", () -> "正在支付请稍后!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.orders().size());
        assertFalse(UserHelper.isVipUser());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void alipayPaidMakesTheUserVipAndShowsTheResult() throws Exception {
        login(0);
        VipCenterActivity vip = openVipCenter();
        PayActivity pay = openCashier(vip);
        // "9000" is the paid status, the only one for which the stub leaves memo empty.
        PayTask.resultStatus = "9000";
        pay.layoutAlipay.performClick();
        pay.payButton.performClick();
        await("paid", () -> pay.isFinishing());
        assertTrue(UserHelper.isVipUser());
        assertTrue(savedUserIsVip());
        // A completed payment closes the VIP center behind the cashier as well, and the result
        // screen is the only activity started.
        assertTrue(vip.isFinishing());
        nextStarted(PayResultActivity.class);
    }

    /** The intent WeChat sends back to the app's pay entry after a payment with this code. */
    private Intent wechatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return wechatIntent(app, WXPayEntryActivity.class, resp);
    }

    /** The intent WeChat sends to one of the app's entries with its answer. */
    static Intent wechatIntent(Context app, Class<?> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        // The answer's fields go into the extras the same way the WeChat SDK serialises a
        // response, so WXPayEntryActivity can read them back.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        // Besides the answer, the intent carries the message fields and a checksum computed from
        // content, version and package, which the entry activity's SDK checks before accepting the
        // message.
        return new Intent(app, entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    /** Pays with WeChat from the cashier; WeChat answers errCode to the pay entry, whose result goes back to the cashier. */
    private void payWithWechat(PayActivity pay, int orders, int errCode) throws Exception {
        pay.payButton.performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        // Each poll pops the queue, so the intent is captured in the same poll that pops it;
        // compareAndSet(null, x) succeeds while nothing is held and the condition turns true only
        // once a non-null intent is stored.
        await("wechat pay entry", () -> started.compareAndSet(null, shadowOf(app).getNextStartedActivity()) && started.get() != null);
        Intent entryIntent = started.get();
        assertEquals(WXPayEntryActivity.class.getName(), entryIntent.getComponent().getClassName());
        // orders is the 1-based count of orders made so far, so orders - 1 picks the one this
        // payment just created.
        assertEquals("wx", server.orders().get(orders - 1).get("pay_type"));
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, entryIntent).setup();
        // newIntent hands the answer to the already created entry, as WeChat does when it returns
        // to an open activity.
        entry.newIntent(wechatAnswer(errCode));
        assertTrue(entry.get().isFinishing());
        Intent result = shadowOf(entry.get()).getResultIntent();
        // 99 is the default so a missing extra cannot pass for either code tested, -2 or 0.
        assertEquals(errCode, result.getIntExtra("wx_key_pay_result", 99));
        // Delivers the entry's result to the cashier as onActivityResult, closing the loop WeChat
        // would close on a device.
        shadowOf(pay).receiveResult(entryIntent, shadowOf(entry.get()).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatPayMakesAnOrderAndItsResultDecidesVip() throws Exception {
        login(0);
        VipCenterActivity vip = openVipCenter();
        PayActivity pay = openCashier(vip);

        // errCode -2 is answered as a failure: a toast, no VIP, and the cashier stays open.
        payWithWechat(pay, 1, -2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(38.0, server.orders().get(0).get("money"));
        assertFalse(UserHelper.isVipUser());
        assertFalse(pay.isFinishing());

        // errCode 0 is success, and this second payment is checked against the second recorded
        // order.
        payWithWechat(pay, 2, 0);
        assertTrue(UserHelper.isVipUser());
        assertTrue(savedUserIsVip());
        assertTrue(pay.isFinishing() && vip.isFinishing());
        nextStarted(PayResultActivity.class);
    }

    private MyFragment openMyTab() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.ll_user).performClick();
        // Runs main-looper work posted for up to 1.1 s after the tab switch, so the fragment is
        // shown and bound before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Fragments are kept by the id of their tab icon, so the "my" tab is found under
        // R.id.im_user.
        MyFragment my = (MyFragment) index.fragments.get(R.id.im_user);
        assertTrue(my.isVisible());
        // Empties the started queue so that each nextStarted in the test sees only the activity
        // its own click opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started on its own
        }
        return my;
    }

    private static int imageOf(ImageView view) {
        // Compares by the resource id the drawable was loaded from, since drawables themselves
        // cannot be compared.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void click(MyFragment my, int id, Class<? extends Activity> opens) {
        my.getView().findViewById(id).performClick();
        nextStarted(opens);
    }

    @Test
    public void myTabLoggedOutShowsLoginPromptAndGatesItsRows() {
        MyFragment my = openMyTab();
        assertEquals(app.getString(R.string.common_no_login), text(my.nameText));
        assertEquals(R.mipmap.icon_user_normal, imageOf(my.vipIcon));
        assertEquals(R.mipmap.im_user_vip_ad, imageOf(my.vipAdImage));

        // Settings is the only row that opens without login; every other row sends a logged-out
        // user to the login screen.
        click(my, R.id.im_settings, SetActivity.class);
        click(my, R.id.tv_name, LoginV3Activity.class);
        click(my, R.id.im_vip_ad, LoginV3Activity.class);
        click(my, R.id.tv_share, LoginV3Activity.class);
        click(my, R.id.tv_user_info, LoginV3Activity.class);
        click(my, R.id.tv_feedback, LoginV3Activity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void myTabLoggedInShowsNameAndVipAndOpensItsScreens() {
        login(1);
        MyFragment my = openMyTab();
        assertEquals("小眠", text(my.nameText));
        assertEquals(R.mipmap.icon_user_vip, imageOf(my.vipIcon));
        assertEquals(R.mipmap.user_img_vip, imageOf(my.vipAdImage));

        // Logged in, the rows open their own screens instead of login, and the VIP banner leads to
        // the VIP center.
        click(my, R.id.im_vip_ad, VipCenterActivity.class);
        click(my, R.id.tv_share, ShareAppActivity.class);
        click(my, R.id.tv_user_info, PersonalInfoActivity.class);
        click(my, R.id.tv_feedback, FeedbackActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
