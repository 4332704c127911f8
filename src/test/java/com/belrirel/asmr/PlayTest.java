/*
 * Drives the play screens in Robolectric against a StubServer while playing the system's part for
 * services and the media player. Screens ask for services through the application; deliver hands
 * each queued start to one controller per service class and returns what was asked, so tests can
 * assert the exact order of requests. ShadowMediaPlayer is set so every sound loads at once, and
 * idle moves the main looper's clock so playback, timers and screen updates happen on demand. The
 * services keep state in static fields, which tearDown resets along with the custom scenes saved
 * for the test user.
 */
package com.belrirel.asmr;

import static com.belrirel.asmr.StartTest.await;
import static com.belrirel.asmr.StartTest.sceneNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrirel.asmr.activity.*;
import com.belrirel.asmr.frags.*;
import com.belrirel.asmr.pojo.api.Scene;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.pojo.db.SceneDB;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;
import com.belrirel.asmr.service.TimeService;
import com.belrirel.asmr.widget.PickerView;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginV3Activity;

import app.support.DownloadManager;
import app.user.util.UserHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.StubServer;

/** The play screens: scene detail, the scene and sound players, the timers, custom scenes and the hover bar. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * The test user's id, used both for the saved login and to find and delete the custom scenes
     * the tests save.
     */
    private static final int USER = 731;
    private StubServer server;
    /** The services the screens started, running as the system runs them. */
    private final Map<String, ServiceController<?>> running = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("asmr.server", "http://127.0.0.1:" + server.port());
        // every sound loads at once and lasts five seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void tearDown() {
        // Destroys the services still running before their statics are reset, so none outlives the
        // test.
        running.values().forEach(ServiceController::destroy);
        System.clearProperty("asmr.server");
        server.stop();
        UserHelper.resetLoginCache();
        // Player and timer state lives in static fields that would otherwise carry into the next
        // test.
        ScenePlayService.scene = null;
        ScenePlayService.index = 0;
        ClassifyPlayService.playing = false;
        ClassifyPlayService.playlist = new ArrayList<>();
        ClassifyPlayService.players = new HashMap<>();
        TimeService.countdownPaused = false;
        DownloadManager.downloading.clear();
        // Custom scenes are stored through LitePal under the test user's id; deleting them leaves
        // none for the next test.
        for (SceneDB row : LitePal.where("userId = ?", String.valueOf(USER)).find(SceneDB.class)) {
            LitePal.delete(SceneDB.class, row.getId());
        }
    }

    /** Hands the service requests made so far to the services, as the system would; returns each "Service:action". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> deliver() throws Exception {
        List<String> delivered = new ArrayList<>();
        Intent intent;
        // Drains Robolectric's queue of started services; the loop ends when no start request is
        // left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController service = running.get(name);
            // The first start of a service creates it; later starts reuse the running instance, so
            // its fields survive between commands.
            if (service == null) {
                running.put(name, service = Robolectric.buildService((Class) Class.forName(name), intent).create());
            }
            service.withIntent(intent).startCommand(0, 1);
            // A service that stopped itself is destroyed and dropped, so its next start creates a
            // fresh instance.
            if (shadowOf((Service) service.get()).isStoppedBySelf()) {
                running.remove(name).destroy();
            }
            // Records the short class name and the key_action extra:
            // com.belrirel.asmr.service.ScenePlayService with key_pause gives
            // ScenePlayService:key_pause.
            delivered.add(name.substring(name.lastIndexOf('.') + 1) + ":" + intent.getStringExtra("key_action"));
        }
        // Runs what the commands posted to the main looper before returning, so callers see their
        // effects.
        idle(0);
        return delivered;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task due by then; 0
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected screen before building that screen from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tap(RecyclerView list, int position) {
        // Runs pending layout first; otherwise a row that was just bound may have no view holder
        // yet.
        idle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The list on the shown page of a pager of category pages. */
    private static RecyclerView pageList(ViewPager pager, RecyclerView.Adapter<?> adapter) {
        // Pages are matched by the adapter of their list, not by child index.
        for (int i = 0; ; i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler);
            if (list.getAdapter() == adapter) {
                return list;
            }
        }
    }

    private static <T> T page(Fragment player, Class<T> type) {
        // The player's pages are child fragments; this returns the first one of the asked type.
        return type.cast(player.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    private static void login(int vip) {
        // Saves a user locally, without the server, at the given VIP level; the remix test calls
        // it again to raise the level mid-test.
        UserDO user = new UserDO();
        user.id = USER;
        user.vip = vip;
        UserHelper.saveLoginUser(user);
    }

    private static List<String> names(Collection<Sound> sounds) {
        // Sorted, so assertions do not depend on play order or map order.
        return sounds.stream().map(Sound::getName).sorted().collect(Collectors.toList());
    }

    /** Home, with the server's scenes listed. */
    private static IndexActivity home() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Home loads its scenes from the server in the background; the wait ends once a known
        // scene is listed.
        await("scenes", () -> sceneNames(index).contains("雨夜"));
        return index;
    }

    private static SceneFragment scenes(IndexActivity index) {
        return (SceneFragment) index.fragments.get(R.id.im_scene);
    }

    /** Opens the player of the home's first scene (雨夜: 细雨, 壁炉), as the detail's play button does. */
    private ScenePlayFragment playScene(IndexActivity index) throws Exception {
        // Starts the player the way the detail screen does and builds it from the started intent.
        PlaySoundActivity.startWithScene(index, scenes(index).sceneAdapter.getItems().get(0));
        PlaySoundActivity player = open(PlaySoundActivity.class, shadowOf(index).getNextStartedActivity());
        // Opening a scene first stops the sound player, then hands the scene to the scene player.
        assertEquals(List.of("ClassifyPlayService:key_stop", "ScenePlayService:key_data"), deliver());
        return (ScenePlayFragment) player.getSupportFragmentManager().getFragments().get(0);
    }

    /** Opens the player of a sound of the home's classify tab, as a tap on it does. */
    private ClassifyPlayFragment playSound(IndexActivity index, int category, int position) throws Exception {
        ClassifyFragment classify = (ClassifyFragment) index.fragments.get(R.id.im_classify);
        index.findViewById(R.id.ll_classify).performClick();
        idle(0);
        // The classify categories load from the server after the tab is shown; the server serves
        // three.
        await("categories", () -> classify.adapter.getItemCount() == 3);
        PlaySoundActivity.startWithSound(index, classify.adapter.getItems().get(category).getSounds().get(position));
        PlaySoundActivity player = open(PlaySoundActivity.class, shadowOf(index).getNextStartedActivity());
        // The mirror of playScene: the scene player is stopped before the sound player gets its
        // sound.
        assertEquals(List.of("ScenePlayService:key_stop", "ClassifyPlayService:key_data"), deliver());
        ClassifyPlayFragment screen = (ClassifyPlayFragment) player.getSupportFragmentManager().getFragments().get(0);
        // The player builds one sound list adapter per category, again three.
        await("categories", () -> screen.soundAdapters.size() == 3);
        return screen;
    }

    private static void tapSound(ClassifyPlayFragment screen, int category, int position) {
        // Selecting the tab brings the category's page into the pager; idling lets it lay out
        // before the row is tapped.
        screen.tabLayout.getTabAt(category).select();
        idle(0);
        tap(pageList(screen.viewPager, screen.soundAdapters.get(category)), position);
    }

    /** Names of the sounds the sound player plays, each checked to be playing. */
    private static List<String> playing() {
        // players maps each sound in play to its media player; any player not playing fails the
        // check.
        ClassifyPlayService.players.values().forEach(player -> assertTrue(player.isPlaying()));
        return names(ClassifyPlayService.players.keySet());
    }

    /** Taps the wheel one row below its centre, as a user picks the next value, and lets it settle. */
    private static void pickNext(PickerView picker) {
        // 70% of the height lies below the wheel's centre at 50%.
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() * 0.7f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        View root = picker.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 frames of 16 ms advance the clock by 320 ms, drawing each frame onto an off-screen
        // bitmap the size of the root view.
        for (int frame = 0; frame < 20; frame++) { // the wheel moves as the screen draws its frames
            idle(16);
            root.draw(canvas);
        }
    }

    @Test
    public void sceneDetailShowsTheSceneAndPlayOpensTheScenePlayer() throws Exception {
        IndexActivity index = home();
        // Taps the scene's row by its index among the listed names, since home's order comes from
        // the server.
        tap(scenes(index).recyclerView, sceneNames(index).indexOf("雨夜"));
        SceneDetailActivity detail = open(SceneDetailActivity.class, shadowOf(index).getNextStartedActivity());
        assertEquals("雨夜", detail.titleText.getText().toString());
        // 210 is the play count the server gives this scene.
        assertEquals("2个声音 · 210次播放", detail.countText.getText().toString());
        Scene popular = detail.getIntent().getParcelableExtra("key_scene");
        // The same scene with 150000 plays: the count is shown in units of ten thousand with one
        // decimal, 150000 / 10000 = 15.0.
        popular.setCount(150000);
        SceneDetailActivity popularDetail = Robolectric.buildActivity(SceneDetailActivity.class,
                new Intent(detail.getIntent()).putExtra("key_scene", (Parcelable) popular)).setup().get();
        assertEquals("2个声音 · 15.0万次播放", popularDetail.countText.getText().toString());
        assertEquals("窗外细雨，屋内炉火。", detail.descText.getText().toString());
        // Sorted names; the detail lists both of the scene's sounds.
        assertEquals(List.of("壁炉", "细雨"), names(detail.soundAdapter.getItems()));

        detail.playText.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaySoundActivity.class.getName(), play.getComponent().getClassName());
        // The player is asked for type 1 with the scene as an extra, and the detail closes once it
        // has started it.
        assertEquals(1, play.getIntExtra("key_type", 0));
        assertEquals("雨夜", ((Scene) play.getParcelableExtra("key_scene")).getName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void scenePlayerPlaysTheSoundsInTurnAndReportsThePlay() throws Exception {
        ScenePlayFragment screen = playScene(home());
        assertEquals(1, ScenePlayService.getPlayState());
        assertEquals(0, ScenePlayService.index);
        // 300 ms lets the list's update reach the screen.
        idle(300);
        assertTrue("the list marks the playing sound", screen.soundAdapter.getItems().get(0).isPlay());
        // Each sound lasts the 5000 ms set in setUp, so one length later index 1 plays, and
        // another length later the two-sound scene is back at 0.
        idle(5000);
        assertEquals("the second sound follows the first", 1, ScenePlayService.index);
        assertEquals(1, ScenePlayService.getPlayState());
        idle(5000);
        assertEquals("the scene starts over", 0, ScenePlayService.index);

        // Tapping a row sends the service key_index, jumping playback to that row.
        tap(screen.soundsRecycler, 1);
        assertEquals(List.of("ScenePlayService:key_index"), deliver());
        assertEquals("a tapped sound plays", 1, ScenePlayService.index);
        idle(300);
        assertTrue(screen.soundAdapter.getItems().get(1).isPlay());
        assertFalse(screen.soundAdapter.getItems().get(0).isPlay());
        // (waiting runs the clock on, so the report is awaited last)
        await("play count", () -> server.playCount(0, 1) == 1);
    }

    @Test
    public void aSceneSoundThatCannotBeLoadedLeavesNothingPlaying() throws Exception {
        IndexActivity index = home();
        // broken whether it plays from the server or from a finished download
        String url = scenes(index).sceneAdapter.getItems().get(0).getSounds().get(0).getUrl();
        // The first scene's first sound fails both from its URL and from the path DownloadManager
        // would save it under.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("gone"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(
                DownloadManager.downloadDir() + DownloadManager.fileNameFromUrl(url)), new IOException("gone"));
        playScene(index);
        assertNull(ScenePlayService.player);
        assertEquals(-1, ScenePlayService.getPlayState());
        idle(1000);
        // A second later the hover bar is still hidden, since nothing plays.
        assertEquals("no hover bar for a broken sound", View.GONE, index.hoverBar.getVisibility());
    }

    @Test
    public void soundPlayerPlaysOneSoundAndRemixAddsUpToSix() throws Exception {
        // A non-VIP user first; login(1) below raises the same user to VIP without reopening the
        // screen.
        login(0);
        // Category 1, position 0; the player opens on that category's page.
        ClassifyPlayFragment screen = playSound(home(), 1, 0);
        assertEquals(List.of("咖啡馆"), playing());
        assertEquals("the sound's category is shown", 1, screen.viewPager.getCurrentItem());
        await("play count", () -> server.playCount(1, 201) == 1);

        // Category 0, position 2 is a VIP sound: a non-VIP tap opens the VIP centre and sends no
        // service request.
        tapSound(screen, 0, 2);
        assertEquals("a VIP sound is for VIP users", VipCenterActivity.class.getName(), started(screen.getActivity()));
        assertEquals(List.of(), deliver());

        login(1);
        // The single button switches to remix mode, which shows the remix button.
        screen.singleButton.performClick();
        assertEquals(View.VISIBLE, screen.remixButton.getVisibility());
        tapSound(screen, 0, 0);
        tapSound(screen, 0, 1);
        tapSound(screen, 0, 2);
        tapSound(screen, 1, 1);
        // Five more sounds join the first: 1 + 5 = 6, each sent as key_add_sound.
        tapSound(screen, 2, 0);
        assertEquals(Collections.nCopies(5, "ClassifyPlayService:key_add_sound"), deliver());
        assertEquals(List.of("咖啡馆", "夜班火车", "森林", "海浪", "细雨", "风扇"), playing());
        // One more would make seven, past the limit of six, so nothing is sent and a toast says
        // so.
        tapSound(screen, 2, 1);
        assertEquals("a seventh sound is refused", List.of(), deliver());
        assertTrue(ShadowToast.showedToast("混音最多同时播放6种声音"));
        await("play counts", () -> server.playCount(1, 301) == 1);

        // Leaving remix sends key_data, which leaves one sound.
        screen.remixButton.performClick();
        assertEquals(List.of("ClassifyPlayService:key_data"), deliver());
        assertEquals("back to one sound", 1, playing().size());
    }

    @Test
    public void countdownPickedOnTheScenePlayerPausesItAtZero() throws Exception {
        ScenePlayFragment screen = playScene(home());
        // The countdown is one of the player's child fragment pages.
        CountdownFragment countdown = page(screen, CountdownFragment.class);
        countdown.timeText.performClick();
        SetCountdownDurationActivity set = open(SetCountdownDurationActivity.class,
                shadowOf(screen.getActivity()).getNextStartedActivity());
        assertEquals("nothing picked", View.INVISIBLE, set.confirmText.getVisibility());
        // One step on the seconds wheel picks 1 second and makes confirm appear.
        pickNext(set.secondPicker);
        assertEquals(View.VISIBLE, set.confirmText.getVisibility());
        set.confirmText.performClick();
        assertTrue(set.isFinishing());
        assertEquals(List.of("TimeService:key_countdown_start"), deliver());
        // 300 ms in, the countdown shows its 1 second.
        idle(300);
        assertEquals("00:00:01", countdown.timeText.getText().toString());
        assertEquals(View.VISIBLE, countdown.pauseText.getVisibility());

        // 800 ms more, 1100 ms in all, passes the 1 second, and the countdown asks the scene
        // player to pause.
        idle(800);
        assertEquals(List.of("ScenePlayService:key_pause"), deliver());
        assertEquals(2, ScenePlayService.getPlayState());
        // Once done the countdown shows dashes, and the clock page offers start, which resumes
        // playback.
        idle(600);
        assertEquals("--:--:--", countdown.timeText.getText().toString());
        TimeFragment clock = page(screen, TimeFragment.class);
        assertEquals(View.VISIBLE, clock.startText.getVisibility());
        clock.startText.performClick();
        assertEquals(List.of("ScenePlayService:key_play"), deliver());
        assertEquals(1, ScenePlayService.getPlayState());
    }

    @Test
    public void soundPlayerTimersPauseResumeAndCount() throws Exception {
        ClassifyPlayFragment screen = playSound(home(), 0, 0);
        TimeFragment clock = page(screen, TimeFragment.class);
        idle(1000);
        // A single tap on the clock does nothing; a second tap straight after counts as a double
        // tap and pauses.
        clock.rootLayout.performClick();
        assertEquals("one tap does nothing", List.of(), deliver());
        clock.rootLayout.performClick();
        assertEquals("a double tap pauses", List.of("ClassifyPlayService:key_pause"), deliver());
        idle(500);
        clock.startText.performClick();
        assertEquals(List.of("ClassifyPlayService:key_play"), deliver());
        assertEquals(List.of("细雨"), playing());

        CountdownFragment countdown = page(screen, CountdownFragment.class);
        // With no duration set, start opens the duration screen instead of counting.
        countdown.startText.performClick();
        assertEquals("no countdown: start asks for one", SetCountdownDurationActivity.class.getName(),
                started(screen.getActivity()));
        // Starts a 2000 ms countdown directly, bypassing the wheel.
        TimeService.startCountdown(screen.getActivity(), 2000);
        deliver();
        idle(600);
        countdown.pauseText.performClick();
        assertEquals(List.of("TimeService:key_countdown_pause"), deliver());
        // What was left at the pause; a second later it is unchanged.
        long left = TimeService.countdownMs;
        idle(1000);
        assertEquals("held", left, TimeService.countdownMs);
        assertEquals(View.VISIBLE, countdown.startText.getVisibility());
        countdown.startText.performClick();
        assertEquals(List.of("TimeService:key_countdown_start"), deliver());
        // The remaining time plus 100 ms takes the countdown to zero, which pauses the sound
        // player.
        idle(left + 100);
        assertEquals(List.of("ClassifyPlayService:key_pause"), deliver());
        assertFalse(ClassifyPlayService.playing);
        assertFalse(ClassifyPlayService.players.values().iterator().next().isPlaying());

        // The stopwatch is the third timer page.
        screen.classifyPager.setCurrentItem(2);
        idle(0);
        CountFragment stopwatch = page(screen, CountFragment.class);
        stopwatch.startText.performClick();
        assertEquals(List.of("TimeService:key_count_start"), deliver());
        idle(1000);
        long counted = TimeService.elapsedMs;
        // One second of clock with 100 ms of slack either way for the timer's ticks.
        assertTrue(String.valueOf(counted), counted >= 900 && counted <= 1100);
        // Under ten seconds shown.
        assertTrue(stopwatch.timeText.getText().toString().startsWith("00:00:0"));
        stopwatch.pauseText.performClick();
        assertEquals(List.of("TimeService:key_count_pause"), deliver());
        idle(1000);
        assertEquals("stopped", counted, TimeService.elapsedMs);
        assertEquals(View.VISIBLE, stopwatch.startText.getVisibility());
    }

    @Test
    public void customSceneIsSavedForTheUserAndListedOnHome() throws Exception {
        login(0);
        IndexActivity index = home();
        SceneFragment home = scenes(index);
        // The last tile on home is the custom scene tile; once logged in it starts the sound
        // picker for a result.
        tap(home.recyclerView, home.sceneAdapter.getItemCount() - 1);
        Intent pickIntent = shadowOf(index).getNextStartedActivityForResult().intent;
        CustomSelectSoundActivity pick = open(CustomSelectSoundActivity.class, pickIntent);
        // The picker loads its three categories from the server.
        await("sounds", () -> pick.soundAdapters != null && pick.soundAdapters.size() == 3);
        tap(pageList(pick.viewPager, pick.soundAdapters.get(0)), 0);
        tap(pageList(pick.viewPager, pick.soundAdapters.get(0)), 1);
        // The next button counts the picked sounds.
        assertEquals("下一步(2)", pick.nextButton.getText().toString());
        pick.nextButton.performClick();
        Intent titleIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
        CustomSceneTitleActivity title = open(CustomSceneTitleActivity.class, titleIntent);
        title.titleEditText.setText("我的夜晚");
        title.nextButton.performClick();
        Intent coverIntent = shadowOf(title).getNextStartedActivityForResult().intent;
        CustomSelectCoverActivity cover = open(CustomSelectCoverActivity.class, coverIntent);
        // Three cover icons come from the server; complete stays disabled until one is picked.
        await("icons", () -> cover.pictureAdapter.getItemCount() == 3);
        assertFalse("no cover yet", cover.completeButton.isEnabled());
        tap(cover.recyclerView, 1);
        cover.completeButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        // Completing saved the scene locally for the test user before any result reached home,
        // with the picked icon's full URL, the second in the list, as its image.
        List<SceneDB> rows = LitePal.where("userId = ?", String.valueOf(USER)).find(SceneDB.class);
        assertEquals(1, rows.size());
        assertEquals("我的夜晚", rows.get(0).getName());
        assertEquals(server.baseUrl() + "/media/icon2.png", rows.get(0).getImage());

        // the flow closes back to home, which lists the new scene before the custom tile
        shadowOf(title).receiveResult(coverIntent, Activity.RESULT_OK, null);
        // Each result is handed back by hand, innermost first, since Robolectric does not pass
        // results between activities; title and picker close on success.
        shadowOf(pick).receiveResult(titleIntent, Activity.RESULT_OK, null);
        assertTrue(title.isFinishing() && pick.isFinishing());
        shadowOf(index).receiveResult(pickIntent, Activity.RESULT_OK, null);
        List<String> names = sceneNames(index);
        // The new scene sits just before the custom tile, which stays last.
        assertEquals("我的夜晚", names.get(names.size() - 2));
        tap(home.recyclerView, names.size() - 2);
        SceneDetailActivity detail = open(SceneDetailActivity.class, shadowOf(index).getNextStartedActivity());
        // A new scene has no plays yet and no description.
        assertEquals("no play count yet", "2个声音", detail.countText.getText().toString());
        assertEquals(View.GONE, detail.descText.getVisibility());
        assertEquals(List.of("海浪", "细雨"), names(detail.soundAdapter.getItems()));
    }

    @Test
    public void customSceneNeedsALoginAllowedSoundsAndATitle() throws Exception {
        IndexActivity index = home();
        SceneFragment home = scenes(index);
        tap(home.recyclerView, home.sceneAdapter.getItemCount() - 1);
        // Not logged in, the custom tile opens the login screen.
        assertEquals(LoginV3Activity.class.getName(), started(index));
        assertNull("no sound picker", shadowOf(index).getNextStartedActivity());

        login(0);
        tap(home.recyclerView, home.sceneAdapter.getItemCount() - 1);
        CustomSelectSoundActivity pick = open(CustomSelectSoundActivity.class,
                shadowOf(index).getNextStartedActivityForResult().intent);
        await("sounds", () -> pick.soundAdapters != null && pick.soundAdapters.size() == 3);
        tap(pageList(pick.viewPager, pick.soundAdapters.get(0)), 2);
        assertEquals("a VIP sound is for VIP users", VipCenterActivity.class.getName(), started(pick));
        // The refused VIP sound is not selected, so next stays disabled until an allowed sound is
        // tapped.
        assertFalse(pick.soundAdapters.get(0).getItems().get(2).isSelect());
        assertFalse(pick.nextButton.isEnabled());
        tap(pageList(pick.viewPager, pick.soundAdapters.get(0)), 0);
        pick.nextButton.performClick();

        CustomSceneTitleActivity title = open(CustomSceneTitleActivity.class,
                shadowOf(pick).getNextStartedActivityForResult().intent);
        assertFalse("no title yet", title.nextButton.isEnabled());
        // A title of spaces alone is refused: the cover screen closes as soon as it starts.
        title.titleEditText.setText("   ");
        title.nextButton.performClick();
        CustomSelectCoverActivity cover = open(CustomSelectCoverActivity.class,
                shadowOf(title).getNextStartedActivityForResult().intent);
        assertTrue("a blank title is refused", cover.isFinishing());
    }

    @Test
    public void hoverBarShowsThePlayingSceneAndControlsIt() throws Exception {
        IndexActivity index = home();
        playScene(index);
        // A second lets the hover bar pick up the playing scene and its first sound.
        idle(1000);
        assertEquals(View.VISIBLE, index.hoverBar.getVisibility());
        assertEquals("细雨", index.nameText.getText().toString());
        // Pausing from the bar reaches the scene player and swaps the pause button for play.
        index.pauseButton.performClick();
        assertEquals(List.of("ScenePlayService:key_pause"), deliver());
        assertEquals(2, ScenePlayService.getPlayState());
        idle(1000);
        assertEquals(View.VISIBLE, index.playButton.getVisibility());

        // Next moves to the second sound and resumes playback.
        index.nextButton.performClick();
        assertEquals(List.of("ScenePlayService:key_index"), deliver());
        idle(1000);
        assertEquals("壁炉", index.nameText.getText().toString());
        assertEquals(View.VISIBLE, index.pauseButton.getVisibility());
        index.nextButton.performClick();
        deliver();
        assertEquals("after the last sound comes the first", 0, ScenePlayService.index);

        // Tapping the bar opens the player on the playing scene; only ClassifyPlayService:key_stop
        // is delivered, with no key_data for the scene player.
        index.hoverBar.performClick();
        PlaySoundActivity player = open(PlaySoundActivity.class, shadowOf(index).getNextStartedActivity());
        ScenePlayFragment screen = (ScenePlayFragment) player.getSupportFragmentManager().getFragments().get(0);
        assertEquals("the player shows the playing scene without restarting it",
                List.of("ClassifyPlayService:key_stop"), deliver());
        assertEquals("雨夜", screen.scene.getName());

        // Stop from the bar ends playback, drops the player and, a second later, hides the bar.
        index.stopButton.performClick();
        assertEquals(List.of("ScenePlayService:key_stop"), deliver());
        assertNull(ScenePlayService.player);
        idle(1000);
        assertEquals(View.GONE, index.hoverBar.getVisibility());
    }
}
