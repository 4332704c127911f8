/*
 * Drives the login screens in Robolectric against a local StubServer, from the first screen to the
 * saved user. Each test opens a screen, fills its fields, taps as a user would and waits for the
 * login callback, and awaitLogin then checks that the screen closed and that UserHelper holds the
 * user the callback got. setUp and tearDown reset the shared static state (server address
 * property, click throttle, login cache, pending callback) so one test cannot leak into the next.
 */
package com.belrirel.asmr;

import static com.belrirel.asmr.StartTest.await;
import static com.belrirel.asmr.UserTest.awaitToast;
import static com.belrirel.asmr.UserTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import app.user.util.UserHelper;
import app.util.ClickThrottle;
import com.belrirel.asmr.wxapi.WXEntryActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.user.login.ui.LoginPwActivity;
import com.privevia.user.login.ui.LoginSmsActivity;
import com.privevia.user.login.ui.LoginWXActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StubServer;

/** The WeChat, password, SMS and one-key login screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800138000";

    private StubServer server;
    private Application app;
    /** What the login handed to LoginBaseActivity.pendingCallback. */
    private final AtomicReference<UserDO> called = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; the address property is then built from the
        // port it reports.
        server = StubServer.start(0);
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // Puts the last click far in the past so a test's first tap is not throttled; half of
        // Long.MIN_VALUE keeps a difference such as now minus it inside the long range, where now
        // minus Long.MIN_VALUE itself would overflow.
        ClickThrottle.lastClickTime = Long.MIN_VALUE / 2;
    }

    @After
    public void tearDown() {
        System.clearProperty("asmr.server");
        System.clearProperty("gatewayauth.token");
        server.stop();
        UserHelper.resetLoginCache();
        ClickThrottle.lastClickTime = 0;
        LoginBaseActivity.pendingCallback = null;
    }

    /** The screen the app started last, set up. */
    private <T extends Activity> T opened(Class<T> type) {
        // Takes the next activity the application was asked to start, asserts it is the expected
        // screen and builds that screen from the very same intent, so it sees the extras the app
        // put on it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** launchSmsLogin from a screen with the given other ways, as the one-key fallback calls it. */
    private LoginSmsActivity launchSmsLogin(boolean wx, boolean pw, boolean quick) {
        // A plain Activity is the screen the login is launched from, and called::set is passed as
        // the callback, so the user the login hands back lands in called.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LoginBaseActivity.launchSmsLogin(screen, called::set, wx, pw, quick);
        return opened(LoginSmsActivity.class);
    }

    private void awaitLogin(Activity screen, String phone) throws InterruptedException {
        // Polls until the callback received a user, then checks that the screen closed itself and
        // that the saved login user matches the one handed back.
        await("login", () -> called.get() != null);
        assertTrue(screen.isFinishing());
        assertEquals(called.get().id, UserHelper.getLoginUser().id);
        assertEquals(phone, UserHelper.getLoginUser().phone);
    }

    @Test
    public void smsLoginOnItsOwnScreen() throws Exception {
        LoginSmsActivity sms = launchSmsLogin(false, true, false);
        assertEquals(View.GONE, sms.smsLoginView.getVisibility());
        assertEquals(View.GONE, sms.quickLoginView.getVisibility());
        sms.phoneEdit.setText(PHONE);
        tap(sms.smsCodeView);
        await("sms code", () -> server.smsCode(PHONE) != null);
        awaitToast("验证码发送成功");
        // The send-code button stays unclickable once a code has gone out.
        assertFalse(sms.smsCodeView.isClickable());

        sms.agreeCheckBox.setChecked(true);
        // Picks a code sure to differ from the one the server issued: if the server sent 000000
        // this enters 111111, otherwise 000000.
        sms.smsCodeEdit.setText("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        tap(sms.findViewById(R.id.btn_login));
        awaitToast("wrong sms code for " + PHONE);
        assertFalse(UserHelper.isLoggedIn());
        assertFalse(sms.loadingDialog.isShowing());

        sms.smsCodeEdit.setText(server.smsCode(PHONE));
        tap(sms.findViewById(R.id.btn_login));
        awaitLogin(sms, PHONE);
        // 1001 is the id the server gives this phone's user.
        assertEquals(1001, (int) called.get().id);
    }

    @Test
    public void passwordLoginNeedsTheAgreementAndTheRightPassword() throws Exception {
        LoginSmsActivity sms = launchSmsLogin(false, true, false);
        // Switching to password login closes the SMS screen and starts the password screen in its
        // place.
        tap(sms.pwLoginView);
        assertTrue(sms.isFinishing());
        LoginPwActivity pw = opened(LoginPwActivity.class);
        assertEquals(View.GONE, pw.pwLoginView.getVisibility());
        pw.phoneEdit.setText(PHONE);
        pw.passwordEdit.setText("654321");
        assertEquals(View.VISIBLE, pw.pwVisibleCheckBox.getVisibility());
        // The agreement box is still unchecked, so this tap brings up the agreement dialog;
        // agreeing in it checks the box.
        tap(pw.findViewById(R.id.btn_login));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        tap(agreement.findViewById(R.id.btn_positive));
        assertTrue(pw.agreeCheckBox.isChecked());

        tap(pw.findViewById(R.id.btn_login));
        awaitToast("wrong password");
        assertFalse(UserHelper.isLoggedIn());
        assertFalse(pw.isFinishing());

        pw.passwordEdit.setText("123456");
        tap(pw.findViewById(R.id.btn_login));
        awaitLogin(pw, PHONE);
    }

    /** The intent WeChat sends back to the app's entry after the user allowed the sign-in. */
    private Intent wechatAuthorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        return VipTest.wechatIntent(app, WXEntryActivity.class, resp);
    }

    @Test
    public void wechatSignInFromTheButtonToTheSavedUser() throws Exception {
        // The WeChat screen is built directly rather than through launchSmsLogin, so the callback
        // is set by hand.
        LoginBaseActivity.pendingCallback = called::set;
        LoginWXActivity wx = Robolectric.buildActivity(LoginWXActivity.class).setup().get();
        wx.agreeCheckBox.setChecked(true);
        tap(wx.wechatLoginButton);

        // The entry activity is built from the authorization reply, handles the code and closes
        // itself.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAuthorized("alice")).setup().get();
        assertTrue(entry.isFinishing());
        // A user signed in this way has no phone, hence the empty string.
        awaitLogin(wx, "");
        assertEquals("u-alice", UserHelper.getLoginUser().wxunionid);
        assertEquals("微信用户alice", UserHelper.getLoginUser().nickname);
    }

    @Test
    public void oneKeyLoginSendsTheTokenOrFallsBackToSms() throws Exception {
        // Only one-key login is offered. With no gateway token property set, the first tap falls
        // back to SMS: the screen closes and a fresh LoginSmsActivity opens, with nobody logged
        // in.
        LoginSmsActivity sms = launchSmsLogin(false, false, true);
        tap(sms.quickLoginView);
        assertTrue(sms.isFinishing());
        LoginSmsActivity again = opened(LoginSmsActivity.class);
        assertFalse(UserHelper.isLoggedIn());

        String phone = "13900002222";
        // The token property names the phone to log in, so this time the one-key tap succeeds.
        System.setProperty("gatewayauth.token", "onekey:" + phone);
        tap(again.quickLoginView);
        awaitLogin(again, phone);
        assertEquals("onekey", server.user(phone).get("login_type"));
        // A successful one-key login starts no further screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
