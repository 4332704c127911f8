/*
 * Robolectric tests of the app's start: splash and privacy consent, the one-second splash delay,
 * sending a stored crash report, tab switching, the praise dialog and the back-press
 * recommendation. Each test gets its own stub server, which setUp points the app at through
 * asmr.server and tearDown stops. await pumps the main looper until a condition holds. askedUrls
 * swaps the shared HTTP client for one that records request URLs, so it must run before the
 * activity that sends them is built. openIndex checks that the started intent targets
 * IndexActivity and builds it. sceneNames reads the scene tab's adapter.
 */
package com.belrirel.asmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.activity.SplashActivity;
import com.belrirel.asmr.frags.ClassifyFragment;
import com.belrirel.asmr.frags.MyFragment;
import com.belrirel.asmr.frags.SceneFragment;
import com.belrirel.asmr.pojo.api.Scene;

import app.core.network.http.HttpClientHolder;
import app.dialog.custom.CustomDialog;
import app.privacy.PrivacyPolicyDialog;
import app.util.ToastUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import stubs.server.StubServer;

/** The start: splash, privacy consent, the home screen and its tabs, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // This is set before any test builds an activity, so the app's requests reach this test's
        // stub.
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The property is cleared so it does not point a later test at a stopped server.
        System.clearProperty("asmr.server");
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The 10-second limit is wall-clock time, while each pass moves the looper clock only 50
        // ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The assertion runs before idling, so a condition that already holds costs no looper
            // time.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The URLs the app asks for from now on, as written in its code, before asmr.server points them at the stub. */
    static List<HttpUrl> askedUrls() {
        // This is a copy-on-write list because the interceptor adds from OkHttp's threads while
        // the test reads on its own thread.
        List<HttpUrl> asked = new CopyOnWriteArrayList<>();
        OkHttpClient.Builder client = HttpClientHolder.getClient().newBuilder();
        // At index 0 the interceptor runs ahead of the client's other interceptors, so it sees
        // each URL before they can change it.
        client.interceptors().add(0, chain -> {
            asked.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        // Only requests made through the replaced shared client are recorded.
        HttpClientHolder.client = client.build();
        return asked;
    }

    static boolean askedOverHttps(List<HttpUrl> asked, String path) {
        // The encoded path must match exactly and the scheme must be https; an http URL with the
        // same path does not count.
        return asked.stream().anyMatch(url -> url.encodedPath().equals(path) && url.isHttps());
    }

    static IndexActivity openIndex(Intent started) {
        assertNotNull("nothing was started", started);
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, started).setup().get();
    }

    static List<String> sceneNames(IndexActivity index) {
        List<String> names = new ArrayList<>();
        // index.fragments is keyed by the tab icon ids; the scene tab sits under R.id.im_scene.
        for (Scene scene : ((SceneFragment) index.fragments.get(R.id.im_scene)).sceneAdapter.getItems()) {
            names.add(scene.getName());
        }
        return names;
    }

    @Test
    public void firstLaunchAgreeOpensHomeWithScenes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no stored consent, the privacy dialog is already showing once setup returns.
        assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());
        // the remote config arrives, decrypted, in sp_app_config
        await("remote config", () -> "400-000-0000".equals(ToastUtil.getSharedPref("sp_app_config", "sale_phone", "")));

        // Confirming stores is_agree and starts IndexActivity from the splash.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(app.getSharedPreferences("privacy_policy", 0).getBoolean("is_agree", false));
        IndexActivity index = openIndex(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        await("scenes", () -> sceneNames(index).contains("雨夜"));
        // the server's scenes, then the custom-scene tile (id -1) last
        List<String> names = sceneNames(index);
        List<Scene> items = ((SceneFragment) index.fragments.get(R.id.im_scene)).sceneAdapter.getItems();
        // The custom-scene tile is recognised by id -1 in the last position.
        assertEquals(-1, items.get(items.size() - 1).getId());
        assertTrue(names.contains("海边"));
        // nothing plays: the hover bar stays hidden
        assertEquals(View.GONE, index.hoverBar.getVisibility());
    }

    @Test
    public void disagreeEndsTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is the same first launch, but cancel is clicked instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(app.getSharedPreferences("privacy_policy", 0).getBoolean("is_agree", false));
        // Declining starts nothing; the splash only finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDialogAndOpensHomeAfterOneSecond() throws Exception {
        // commit writes synchronously, so the consent is stored before the splash reads it.
        app.getSharedPreferences("privacy_policy", 0).edit().putBoolean("is_agree", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // 900 ms then 200 ms bracket the one-second delay: nothing has started at 900 ms, and
        // IndexActivity has by 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        openIndex(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void storedCrashReportIsSentAndCleared() throws Exception {
        List<HttpUrl> asked = askedUrls();
        // The report is stored before the splash starts, so its startup finds it.
        ToastUtil.putSharedPref("sp_name_crash_info", "sp_key_crash_info", "boom at Foo.bar");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // This waits for both the server's receipt and the cleared preference, since either may
        // come first.
        await("crash report", () -> !server.crashes().isEmpty()
                && ToastUtil.getSharedPref("sp_name_crash_info", "sp_key_crash_info", "").isEmpty());
        assertEquals("boom at Foo.bar", server.crashes().get(0).get("crash_info"));
        assertEquals("com.belrirel.asmr", server.crashes().get(0).get("app_package"));
        assertTrue("the report, with the user's phone, goes over https", askedOverHttps(asked, "/user/addCrash"));
    }

    @Test
    public void tabsSwitchFragmentsAndMyTabHidesTheHoverBar() throws Exception {
        // IndexActivity is built directly, without the splash or a starting intent.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        SceneFragment scenes = (SceneFragment) index.fragments.get(R.id.im_scene);
        ClassifyFragment classify = (ClassifyFragment) index.fragments.get(R.id.im_classify);
        MyFragment my = (MyFragment) index.fragments.get(R.id.im_user);
        assertTrue(scenes.isVisible());

        index.findViewById(R.id.ll_classify).performClick();
        // Idling runs the fragment change that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(classify.isVisible());
        assertFalse(scenes.isVisible());
        // The stub server serves three categories; the first is checked by name.
        await("categories", () -> classify.adapter.getItemCount() == 3);
        assertEquals("自然", classify.adapter.getItems().get(0).getName());

        index.findViewById(R.id.ll_user).performClick();
        // The looper clock moves 1100 ms so that whatever the tab switch posts within that time
        // has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(my.isVisible());
        assertFalse(classify.isVisible());
        assertEquals(View.GONE, index.hoverBar.getVisibility());
    }
    /**
     * Shown dialogs stay in Robolectric's list after dismissal, so only a CustomDialog that is
     * still showing is returned, or null.
     */
    static Dialog shownCustomDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @Test
    public void homeAsksNonVipUsersForPraiseOnlyWhenTheConfigSaysSo() throws Exception {
        // With praise "0", no praise dialog appears on the home screen.
        ToastUtil.putSharedPref("sp_app_config", "praise", "0");
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertNull(shownCustomDialog());

        ToastUtil.putSharedPref("sp_app_config", "praise", "1");
        ToastUtil.putSharedPref("sp_app_config", "praise_title", "好评送会员");
        // A second home screen is built in the same test; the earlier one showed no CustomDialog,
        // so any that is found comes from this one.
        Robolectric.buildActivity(IndexActivity.class).setup();
        Dialog praise = shownCustomDialog();
        assertNotNull(praise);
        // The dialog title is taken from the praise_title config value.
        assertEquals("好评送会员", ((android.widget.TextView) praise.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backRecommendsTheOtherAppThenFinishes() throws Exception {
        ToastUtil.putSharedPref("sp_app_config", "more_down", "1");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // This drains whatever setup started, so the next call returns only what the back press
        // starts.
        shadowOf(index).getNextStartedActivity();
        index.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent store = shadowOf(index).getNextStartedActivity();
        assertNotNull("no store page", store);
        assertEquals("market://details?id=com.privevia.deep_sleep", store.getDataString());
        assertFalse(index.isFinishing());
        // 500 ms more (600 ms after the back press) and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(index.isFinishing());
    }
}
