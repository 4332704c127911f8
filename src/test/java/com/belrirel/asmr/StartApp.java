/*
 * Runs the app under Robolectric against a stub server and saves each distinct screen it reaches.
 * It first points the app at the stub through the asmr.server property, then launches
 * SplashActivity. Until a wall-clock deadline, each pass advances the main looper and either
 * builds the activity the app last started, making it the top one, or captures the top screen.
 * show draws the activity, or a showing dialog over it, to a numbered PNG and prints its texts. It
 * does this only the first time a given screen name and text list is seen.
 */
package com.belrirel.asmr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrirel.asmr.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Starts the stub server and the app in Robolectric from its launcher activity, doing only the
 * host's part (starting the activities the app asks for, running its clock); writes a screenshot
 * of each screen shown to target/screens/ and prints its visible texts. Run: see README.
 * Not part of the test suite (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Keys of screens already written, in first-seen order; its size after an add gives the file's
     * sequence number.
     */
    private final Set<String> shown = new LinkedHashSet<>();
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        // The port comes from the "port" system property, defaulting to 0.
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
        dir.mkdirs();
        try {
            Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Real-time deadline from the "seconds" property: the default 8 gives 8000 ms.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 8);
            while (System.currentTimeMillis() < end) {
                // Each pass moves the looper clock 100 ms, so delayed posts such as splash timers
                // run; the sleep gives threads off the main looper real time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // The class is resolved by name from the intent's component; asSubclass throws
                    // if it is not an Activity.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    top = Robolectric.buildActivity(type, next).setup().get();
                    // A newly built activity is not captured in this pass; the next pass idles it
                    // first and captures it if nothing else was started.
                    continue;
                }
                show(top);
            }
        } finally {
            server.stop();
        }
    }

    /** Writes the screen once it has settled: the activity, then a dialog over it. */
    private void show(Activity activity) throws Exception {
        // This is the latest dialog shown anywhere in the app, so the isShowing check below keeps
        // a dismissed one from replacing the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = activity.getClass().getSimpleName();
        View view = activity.getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            name += "+" + dialog.getClass().getSimpleName();
            view = dialog.getWindow().getDecorView();
        }
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        // A key such as "SplashActivity+PrivacyPolicyDialog[...]": the same screen with changed
        // text counts as new.
        String key = name + texts;
        if (!shown.add(key)) return;
        // Both sizes are at least 1, since createBitmap rejects zero, as for a view that has not
        // been laid out.
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third new screen "SplashActivity+PrivacyPolicyDialog" becomes
        // "03-SplashActivity-PrivacyPolicyDialog.png".
        File file = new File(dir, String.format("%02d-%s.png", shown.size(), name.replace('+', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " -> " + file);
        for (String text : texts) System.out.println("   " + text);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree; texts come out depth-first in child
        // order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Newlines are flattened so each text prints on one indented line.
            if (text != null && text.length() > 0) texts.add(text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
