/*
 * Shows a FragmentDialog built by its Builder, recreates the host activity as a rotation would,
 * then finds the restored dialog again by its tag and checks its texts and its button's listener.
 */
package com.belrirel.asmr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.privevia.assemble.views.dialog.FragmentDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The common dialog built by FragmentDialog.Builder. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    /**
     * Static, so the lambda below refers to no test instance and captures nothing, which lets its
     * Serializable cast hold; it collects the which value of each click.
     */
    private static final List<Integer> clicks = new ArrayList<>();

    @Test
    public void dialogKeepsItsTextsAndButtonWhenItsScreenIsRecreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The intersection cast makes the listener lambda Serializable as well as a
        // ButtonClickListener; the recreated dialog still has to reach it.
        new FragmentDialog.Builder().setTitle("提示").setMessage("确定清空已过期的提醒吗？")
                .setPositiveButton("清空", (FragmentDialog.ButtonClickListener & Serializable) (dialog, which) -> clicks.add(which))
                .create().show(host.get().getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();

        // a rotation
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDialog dialog = (FragmentDialog) host.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("提示", dialog.titleTextView.getText().toString());
        assertEquals("确定清空已过期的提醒吗？", dialog.messageTextView.getText().toString());
        assertEquals("清空", dialog.positiveButton.getText().toString());
        dialog.positiveButton.performClick();
        // The positive button passes 1 as its which value.
        assertEquals(List.of(1), clicks);
    }
}
