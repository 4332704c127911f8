/*
 * Covers the full-screen photo viewer, the video player, the banner detail screen and
 * BannerViewPager's paging on the shared BannerTimerManager, with a stub server serving the media
 * URLs. The photo test renders the window in native graphics mode and reads one pixel to confirm
 * which picture is on screen. The pager tests follow the pager's scheduledTask into and out of the
 * manager's shared task list as the pager is touched, detached, re-attached and destroyed.
 */
package com.belrirel.asmr;

import static com.belrirel.asmr.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import app.banner.timer.BannerTimerManager;
import app.banner.timer.BannerTimerTask;
import app.widget.LoadingDialog;
import com.privevia.assemble.views.viewpager.bannerviewpager.BannerPagerAdapter;
import com.privevia.assemble.views.viewpager.bannerviewpager.BannerViewPager;
import com.privevia.biz_base.ui.PhotoBigShowActivity;
import com.privevia.biz_base.ui.VideoPlayActivity;
import com.privevia.user.api.domain.TuokeBannerDO;
import com.privevia.user.ui.TuokeBannerDetailActivity;
import com.shizhefei.view.largeimage.LargeImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import stubs.server.StubServer;

/** The photo viewer, the video player, the banner detail screen and the banner pager. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Native graphics makes drawing produce real pixels, which the screenshot below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoViewerShowsThePictureAtTheGivenPositionAndCloses() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : List.of("photo0.png", "photo1.png", "photo2.png")) urls.add(server.baseUrl() + "/media/" + name);
        Intent intent = new Intent(app, PhotoBigShowActivity.class)
                .putStringArrayListExtra("extra_urls", urls).putExtra("extra_position", 1);
        PhotoBigShowActivity viewer = Robolectric.buildActivity(PhotoBigShowActivity.class, intent).setup().get();
        // The viewer opens at the position passed in the extra.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        await("pictures", () -> {
            for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
                // A page whose large image has not yet received its decoded bitmap keeps the wait
                // going.
                if (((LargeImageView) viewer.viewPager.getChildAt(i)).bitmap == null) return false;
            }
            // Also requires at least one page, so an empty pager cannot pass.
            return viewer.viewPager.getChildCount() > 0;
        });

        // the middle of the screen shows photo1.png, drawn in the colour the stub server gives it
        View screen = viewer.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The expected colour keeps the low 24 bits of the name's hashCode as RGB and sets the
        // alpha byte to 0xFF, fully opaque.
        assertEquals(0xFF000000 | ("photo1.png".hashCode() & 0xFFFFFF), shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));

        viewer.closeView.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoPlayerStartsTheGivenUrlAndFinishesOnAnEmptyOne() {
        String url = server.baseUrl() + "/media/clip.mp4";
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("extra_url", url)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoPath());
        // The player is told to start as soon as the screen opens.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // the loading dialog goes once the player is prepared
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(loading.isShowing());
        assertFalse(player.isFinishing());

        VideoPlayActivity empty = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("extra_url", "")).setup().get();
        // An empty URL makes the screen finish right away.
        assertTrue(empty.isFinishing());
    }

    @Test
    public void bannerDetailShowsTheGivenItemAndItsServiceButtonDialsThePhone() {
        ArrayList<TuokeBannerDO> banners = new ArrayList<>();
        for (String title : List.of("助眠课程", "白噪音专辑")) {
            TuokeBannerDO banner = new TuokeBannerDO();
            banner.title = title;
            // Phones differ only in their last digit: 0 for the first banner, 1 for the second.
            banner.contact_phone = "400-000-000" + banners.size();
            banners.add(banner);
        }
        Intent intent = new Intent(app, TuokeBannerDetailActivity.class)
                .putExtra("detail_list", banners).putExtra("position", 1);
        TuokeBannerDetailActivity detail = Robolectric.buildActivity(TuokeBannerDetailActivity.class, intent).setup().get();
        // Lets posted work, such as selecting the starting tab and page, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, detail.viewPager.getCurrentItem());
        assertEquals("白噪音专辑", detail.tabLayout.getTabAt(detail.tabLayout.getSelectedTabPosition()).getText().toString());
        View page = detail.pagerAdapter.getItem(1).getView();
        // Each page's view is a TextView showing its banner's title.
        assertEquals("白噪音专辑", ((TextView) page).getText().toString());

        // customer service dials the first banner's phone
        detail.customerServiceView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        // A tel: URI sent with ACTION_VIEW; the number belongs to banner 0 even though page 1 is
        // showing.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void bannerPagerTurnsItsPageOnItsTimerUntilTouched() throws Exception {
        BannerViewPager pager = new BannerViewPager(app, null);
        // An adapter subclass with no overrides is enough for paging.
        pager.setAdapter(new BannerPagerAdapter<String>() {
        });
        pager.startSchedule();
        // Starting the schedule registers the pager's task with the shared manager.
        assertTrue(BannerTimerManager.getInstance().tasks.contains(pager.scheduledTask));
        // the shared timer's first run comes after 5 s
        await("page turn", () -> pager.getCurrentItem() == 1);

        // A touch-down that reaches the intercept stops the schedule.
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(BannerTimerManager.getInstance().tasks.contains(pager.scheduledTask));
        // The task is taken out of the shared list and no longer marked as running.
        assertFalse(pager.scheduledTask.running);
    }

    @Test
    public void bannerPagerLeavesTheTimerWhenOffItsScreenAndTurnsAgainWhenBack() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        BannerViewPager pager = new BannerViewPager(screen.get(), null);
        pager.setAdapter(new BannerPagerAdapter<String>() {
        });
        // Attaching the pager to a window lets the detach and attach steps below affect its
        // schedule.
        screen.get().setContentView(pager);
        pager.startSchedule();
        List<BannerTimerTask> tasks = BannerTimerManager.getInstance().tasks;

        ViewGroup content = (ViewGroup) pager.getParent();
        BannerTimerTask first = pager.scheduledTask;
        content.removeView(pager);
        // Detaching the pager from its window removes its task.
        assertFalse(tasks.contains(first));
        content.addView(pager);
        // Re-attaching registers pager.scheduledTask again, so the test reads it afresh.
        assertTrue(tasks.contains(pager.scheduledTask));

        // the screen closed: the shared timer holds the pager no more
        BannerTimerTask second = pager.scheduledTask;
        screen.pause().stop().destroy();
        // Destroying the screen removes the task that was registered after re-attach.
        assertFalse(tasks.contains(second));
        assertFalse("already cancelled", second.cancel());
    }
}
