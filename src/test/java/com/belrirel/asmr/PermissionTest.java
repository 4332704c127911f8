/*
 * Covers the permission screens and helpers in Robolectric through the same start-then-answer
 * cycle a user goes through. A request raises PermissionRequestActivity through the application,
 * and answer plays the user's side by feeding onRequestPermissionsResult and, when granting,
 * granting in Robolectric too. row scrolls a list and lets the main looper lay it out before a row
 * is read. setUp and tearDown save and restore Build.MANUFACTURER and reset AutoStartHelper.index
 * and PermissionOpenDialogActivity.entities, which are static and shared between tests.
 */
package com.belrirel.asmr;

import static com.belrirel.asmr.StartTest.await;
import static com.belrirel.asmr.StartTest.shownCustomDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.FileUtils;
import app.permission.autostart.AutoStartHelper;
import app.util.ToastUtil;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;
import com.privevia.assemble.permission.PermissionRequestActivity;
import com.privevia.assemble.permission.PermissionType;
import com.privevia.assemble.permission.guide.DefaultGuideActivity;
import com.privevia.assemble.permission.guide.HuaweiGuideActivity;
import com.privevia.biz_base.ui.PermissionManageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import permission.PermissionCallback;
import permission.bridge.BridgeRequestThread;
import permission.bridge.BridgeService;
import permission.bridge.PermissionRequest;
import permission.context.PermissionContext;
import permission.request.PermissionRequester;
import permission.bridge.BridgeUtil;

