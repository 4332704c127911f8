/*
 * Drives the login, profile, feedback, share and settings screens under Robolectric against a stub
 * HTTP server that each test starts fresh. Each test builds the real activities, types into their
 * fields, taps through the throttle-aware tap helper, and then checks both what the screen shows
 * and what the server stored. Server replies arrive asynchronously, so any assertion that depends
 * on them goes through StartTest.await, which polls a condition. The server property, click
 * throttle, login cache and login back listener are process-wide, so setUp and tearDown set and
 * reset them to keep tests from leaking into one another. signIn logs in the seeded account
 * directly through the API, for tests that must begin already logged in.
 */
package com.belrirel.asmr;

import static com.belrirel.asmr.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.feedback.net.UserApi;
import app.support.DownloadManager;
import app.user.cash.CashRequestDialog;
import app.user.cash.ShareAppCallback;
import app.user.util.UserHelper;
import app.util.ClickThrottle;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.activity.SetActivity;
import com.belrirel.asmr.frags.MyFragment;
import com.privevia.user.api.domain.FeedbackDo;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.feedback.FeedbackActivity;
import com.privevia.user.feedback.fargs.FeedbackFragment;
import com.privevia.user.feedback.fargs.ReplyListFragment;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.user.login.ui.PersonalInfoActivity;
import com.privevia.user.login.ui.PersonalInfoModActivity;
import com.privevia.user.login.ui.PersonalInfoModPassActivity;
import com.privevia.user.login.ui.PersonalInfoModPhoneActivity;
import com.privevia.user.share.ShareAppActivity;
import com.privevia.user.share.ShareAppFragment;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.HttpUrl;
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

