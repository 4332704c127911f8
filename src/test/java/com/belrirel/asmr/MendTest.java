/*
 * Exercises two app paths in Robolectric against a StubServer, and the Downloader on its own. The
 * avatar test writes a picture, hands it to PersonalInfoActivity as a picker result, runs the
 * UCrop screen that follows, passes its result back and then fetches the uploaded image to measure
 * it. The update test clicks ApkUpdateClickListener without and then with leave to install
 * packages and inspects the intents started. The download test serves two hand-made HTTP responses
 * from a raw socket and records what the listener hears.
 */
package com.belrirel.asmr;

import static com.belrirel.asmr.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.download.DownloadListener;
import app.download.Downloader;
import app.support.ApkUpdateClickListener;
import app.user.util.UserHelper;
import com.belrirel.asmr.activity.SetActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.PersonalInfoActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** Mended paths: the avatar cropped through UCrop before upload, the app update downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class MendTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty("asmr.server");
        server.stop();
        UserHelper.resetLoginCache();
    }

    /** The picked picture's crop screen, after PersonalInfoActivity got the picker's answer. */
    private static UCropActivity pickAndCrop(PersonalInfoActivity info, int width, int height) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", picked);
        // Delivers the picker's answer under request code 18; the screen answers by starting UCrop
        // for a result.
        info.onActivityResult(18, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        return Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
    }

    @Test
    public void pickedAvatarIsUploadedCroppedToASquareOfAtMost300() throws Exception {
        UserDO user = UserTest.signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // 800×500 is not square, so a 300×300 upload shows both the square crop and the size
        // limit.
        UCropActivity crop = pickAndCrop(info, 800, 500);
        crop.doneButton.performClick();
        assertTrue(crop.isFinishing());
        // Robolectric does not pass results between activities, so the crop screen's result code
        // and data are handed to the info screen by hand.
        shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload runs in the background, so the test polls the server's record of the user
        // until the avatar field names an upload.
        await("upload", () -> String.valueOf(server.user(user.phone).get("headimg")).contains("upload"));
        // The server stores the URL with a {base} placeholder, replaced here by its real address
        // so ImageIO can fetch it.
        String url = String.valueOf(server.user(user.phone).get("headimg")).replace("{base}", server.baseUrl());
        BufferedImage uploaded = ImageIO.read(new URL(url));
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
    }

    @Test
    public void updateDownloadReachesTheInstallerThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        String url = server.baseUrl() + "/media/asmr-update.apk";
        // Called directly with a null dialog and button 0, the way a dialog's button press would
        // call it.
        new ApkUpdateClickListener(null, activity, url).onClick(null, 0);
        // no leave to install unknown apps: the settings page where the user grants it
        await("settings", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());

        // Grants the permission in Robolectric's package manager, so the second click goes past
        // the settings page to the installer.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        new ApkUpdateClickListener(null, activity, url).onClick(null, 0);
        await("installer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        // The APK is offered as a content URI under the app's FileProvider authority, with read
        // permission granted to whoever opens it.
        assertEquals("content", apk.getScheme());
        assertEquals("com.belrirel.asmr.fileprovider", apk.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // An APK is a ZIP archive, and ZIP files start with the bytes PK, so reading them through
        // the content resolver shows the URI reaches the downloaded file.
        byte[] head = new byte[2];
        try (InputStream in = activity.getContentResolver().openInputStream(apk)) {
            in.read(head);
        }
        assertEquals("PK", new String(head, "US-ASCII"));
    }

    /** What a download told its listener, and whether on the main thread: "done <bytes> main", "error main". */
    private static List<String> download(String url) throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download.bin");
        Downloader.getInstance().download(url, file, new DownloadListener() {
            // Tags each callback with the thread it ran on, so the test can check that results are
            // posted to the main thread.
            private String thread() { return Looper.getMainLooper().isCurrentThread() ? " main" : " worker"; }

            @Override public void onDownloaded(File f) { heard.add("done " + f.length() + thread()); }

            @Override public void onError(Exception e) { heard.add("error" + thread()); }

            @Override public void onProgress(long downloaded, long total, boolean done) { }
        });
        // After the first callback the clock runs on 300 ms, so a second callback would be caught
        // and fail the single-entry checks.
        await("download", () -> !heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return heard;
    }

    @Test
    public void downloadKeepsABodyOfUnknownLengthAndFailsACutOne() throws Exception {
        byte[] body = new byte[300 * 1024];
        // a host that sends no length (the body ends with the connection), then one that stops short of its length
        ServerSocket host = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Serves exactly two connections in order: the first without a length header, the
            // second announcing body.length + 1 = 307201 bytes but closing after 307200.
            for (String length : new String[] {"", "Content-Length: " + (body.length + 1) + "\r\n"}) {
                try (Socket client = host.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "US-ASCII"));
                    // Skips the request line and headers, which end at the first empty line.
                    while (!request.readLine().isEmpty()) { } // the request's head
                    // With no length given, Connection: close lets the body end when the socket
                    // closes, which happens at the end of the try block.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\n" + length + "\r\n").getBytes("US-ASCII"));
                    client.getOutputStream().write(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        String url = "http://127.0.0.1:" + host.getLocalPort() + "/update.apk";
        try {
            // The first download keeps all 307200 bytes and reports on the main thread; the
            // second, one byte short, reports an error, also on the main thread.
            assertEquals(List.of("done " + body.length + " main"), download(url));
            assertEquals(List.of("error main"), download(url));
        } finally {
            // Closing the server socket also ends the serving thread's accept if it is still
            // waiting.
            host.close();
        }
    }
}