/** The permission screens: open-permission dialog, auto-start guides, permission manager and the bridge. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * Contacts are requested as a read and write pair; the same array is what the request screen
     * must receive.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    private Application app;
    private String manufacturer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Kept so a test that overwrites the static Build.MANUFACTURER by reflection can have it
        // restored.
        manufacturer = Build.MANUFACTURER;
        AutoStartHelper.index = 0;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        PermissionOpenDialogActivity.entities.clear();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row at the position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the list scrolls
        // there and the main looper runs 100 ms of layout first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the request screen that the app started for the given permissions, as the user would. */
    private void answer(String[] permissions, boolean grant) {
        // Robolectric never shows the request screen by itself; the test takes the intent the app
        // started and builds the screen from it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(permissions, started.getStringArrayExtra("EXTRA_PERMISSION"));
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, started).setup().get();
        int[] results = new int[permissions.length];
        // Every permission gets the same answer; granting also records the permissions as held in
        // Robolectric, so the app's later permission checks agree with the result it was given.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(permissions);
        request.onRequestPermissionsResult(33, permissions, results);
        // Once answered, the request screen finishes itself.
        assertTrue(request.isFinishing());
    }

    @Test
    public void requestScreenStartedWithThePermissionsHeldAnswersGrantedAndCloses() {
        List<String> results = new ArrayList<>();
        // Requesting only starts the request screen; nothing is answered yet.
        FileUtils.requestPermissions(app, new PermissionCallback() {
            @Override public void onGranted() { results.add("granted"); }

            @Override public void onRefused() { results.add("refused"); }
        }, CONTACTS);
        // granted elsewhere (the system settings) before the request screen comes up
        shadowOf(app).grantPermissions(CONTACTS);
        // The screen is built only after the grant: on start-up it finds the permissions already
        // held, reports granted once and finishes without asking.
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("granted"), results);
        assertTrue(request.isFinishing());
    }

    @Test
    public void openDialogListsItsEntitiesRequestsOneAndItsSwitchAndCloseAct() {
        // One row per entity, in the order added.
        PermissionOpenDialogActivity.entities.add(new PermissionEntity(PermissionType.CONTACT).setPermissionOpened(false));
        PermissionOpenDialogActivity.entities.add(new PermissionEntity(PermissionType.AUTO_START).setPermissionOpened(false));
        ActivityController<PermissionOpenDialogActivity> controller = Robolectric.buildActivity(PermissionOpenDialogActivity.class).setup();
        PermissionOpenDialogActivity dialog = controller.get();
        View contact = row(dialog.recyclerView, 0);
        assertEquals("联系人权限", text(contact.findViewById(R.id.tv_title)));
        assertEquals("开启", text(contact.findViewById(R.id.btn_oprate)));
        assertEquals("自启动权限", text(row(dialog.recyclerView, 1).findViewById(R.id.tv_title)));

        // Tapping the contacts row's button requests the contacts pair, answered granted just
        // below.
        contact.findViewById(R.id.btn_oprate).performClick();
        answer(CONTACTS, true);
        // Pausing and resuming the dialog makes it read the states again, which turns the row to
        // opened.
        controller.pause().resume();
        assertEquals("已开启", text(row(dialog.recyclerView, 0).findViewById(R.id.btn_oprate)));

        // auto start can't be read back: the user says whether it is on
        row(dialog.recyclerView, 1).findViewById(R.id.btn_oprate).performClick();
        // Confirming in the custom dialog marks auto start as opened.
        shownCustomDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("已开启", text(row(dialog.recyclerView, 1).findViewById(R.id.btn_oprate)));

        dialog.checkBox.setChecked(true);
        // Checking the box stores false under permission_show; it is read with true as the
        // default, so the assertion passes only if the value was written.
        assertFalse(app.getSharedPreferences("sp_name_permission_show", 0).getBoolean("permission_show", true));
        dialog.closeView.performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void vendorGuideOpensOverTheSettingsWithItsAnimationAndItsButtonClosesIt() throws Exception {
        // openHuaweiSettings starts two screens: the guide first, then the first of
        // huaweiComponents.
        AutoStartHelper.openHuaweiSettings(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HuaweiGuideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AutoStartHelper.huaweiComponents[0], shadowOf(app).getNextStartedActivity().getComponent());

        HuaweiGuideActivity guide = Robolectric.buildActivity(HuaweiGuideActivity.class, started).setup().get();
        // The animation's composition loads asynchronously, so the test polls until it is set
        // before reading the progress.
        await("animation", () -> guide.lottieAnimationView.getComposition() != null);
        // played: Robolectric's clock runs it through at once
        assertTrue(guide.lottieAnimationView.getProgress() > 0);
        guide.openButton.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void withNoVendorScreenAutoStartOpensTheFullGuide() {
        // With checkActivities on, Robolectric refuses to start an activity that nothing installed
        // can handle, so the vendor screen cannot be opened.
        shadowOf(app).checkActivities(true);
        AutoStartHelper.openVivoSettings(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultGuideActivity.class.getName(), started.getComponent().getClassName());
        // The guide is asked for in its full form, and no vendor screen was started after it.
        assertTrue(started.getBooleanExtra("full", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void defaultGuideShowsTheVendorStepsAndItsButtonOpensTheSettings() {
        // The guide picks its steps by manufacturer; this one's steps begin with the text asserted
        // below.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        // Robolectric's package manager hands out its own icon: give it the app's, wrapped as an
        // adaptive icon as current Android versions do
        Drawable icon = new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), app.getDrawable(R.mipmap.ic_launcher));
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), icon);
        // launch only starts the guide; the test builds it from the started intent.
        DefaultGuideActivity.launch(app, true);
        DefaultGuideActivity guide = Robolectric.buildActivity(DefaultGuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(text(guide.stepText).startsWith("1. 打开【i管家】"));
        assertEquals(ToastUtil.getAppName(app), text(guide.nameText));
        // Drawable does not override equals, so this checks the guide shows the very drawable the
        // package manager returned.
        assertEquals(icon, guide.appIcon.getDrawable());

        guide.openButton.performClick();
        // The open button starts the named component and closes the guide.
        assertEquals(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"), shadowOf(guide).getNextStartedActivity().getComponent());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void permissionManagerShowsEachStateAndAToggleRequestsIt() {
        ShadowEnvironment.addExternalDir("sdcard");
        // Location is held from the start, so its row reads granted while contacts still asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionManageActivity manager = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        // Eight rows; rows 2, 3 and 5 are location, contacts and phone calls, as the requests
        // below show.
        assertEquals(8, manager.listAdapter.getItemCount());
        assertEquals("位置权限", text(row(manager.recyclerView, 2).findViewById(R.id.tv_permission_name)));
        assertEquals("已赋权", text(row(manager.recyclerView, 2).findViewById(R.id.tv_permission_status)));
        View contacts = row(manager.recyclerView, 3).findViewById(R.id.tv_permission_status);
        assertEquals("申请权限", text(contacts));

        contacts.performClick();
        answer(CONTACTS, true);
        // Granting updates the row in place, without reopening the screen.
        assertEquals("已赋权", text(row(manager.recyclerView, 3).findViewById(R.id.tv_permission_status)));

        // a refusal leaves the row asking
        row(manager.recyclerView, 5).findViewById(R.id.tv_permission_status).performClick();
        // Row 5 asks for CALL_PHONE alone.
        answer(new String[]{Manifest.permission.CALL_PHONE}, false);
        assertEquals("申请权限", text(row(manager.recyclerView, 5).findViewById(R.id.tv_permission_status)));
    }

    @Test
    public void bridgeReturnsARequestsResultToItsCallback() throws Exception {
        // The bind intent carries the bridge's action scoped to the app's own package;
        // resolveService proves the manifest declares a service matching it.
        Intent bind = new Intent(BridgeUtil.getBridgeAction(app, null)).setPackage(app.getPackageName());
        assertNotNull("the bridge is registered", app.getPackageManager().resolveService(bind, 0));
        BridgeService service = Robolectric.setupService(BridgeService.class);
        // Robolectric does not bind services by itself, so the bind intent is mapped to the
        // service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, BridgeService.class), service.onBind(bind));

        List<String> results = new ArrayList<>();
        PermissionContext host = new PermissionContext(app);
        PermissionRequest request = new PermissionRequest(host);
        // The permissions and the requester that will receive the bridge's answer.
        request.action = 2;
        request.permissions = Arrays.asList(CONTACTS);
        request.callback = new PermissionRequester(host, new PermissionCallback() {
            @Override public void onGranted() { results.add("granted"); }

            @Override public void onRefused() { results.add("refused"); }
        }, CONTACTS);
        // join waits until the thread's run has returned; idling the main looper then runs
        // whatever it posted, after which the request screen's intent is queued for answer.
        BridgeRequestThread thread = new BridgeRequestThread(request);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Denied, so the callback hears refused; it arrives asynchronously, hence the wait.
        answer(CONTACTS, false);
        await("result", () -> !results.isEmpty());
        assertEquals(Arrays.asList("refused"), results);
        // After delivering the result the thread drops its receiver.
        assertNull("the receiver is done", thread.receiver);
    }
}
