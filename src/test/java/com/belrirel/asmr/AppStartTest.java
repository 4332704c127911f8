/*
 * Starts the application under Robolectric against a local StubServer and checks what startup sets
 * up: client timeouts, the HTTP cache, a working LitePal database, and a crash handler that
 * appears only after privacy consent and a logged-in user. The crash test sends a report through
 * that handler and checks the server got it. Each test reaches the stub server through the
 * asmr.server property, and stopServer restores the global state the tests change.
 */
package com.belrirel.asmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.api.ApiService;
import app.api.callback.ResultCallback;
import app.core.network.http.HttpClientHolder;
import app.crash.CrashHandler;
import app.network.http.HttpCache;
import app.user.util.UserHelper;

import com.belrirel.asmr.app.MyApp;
import com.belrirel.asmr.pojo.api.Maxim;
import com.belrirel.asmr.pojo.db.SceneDB;
import com.privevia.user.api.domain.UserDO;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StubServer server;
    private Thread.UncaughtExceptionHandler originalHandler;

    @Before
    public void startServer() throws Exception {
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 lets the server take any free port; port() reads back the one it chose.
        server = StubServer.start(0);
        // HttpClient's interceptor reads this property per request, so the test's API calls go to
        // the stub server.
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Undoes each global change in turn, so the next test starts logged out with the original
        // default handler and no CrashHandler instance.
        System.clearProperty("asmr.server");
        server.stop();
        UserHelper.resetLoginCache();
        CrashHandler.instance = null;
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    @Test
    public void applicationBuildsClientCacheAndDatabase() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        OkHttpClient client = HttpClientHolder.getClient();
        // The config gives timeouts in seconds, so 60 s shows here as 60000 ms.
        assertEquals(60000, client.connectTimeoutMillis());
        assertEquals(60000, client.readTimeoutMillis());
        assertEquals(new File(app.getCacheDir(), "http"), HttpCache.cacheDir);
        assertTrue(HttpCache.cacheDir.isDirectory());
        // 10485760 bytes is 10 × 1024 × 1024.
        assertEquals(10485760, HttpCache.maxSize);
        // the database answers: a saved scene row is found again by its user
        SceneDB row = new SceneDB();
        row.setUserId(42);
        row.setName("rain");
        assertTrue(row.save());
        List<SceneDB> rows = LitePal.where("userId = ?", "42").find(SceneDB.class);
        assertEquals(1, rows.size());
        assertEquals("rain", rows.get(0).getName());
        // first launch: no consent, so no crash handler
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void crashHandlerNeedsConsentAndLoginThenSendsTheReport() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored before onCreate runs again below.
        app.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).edit().putBoolean("is_agree", true).commit();
        // Robolectric already ran onCreate once; running it again makes startup read the consent
        // just stored.
        app.onCreate();
        assertFalse("logged out", Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        UserDO user = new UserDO();
        user.id = 7;
        UserHelper.saveLoginUser(user);
        app.onCreate();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(app, CrashHandler.instance.context);

        // a crash: its report is sent, with the user's phone, over https
        List<HttpUrl> asked = StartTest.askedUrls();
        // With a no-op default handler, the test thread carries on if CrashHandler passes the
        // throwable on.
        CrashHandler.instance.defaultHandler = (thread, throwable) -> { };
        CrashHandler.instance.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The report is sent asynchronously, so the test polls until the server has stored one.
        StartTest.await("crash report", () -> !server.crashes().isEmpty());
        assertTrue(String.valueOf(server.crashes().get(0).get("crash_info")).contains("boom"));
        assertTrue(StartTest.askedOverHttps(asked, "/user/addCrash"));
    }

    @Test
    public void maximComesFromTheServer() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        // Both branches set answer, so the wait also ends on an error, and the assertion message
        // then shows its code and text.
        ApiService.fetchMaxim(1, new ResultCallback<Maxim>() {
            @Override
            public void onSuccess(Maxim item) {
                answer.set(item);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer.set("error " + errorCode + " " + errorMsg);
            }
        });
        StartTest.await("maxim", () -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof Maxim);
        assertFalse(((Maxim) answer.get()).getMaxim().isEmpty());
    }
}
