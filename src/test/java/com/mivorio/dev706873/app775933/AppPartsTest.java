/*
 * Robolectric tests with native graphics that build real screens and check how the app's pieces
 * meet. Several assert through shared static state: FlurryAgent's events and properties,
 * InterstitialHelperBase's receiver fields, and TextureLimits. So the tests read the last event,
 * set the receiver flags they need, and reset the texture limits in a finally block. Idling the
 * main looper drives broadcasts, AsyncTask results and posted animations.
 */
package com.mivorio.dev706873.app775933;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

/** The parts that the app joins: home, analytics, interstitial, audio receiver, Glide, views and ad rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppPartsTest {
    private static final String PACKAGE = "com.mivorio.dev706873.app775933";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the most recent recorded event; throws IndexOutOfBoundsException if nothing has been
     * logged.
     */
    private static String lastEvent() {
        List<String> events = FlurryAgent.events;
        return events.get(events.size() - 1);
    }

    @Test
    public void homeListsTheSectionsAndSharesTheApp() {
        // setup runs the activity from create through resume and makes it visible, so the menu and
        // the rows exist.
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        assertEquals("Photo Gallery", home.getTitle().toString());
        assertTrue(home.getSupportActionBar().isShowing());
        assertEquals("not listed among the sections", -1, home.classIndex);
        RecyclerView sections = home.findViewById(R.id.recycler);
        // Every section gets a laid-out row, so the child count equals the array length; the first
        // row shows its manifest label.
        assertEquals(home.getResources().getStringArray(R.array.activity_000_classes).length, sections.getChildCount());
        assertEquals("Colours", ((TextView) sections.getChildAt(0)).getText().toString());

        Menu menu = shadowOf(home).getOptionsMenu();
        MenuItem share = menu.findItem(R.id.share);
        assertEquals("Share", share.getTitle().toString());
        assertTrue(share.getIcon() != null);
        // clickMenuItem returns true once the share item is handled, and the chooser is the next
        // activity started.
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + PACKAGE));

        // An id that no menu defines falls through every handler and returns false.
        assertFalse("an item that nothing handles", home.onOptionsItemSelected(new RoboMenuItem(12345)));
    }

    /** A home screen that hides its action bar. */
    public static class BarlessHome extends Home {
        @Override
        protected boolean shouldHideActionBar() {
            return true;
        }
    }

    @Test
    public void aDashboardCanHideItsActionBar() {
        // Only this hook differs from Home, so the hidden bar comes from shouldHideActionBar
        // alone.
        assertFalse(Robolectric.buildActivity(BarlessHome.class).setup().get().getSupportActionBar().isShowing());
    }

    @Test
    public void analyticsRecordsTheLaunchEachPageViewAndBannerAdsWhileTheSessionLasts() {
        // Set when the app started, before any activity, along with the app_launch event.
        assertEquals(PACKAGE, FlurryAgent.properties.get("package_name"));
        assertTrue(FlurryAgent.events.contains("app_launch {package_name=" + PACKAGE + "}"));

        // Each screen's setupActivity logs one page_view carrying its activity type and the
        // package.
        Robolectric.buildActivity(Gallery142554.class).setup();
        assertTrue(lastEvent().startsWith("page_view {"));
        assertTrue(lastEvent().contains("activity_type=Photo Index"));
        assertTrue(lastEvent().contains("package_name=" + PACKAGE));
        Robolectric.buildActivity(Home.class).setup();
        assertTrue(lastEvent().contains("activity_type=Dashboard"));

        AnalyticsHelper.logBannerAd();
        assertEquals("banner_ad {package_name=" + PACKAGE + "}", lastEvent());
        // The banner event is also written to the log under the FlurryAgent tag.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(ShadowLog.getLogsForTag("FlurryAgent").size() - 1).msg.contains("banner_ad"));

        assertTrue(AnalyticsHelper.isAnalyticsEnabled());
        AnalyticsHelper.endSession();
        assertFalse(AnalyticsHelper.isAnalyticsEnabled());
        // Events are counted before and after, so any logging past endSession would show as a
        // longer list.
        int count = FlurryAgent.events.size();
        AnalyticsHelper.logBannerAd();
        AnalyticsHelper.logPageView("Photo");
        assertEquals("nothing is logged outside a session", count, FlurryAgent.events.size());
    }

    @Test
    public void navigatorOpensAtOnceWhenNoAdIsAvailableAndRefreshesTheBanner() {
        Gallery142554 gallery = Robolectric.buildActivity(Gallery142554.class).setup().get();
        Intent intent = new Intent(gallery, Gallery142554_Content.class);

        // With no interstitial available, the helper runs the action at once instead of waiting
        // for ad callbacks.
        Navigator.startActivity(gallery, intent);

        assertSame(intent, shadowOf(gallery).getNextStartedActivity());
        // The last AdBannerHelper log records a refresh that found no ad.
        assertEquals("refresh: no ad served", ShadowLog.getLogsForTag("AdBannerHelper").get(ShadowLog.getLogsForTag("AdBannerHelper").size() - 1).msg);
    }

    /** An interstitial whose ad state and availability the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean available;

        Interstitial(int state, boolean available) {
            this.state = state;
            this.available = available;
        }

        @Override protected boolean canShowFor(Activity activity) { return true; }
        @Override protected int getAdState() { return state; }
        @Override protected boolean isAvailable() { return available; }
        /**
         * Loaded mirrors availability, and loadAd does nothing, so no real ad request is made.
         */
        @Override protected boolean isLoaded() { return available; }
        @Override protected void loadAd() { }
    }

    @Test
    public void interstitialRunsTheActionOnceAtThePointItsStateNames() {
        // {state, ad available, runs at showInterstitial, then at onAdShown, then at onAdClosed}
        int[][] cases = {
                {AdState.RUN_BEFORE_SHOW, 1, 1, 1, 1},
                {AdState.RUN_AFTER_SHOW, 1, 1, 1, 1},
                {AdState.RUN_ON_SHOWN, 1, 0, 1, 1},
                {AdState.RUN_ON_SHOWN_OR_CLOSED, 1, 0, 0, 1},
                {AdState.RUN_ON_SHOWN, 0, 1, 1, 1},
        };
        // A worked case: RUN_ON_SHOWN with an ad runs nothing at show, runs once at onAdShown and
        // does not run again at close, so the counts go 0, 1, 1. Without an ad it runs at once,
        // giving 1, 1, 1.
        for (int[] c : cases) {
            final int[] runs = {0};
            Interstitial interstitial = new Interstitial(c[0], c[1] == 1);
            Runnable action = () -> runs[0]++;
            assertEquals(c[1] == 1, interstitial.showInterstitial(action));
            assertEquals("state " + c[0] + " at show", c[2], runs[0]);
            // This state skips onAdShown, so the close alone must run the action.
            if (c[0] == AdState.RUN_ON_SHOWN_OR_CLOSED) {
                interstitial.onAdClosed();
                assertEquals(c[4], runs[0]);
            } else {
                interstitial.onAdShown();
                assertEquals("state " + c[0] + " when shown", c[3], runs[0]);
                interstitial.onAdClosed();
                assertEquals("state " + c[0] + " when closed", c[4], runs[0]);
            }
        }
    }

    @Test
    public void audioReceiverIsRegisteredAndKeepsTheFirstPausedItemWhileAwaited() {
        // MivorioApplication.onCreate has given the helper the application context.
        assertSame(app, InterstitialHelperBase.appContext);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver == InterstitialHelperBase.audioReceiver;
        }
        assertTrue(registered);

        AudioItem first = new AudioItem();
        // The test sets both flags itself rather than relying on earlier state.
        InterstitialHelperBase.pendingAudio = null;
        InterstitialHelperBase.awaitingAudio = true;
        app.sendBroadcast(new PausedBroadcast(first));
        app.sendBroadcast(new PausedBroadcast(new AudioItem()));
        // Broadcasts are delivered on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The first Paused item is kept and the wait ends, so the second broadcast does not
        // replace it.
        assertSame(first, InterstitialHelperBase.pendingAudio);
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }

    /**
     * The audio service's Paused broadcast. The code hides the action and extras' names as empty
     * strings, so one plain intent cannot hold both extras; this one answers each as the service's.
     */
    private static final class PausedBroadcast extends Intent {
        private final AudioItem item;

        PausedBroadcast(AudioItem item) {
            super("");
            this.item = item;
        }

        @Override
        public String getStringExtra(String name) {
            return PlaybackEvents.PlaybackState.Paused.name();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends Parcelable> T getParcelableExtra(String name) {
            // Any parcelable extra name gets the item. The cast is unchecked, so a caller that
            // asks for another type fails at its own assignment.
            return (T) item;
        }
    }

    @Test
    public void glideAppliesTheModuleThatTheManifestRegisters() throws Exception {
        // getDecodeFormat is not public, so it is reached by reflection on Glide's class.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        // Glide.get builds the singleton with the manifest's module, which must choose ARGB_8888.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app)));
    }

    @Test
    public void photosAreDecodedWithinTheTextureLimitsThatThePhotoScreenRecords() throws Exception {
        Gallery142554_Content content = Robolectric.buildActivity(Gallery142554_Content.class).setup().get();
        // The pager's parent is the screen's root layout, expected to be a
        // MaxTextureSizeLinearLayout.
        View root = (View) content.pager.getParent();
        assertTrue(root instanceof MaxTextureSizeLinearLayout);
        try {
            ((MaxTextureSizeLinearLayout) root).onDraw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) {
                @Override public boolean isHardwareAccelerated() { return true; }
                @Override public int getMaximumBitmapWidth() { return 100; }
                @Override public int getMaximumBitmapHeight() { return 50; }
            });
            assertEquals(100, TextureLimits.maxBitmapWidth);
            assertEquals(50, TextureLimits.maxBitmapHeight);

            String path = "Gallery142554/gallery_775933_706873_142554/violet.jpg";
            final ImageView photo = new ImageView(content);
            photo.setTag(path);
            new ImageLoadTask(photo, path).execute();
            // The decode runs on an AsyncTask, so the test waits until onPostExecute has set the
            // drawable.
            Screens.idleUntil(() -> photo.getDrawable() != null);
            Bitmap decoded = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            // The 100x50 limit forces a power-of-two downsample; a width above 0 shows that a real
            // decode took place.
            assertTrue(decoded.getWidth() <= 100 && decoded.getHeight() <= 50);
            assertTrue(decoded.getWidth() > 0);

            // A view that has moved on to another photo keeps it.
            final ImageView moved = new ImageView(content);
            moved.setTag("Gallery142554/gallery_775933_706873_142554/red.jpg");
            // Same path as before, but the view's tag names another photo, so onPostExecute must
            // leave the view empty.
            final ImageLoadTask task = new ImageLoadTask(moved, path);
            task.execute();
            Screens.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            assertNull(moved.getDrawable());
        } finally {
            // Reset so that later decodes in the same process are not bounded by this test's
            // limits.
            TextureLimits.maxBitmapWidth = 0;
            TextureLimits.maxBitmapHeight = 0;
        }
    }

    @Test
    public void captionTogglesAnimateThePageInViewOnly() {
        Gallery142554_Content content = Robolectric.buildActivity(Gallery142554_Content.class).setup().get();
        // instantiateItem returns the fragments for pages 0 and 1, both of which the pager has
        // already given views.
        View caption = ((PhotoViewerFragment) content.pagerAdapter.instantiateItem(content.pager, 0)).getView().findViewById(R.id.caption);
        View nextCaption = ((PhotoViewerFragment) content.pagerAdapter.instantiateItem(content.pager, 1)).getView().findViewById(R.id.caption);

        shadowOf(content).clickMenuItem(R.id.captions);
        assertNull("started from the caption view's queue", caption.getAnimation());
        // Runs main-looper tasks one at a time, at most 20, so a missing fade fails the assert
        // below instead of looping forever.
        for (int i = 0; i < 20 && caption.getAnimation() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertTrue(caption.getAnimation() instanceof AlphaAnimation);
        assertEquals(View.INVISIBLE, caption.getVisibility());
        // The off-screen page updates its visibility without a fade.
        assertNull(nextCaption.getAnimation());
        assertEquals(View.INVISIBLE, nextCaption.getVisibility());
    }

    @Test
    public void gridDropsItsAdapterWhenItLeavesTheWindow() {
        ActivityController<Gallery142554> controller = Robolectric.buildActivity(Gallery142554.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler);
        assertTrue(grid instanceof DetachingRecyclerView);
        assertTrue(grid.getChildCount() > 0);

        // Destroying the activity detaches the grid from the window, which must drop its adapter
        // and with it every row.
        controller.pause().stop().destroy();

        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void nullAdRulesNeverPlaceAnAd() {
        Activity activity = Robolectric.buildActivity(Home.class).setup().get();
        View content = activity.findViewById(R.id.recycler);
        // The test shares the null rules' package, so it can call their protected methods.
        for (AdRule rule : new AdRule[]{new NullAdRuleOne(), new NullAdRuleTwo(), new NullAdRuleThree(), new NullAdRuleFour()}) {
            assertFalse(rule.isEnabled());
            assertFalse(rule.isViewEligible(activity, content));
            // Home's recycler serves both as the view that is checked and as the parent for
            // injection at position 0.
            assertFalse(rule.injectAd(activity, (RecyclerView) content, 0));
        }
    }
}