/** The user screens: login, personal info, feedback, share and settings, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * The seeded account: the assertions below rely on the stub server knowing it with password
     * 123456, id 1001 and a nickname already filled in.
     */
    private static final String PHONE = "13800138000";

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The port the server actually bound is read back with port() on the next line.
        server = StubServer.start(0);
        // Set before any activity is built and cleared in tearDown, so later tests do not inherit
        // this server's address.
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // Puts the previous click far in the past so the first tap is not throttled. Half of
        // Long.MIN_VALUE leaves headroom: a difference such as now minus this value is about now +
        // 4.6e18, which stays below Long.MAX_VALUE, while now minus Long.MIN_VALUE would wrap to a
        // negative number.
        ClickThrottle.lastClickTime = Long.MIN_VALUE / 2;
    }

    @After
    public void tearDown() {
        System.clearProperty("asmr.server");
        server.stop();
        // Drops the cached logged-in user, so the next test starts logged out even though
        // SharedPreferences are reset separately.
        UserHelper.resetLoginCache();
        ClickThrottle.lastClickTime = 0;
        // A static listener; left set, it would hold on to this test's screens after the test
        // ends.
        LoginV3Activity.backListener = null;
    }

    /** Taps as a user would: more than the 500 ms click throttle after the previous tap. */
    static void tap(View view) {
        // Advances the main looper's clock by 600 ms, past the 500 ms window, and runs what falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // Runs the work the click posted, such as starting an activity or showing a dialog, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static void awaitToast(String text) throws InterruptedException {
        // Only the most recent toast counts, so an earlier toast with the same text cannot satisfy
        // the wait once another toast has replaced it.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The seeded user as the server hands it out, kept as the logged-in user. */
    static UserDO signIn() throws InterruptedException {
        // The callback may run off the test thread while await polls from the test thread, so the
        // result crosses threads through an AtomicReference.
        AtomicReference<UserDO> user = new AtomicReference<>();
        new UserApi().loginByPassword(PHONE, "123456", new UserApi.UserCallback<UserDO>() {
            @Override public void onSuccess(UserDO data) { user.set(data); }

            // Errors are ignored, so a failed login leaves the reference null and the await below
            // never succeeds.
            @Override public void onError(int code, String msg) { }
        });
        await("sign in", () -> user.get() != null);
        // Stored as the logged-in user so screens built afterwards find a session.
        UserHelper.saveLoginUser(user.get());
        return user.get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertNotNull("nothing was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Built from the intent the previous screen started, so its extras reach the new activity
        // just as they would on a device.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void passwordLoginFromTheMyTabShowsTheName() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        // Switches to the user tab; the fragments map is keyed by the tab's view id.
        tap(index.findViewById(R.id.ll_user));
        MyFragment my = (MyFragment) index.fragments.get(R.id.im_user);
        // While logged out, the name slot shows the not-logged-in string.
        assertEquals(app.getString(R.string.common_no_login), text(my.nameText));

        tap(my.nameText);
        // Tapping the name while logged out must start the login screen and nothing else.
        LoginV3Activity login = open(LoginV3Activity.class, shadowOf(index).getNextStartedActivity());
        tap(login.findViewById(R.id.tv_change_password_login));
        assertEquals(View.VISIBLE, login.passwordPanel.getVisibility());
        login.passwordPhoneInput.setText(PHONE);
        login.passwordInput.setText("123456");
        // Ticked beforehand; unticked, the submit shows the agreement dialog instead of sending a
        // request (see the next test).
        login.agreeCheckBox.setChecked(true);
        tap(login.loginPasswordButton);
        // The login screen finishes itself once the server accepts the login.
        await("login", () -> login.isFinishing());
        assertEquals(1001, (int) UserHelper.getLoginUser().id);
        // The last-used login page is remembered: 2 after a password login, 1 after an SMS login
        // (see smsCodeLogin).
        assertEquals(2, app.getSharedPreferences(UserHelper.SP_NAME, 0).getInt("login_page", 0));

        // Pausing and resuming the index screen gives the user tab a chance to reload the now
        // logged-in user.
        controller.pause().resume();
        await("name on the My tab", () -> "小眠".equals(text(my.nameText)));
    }

    @Test
    public void loginNeedsTheAgreementAndAWrongPasswordStaysLoggedOut() throws Exception {
        LoginV3Activity login = Robolectric.buildActivity(LoginV3Activity.class).setup().get();
        tap(login.findViewById(R.id.tv_change_password_login));
        login.passwordPhoneInput.setText(PHONE);
        // A wrong password, so the second submit reaches the server and is refused.
        login.passwordInput.setText("654321");
        tap(login.loginPasswordButton);
        // unticked: the agreement dialog instead of a request; agreeing ticks the box
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // No progress dialog means no request was started while the box was unticked.
        assertFalse(login.progressDialog.isShowing());
        tap(agreement.findViewById(R.id.btn_positive));
        assertTrue(login.agreeCheckBox.isChecked());

        tap(login.loginPasswordButton);
        // The toast carries the message from the stub server's error reply.
        awaitToast("wrong password");
        assertFalse(UserHelper.isLoggedIn());
        assertFalse(login.isFinishing());
        // After the failure the screen stays open with its progress dialog dismissed, ready for
        // another attempt.
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginV3Activity login = Robolectric.buildActivity(LoginV3Activity.class).setup().get();
        // The SMS panel is the one shown when the login screen opens.
        assertEquals(View.VISIBLE, login.smsPanel.getVisibility());
        login.smsPhoneInput.setText(PHONE);
        tap(login.sendSmsCodeView);
        // The stub server records the code it issued per phone, so the test can read it back
        // instead of receiving an SMS.
        await("sms code", () -> server.smsCode(PHONE) != null);
        awaitToast("验证码发送成功");
        // The send button stops taking clicks right after a code has been sent.
        assertFalse(login.sendSmsCodeView.isClickable());
        login.smsCodeInput.setText(server.smsCode(PHONE));
        login.agreeCheckBox.setChecked(true);
        tap(login.loginSmsButton);
        await("login", () -> login.isFinishing());
        assertEquals(PHONE, UserHelper.getLoginUser().phone);
        // After a successful login the server no longer holds the code, so it cannot be used
        // again.
        assertNull("the code is used up", server.smsCode(PHONE));
        assertEquals(1, app.getSharedPreferences(UserHelper.SP_NAME, 0).getInt("login_page", 0));
    }

    @Test
    public void registrationOfANewPhoneLogsIn() throws Exception {
        LoginV3Activity login = Robolectric.buildActivity(LoginV3Activity.class).setup().get();
        tap(login.registerTab);
        assertEquals(View.VISIBLE, login.registerPanel.getVisibility());
        login.registerPhoneInput.setText("13900001111");
        // Five characters is one short of the six-character minimum, so the submit is refused on
        // the device before any confirmation.
        login.registerPasswordInput.setText("12345");
        login.agreeCheckBox.setChecked(true);
        tap(login.registerButton);
        awaitToast("密码长度不得小于6位");
        assertNull("no confirmation for a short password", ShadowDialog.getLatestDialog());

        // Six characters passes the length check and leads to the confirmation dialog.
        login.registerPasswordInput.setText("abcdef");
        tap(login.registerButton);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the phone being registered.
        assertTrue(text(confirm.findViewById(R.id.tv_message)).contains("13900001111"));
        tap(confirm.findViewById(R.id.btn_positive));
        await("registered", () -> login.isFinishing());
        Map<String, Object> stored = server.user("13900001111");
        assertEquals("abcdef", stored.get("password"));
        // The session holds the id the server assigned to the new record.
        assertEquals(((Number) stored.get("id")).intValue(), (int) UserHelper.getLoginUser().id);
    }

    @Test
    public void personalInfoShowsTheUserAndChangesTheNickname() throws Exception {
        signIn();
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        // The labels are filled from the stored login user that signIn saved.
        assertEquals("小眠", text(info.mTvNickname));
        assertEquals(PHONE, text(info.mTvPhone));
        assertEquals("男", text(info.mTvSex));

        tap(info.mRlNickname);
        PersonalInfoModActivity mod = open(PersonalInfoModActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("小眠", mod.mEtModValue.getText().toString());
        // An empty value is refused with a toast and the screen stays open.
        mod.mEtModValue.setText("");
        tap(mod.mBtnMod);
        awaitToast("修改内容不能为空");
        mod.mEtModValue.setText("大眠");
        tap(mod.mBtnMod);
        await("saved", () -> mod.isFinishing());
        // The change reaches both the server record and the locally stored user.
        assertEquals("大眠", server.user(PHONE).get("nickname"));
        assertEquals("大眠", UserHelper.getLoginUser().nickname);
        // The info screen shows the new nickname again after resume, which is when it re-reads the
        // stored user.
        controller.pause().resume();
        assertEquals("大眠", text(info.mTvNickname));
    }

    @Test
    public void sexIsSentFromTheRadioChoice() throws Exception {
        signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.mRlSex);
        PersonalInfoModActivity mod = open(PersonalInfoModActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals(View.VISIBLE, mod.mRadioGroupSex.getVisibility());
        // The pre-selected radio button matches the seeded user's sex.
        assertTrue(mod.mRadioButtonNan.isChecked());
        tap(mod.mRadioButtonNv);
        tap(mod.mBtnMod);
        await("saved", () -> mod.isFinishing());
        // Choosing the other button sends sex value 2.
        assertEquals(2, ((Number) server.user(PHONE).get("sex")).intValue());
        assertEquals(2, (int) UserHelper.getLoginUser().sex);
    }

    @Test
    public void aUserWithoutPhoneBindsOneWithTheSmsCode() throws Exception {
        UserDO user = signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.mRlPhone);
        // The seeded user already has a phone, so tapping the row starts nothing.
        assertNull("a bound phone is not changed here", shadowOf(info).getNextStartedActivity());

        user.phone = null; // as after a WeChat login
        UserHelper.saveLoginUser(user);
        // Rebuilt because the screen reads the stored user when it is set up.
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.mRlPhone);
        PersonalInfoModPhoneActivity mod = open(PersonalInfoModPhoneActivity.class, shadowOf(info).getNextStartedActivity());
        String phone = "13700000001";
        mod.mEtPhone.setText(phone);
        tap(mod.mTvSmsCode);
        await("sms code", () -> server.smsCode(phone) != null);
        // Picks whichever of the two fixed codes differs from the issued one, so this submit is
        // certain to be wrong.
        mod.mEtSmsCode.setText("000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        tap(mod.mBtnMod);
        awaitToast("wrong sms code for " + phone);
        assertFalse(mod.isFinishing());

        mod.mEtSmsCode.setText(server.smsCode(phone));
        // The requests asked so far, taken just before the submit and passed to askedOverHttps
        // after it completes.
        List<HttpUrl> asked = StartTest.askedUrls();
        tap(mod.mBtnMod);
        await("bound", () -> mod.isFinishing());
        assertTrue("the phone and its code go over https", StartTest.askedOverHttps(asked, "/user/modPhoneV2"));
        // The server now finds the same account, id 1001, under the newly bound phone.
        assertEquals(1001, ((Number) server.user(phone).get("id")).intValue());
        assertEquals(phone, UserHelper.getLoginUser().phone);
    }

    @Test
    public void deleteAccountRemovesItAndLogsOut() throws Exception {
        signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.mBtnDelAccount);
        // Confirms the delete dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        await("deleted", () -> !UserHelper.isLoggedIn());
        // The server has removed the record for the phone.
        assertNull(server.user(PHONE));
        assertTrue(info.isFinishing());
    }

    @Test
    public void passwordChangeStartsEmptyAndStoresTheNewPassword() throws Exception {
        signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.mRlPassword);
        PersonalInfoModPassActivity mod = open(PersonalInfoModPassActivity.class, shadowOf(info).getNextStartedActivity());
        // The phone field comes pre-filled from the logged-in user.
        assertEquals(PHONE, text(mod.mEtPhone));
        assertEquals("the stored password is not filled in", "", text(mod.mEtPassword));
        mod.mEtPassword.setText("654321");
        List<HttpUrl> asked = StartTest.askedUrls();
        tap(mod.mBtnMod);
        await("changed", () -> mod.isFinishing());
        // The request for the new password must have gone to /user/modPasswordV4 over https.
        assertTrue("the new password goes over https", StartTest.askedOverHttps(asked, "/user/modPasswordV4"));
        assertEquals("654321", server.user(PHONE).get("password"));
    }

    @Test
    public void feedbackIsSubmittedAndListedNewestFirst() throws Exception {
        signIn();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Pager page 0 is the submit form and page 1 is the reply list.
        FeedbackFragment form = (FeedbackFragment) activity.fragments.get(0);
        tap(form.submitButton);
        awaitToast("请填写反馈内容");
        // The seeded account already holds one feedback item, so a count still at 1 shows the
        // empty submit sent nothing.
        assertEquals(1, server.feedback(1001).size());

        form.feedbackInput.setText("夜里声音太小");
        tap(form.submitButton);
        await("submitted", () -> activity.isFinishing());
        List<Map<String, Object>> stored = server.feedback(1001);
        assertEquals(2, stored.size());
        // The server appends in arrival order, so the new item sits at index 1 with the account's
        // nickname attached.
        assertEquals("夜里声音太小", stored.get(1).get("feedback"));
        assertEquals("小眠", stored.get(1).get("nickname"));

        // A fresh screen loads the reply list again from the server.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ReplyListFragment replies = (ReplyListFragment) again.fragments.get(1);
        await("reply list", () -> replies.adapter.getItemCount() == 2);
        // The list shows newest first, so the item the server stores last appears at index 0.
        FeedbackDo newest = replies.adapter.items.get(0);
        assertEquals("夜里声音太小", newest.feedback);
        // reply_status 0: no reply yet.
        assertEquals(0, newest.reply_status);
        // With items present, the empty-list image stays hidden.
        assertEquals(View.GONE, replies.emptyImage.getVisibility());
    }

    @Test
    public void feedbackSentAsTheScreenIsLeftIsStillStoredAndThanked() throws Exception {
        signIn();
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackFragment form = (FeedbackFragment) screen.get().fragments.get(0);
        form.feedbackInput.setText("想要更多海浪声");
        // Clicked without idling the looper, so the screen is torn down before the request has
        // finished.
        form.submitButton.performClick();
        screen.pause().stop().destroy();
        // The thank-you toast still appears after the screen is gone.
        awaitToast("您的反馈已提交，我们会尽快处理");
        assertEquals("想要更多海浪声", server.feedback(1001).get(1).get("feedback"));
    }

    @Test
    public void unreadDotShowsForAReplyAndClearsOnTheReplyTab() throws Exception {
        signIn();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The seeded feedback carries an unread reply, so the red dot shows without any user
        // action.
        await("red dot", () -> activity.redDot.getVisibility() == View.VISIBLE);
        ReplyListFragment replies = (ReplyListFragment) activity.fragments.get(1);
        await("reply list", () -> replies.adapter.getItemCount() == 1);
        assertEquals("已加入计划，感谢建议！", replies.adapter.items.get(0).reply);

        // Opening the reply tab marks the reply as read on the server.
        tap(activity.replyTab);
        assertEquals(1, activity.viewPager.getCurrentItem());
        await("red dot cleared", () -> activity.redDot.getVisibility() == View.INVISIBLE);
        // The read flag is set on the seeded item, index 0.
        assertEquals(true, server.feedback(1001).get(0).get("read"));
    }

    @Test
    public void replyTabOpensWithoutLogin() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(activity.replyTab);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Read without await: when logged out the toast appears at once, with no request involved.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenShowsTheEarnings() throws Exception {
        signIn();
        ShareAppFragment share = Robolectric.buildActivity(ShareAppActivity.class).setup().get().fragment;
        // userShare is filled in when the share numbers arrive from the server.
        await("share numbers", () -> share.userShare != null);
        assertEquals("￥ 10.2", text(share.moneyView));
        assertEquals("已累计提现 ￥  4.5 元", text(share.cashedMoneyView));
        assertEquals("S1001", text(share.shareCodeView));
        assertEquals("15.0%", text(share.shareCodePercentView));
        assertEquals("8.5折", text(share.shareCodeMoneyView));
        assertEquals("2", text(share.shareCountView));
        assertEquals("14.7", text(share.shareMoneyCountView));
        // One list row for each of the two shares counted above.
        assertEquals(2, share.listAdapter.getItemCount());
    }

    @Test
    public void sharePercentShowsRounded() throws Exception {
        signIn();
        ShareAppFragment share = Robolectric.buildActivity(ShareAppActivity.class).setup().get().fragment;
        await("share numbers", () -> share.userShare != null);
        // 0.07 * 100 is 7.000000000000001 in double arithmetic, so the label reads 7.0% only if
        // the value is rounded for display.
        share.userShare.share_code_percent = 0.07;
        // Calls the callback directly, which redraws the labels without another request.
        new ShareAppCallback(share).onSuccess(share.userShare);
        assertEquals("7.0%", text(share.shareCodePercentView));
    }

    @Test
    public void cashRequestCashesOutOnceThenThereIsNothingLeft() throws Exception {
        signIn();
        ShareAppFragment share = Robolectric.buildActivity(ShareAppActivity.class).setup().get().fragment;
        await("share numbers", () -> share.userShare != null);
        tap(share.requestCashButton);
        CashRequestDialog dialog = (CashRequestDialog) ShadowDialog.getLatestDialog();
        // Submitting with both fields empty is refused.
        tap(dialog.findViewById(R.id.btn_reuest));
        awaitToast("信息不完整，请重新填写！");
        dialog.accountInput.setText("a@b.example");
        dialog.nameInput.setText("张三");
        tap(dialog.findViewById(R.id.btn_reuest));
        await("cashed", () -> !dialog.isShowing());
        awaitToast("申请提现成功");
        @SuppressWarnings("unchecked")
        Map<String, Object> stored = (Map<String, Object>) server.user(PHONE).get("share");
        assertEquals("a@b.example", stored.get("cash_alipay_account"));
        assertEquals("张三", stored.get("cash_alipay_name"));

        // A new screen reloads the numbers, and the balance is now zero after the cash-out.
        ShareAppFragment after = Robolectric.buildActivity(ShareAppActivity.class).setup().get().fragment;
        await("share numbers", () -> after.userShare != null);
        assertEquals("￥ 0.0", text(after.moneyView));
        // Remembers the latest dialog so the check below can tell that no new one was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(after.requestCashButton);
        awaitToast("没有提现金额，请推广后再来吧");
        assertSame("no second cash dialog", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutFromTheSettingsDialog() throws Exception {
        SetActivity loggedOut = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The logout entry is hidden while nobody is logged in.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_logout).getVisibility());

        signIn();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.tv_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertFalse(UserHelper.isLoggedIn());
        assertTrue(set.isFinishing());
        // Logging out also clears the stored user from SharedPreferences.
        assertEquals("", app.getSharedPreferences(UserHelper.SP_NAME, 0).getString("login_user", ""));
    }

    @Test
    public void clearCacheDeletesTheDownloads() throws Exception {
        File dir = new File(DownloadManager.downloadDir());
        File sound = new File(dir, "rain.wav");
        File nested = new File(new File(dir, "scene1"), "sea.wav");
        // mkdirs returns true only when it creates the directories, so the test starts without
        // this subfolder.
        assertTrue(nested.getParentFile().mkdirs());
        assertTrue(sound.createNewFile() && nested.createNewFile());

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.tv_clear_cache));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertFalse(sound.exists());
        // The subfolder goes too, not just the files in it.
        assertFalse(nested.getParentFile().exists());
        awaitToast("缓存清除成功");
    }
}
