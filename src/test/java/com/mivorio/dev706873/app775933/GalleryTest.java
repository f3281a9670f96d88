/*
 * Drives the gallery through Robolectric as a user would, building each activity from the intent
 * that the previous screen recorded. openGallery starts Home, clicks its first section entry and
 * builds Gallery142554 from the started intent. openPhoto goes one step further: it clicks a
 * thumbnail and builds Gallery142554_Content from the next intent. page and text reach into the
 * pager's fragments so the tests can read a page's views. The tests check the section title, the
 * grid's layout and decoding, the page that opens, swiping, and the caption toggle across live
 * pages and recreation.
 */
package com.mivorio.dev706873.app775933;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The gallery as a user goes through it: home, thumbnail grid, photo pages and captions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The page titles in order, 0 to 5; pagesShowEachPhotoAndMoveOnSwipes also takes TITLES.length
     * as the number of pages.
     */
    private static final String[] TITLES = {"Red", "Orange", "Yellow", "Green", "Blue", "Violet"};

    private static Gallery142554 openGallery() {
        // setup() runs the activity through create, start, resume and visible, so the RecyclerView
        // has laid out its children before getChildAt(0) is called.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView sections = home.findViewById(R.id.recycler);
        sections.getChildAt(0).performClick();
        // Robolectric only records the intent a click starts, so the test builds the next activity
        // itself from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery142554.class, intent).setup().get();
    }

    private static ActivityController<Gallery142554_Content> openPhoto(int thumbnail) {
        RecyclerView grid = openGallery().findViewById(R.id.recycler);
        grid.getChildAt(thumbnail).performClick();
        // The grid's context is the gallery activity, and that activity's shadow holds the intent
        // recorded by the thumbnail click.
        Intent intent = shadowOf((Gallery142554) grid.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery142554_Content.class, intent).setup();
    }

    private static View page(Gallery142554_Content content, int position) {
        // The cast assumes pagerAdapter gives PhotoViewerFragment pages; getView() is only
        // non-null for a page whose fragment has created its view.
        return ((PhotoViewerFragment) content.pagerAdapter.instantiateItem(content.pager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void homeEntryOpensTheGallery() {
        Gallery142554 gallery = openGallery();

        assertEquals("Colours", gallery.getTitle().toString());
        assertNotNull(gallery.findViewById(R.id.recycler));
    }

    @Test
    public void gridShowsEachPhotoDecodedInSquareCellsOfTheComputedSize() throws Exception {
        Gallery142554 gallery = openGallery();
        final RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Photos decode in the background, so the main looper is run until every visible cell has
        // a drawable.
        Screens.idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        // Robolectric's 320x470 px screen: thumbnails of min(320, 470) / 3 = 106 px round up to 4
        // columns, which makes them 320 / 4 = 80 px; SpacingDecoration's 4 dp puts 2 px round each.
        String[] files = gallery.getResources().getStringArray(R.array.Gallery142554_photo_index_files);
        // Every photo must be on screen at once, since cells are read by child index and a cell
        // scrolled away would not be a child.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            View cell = grid.getChildAt(i);
            ImageView thumbnail = cell.findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getWidth());
            assertEquals(80, thumbnail.getHeight());
            // Cell i sits in column i % 4 and row i / 4; for i = 5 that is left 1 * 80 + 2 = 82
            // and top 1 * 84 + 2 = 86, since each row steps 80 px plus 2 px above and 2 px below.
            assertEquals(i % 4 * 80 + 2, cell.getLeft());
            assertEquals(i / 4 * 84 + 2, cell.getTop());
            // The reference pixel comes from decoding the asset directly, so a thumbnail shown in
            // the wrong cell fails the comparison.
            int expected = BitmapFactory.decodeStream(gallery.getAssets().open("Gallery142554/gallery_775933_706873_142554/" + files[i])).getPixel(10, 10);
            // A zero reference pixel would let an empty bitmap match, so this rules that out
            // first.
            assertNotEquals(0, expected);
            assertEquals(expected, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(10, 10));
        }

        // A second bind of the same path is served from the cache at once.
        Gallery142554.PhotoAdapter.PhotoViewHolder holder = new Gallery142554.PhotoAdapter.PhotoViewHolder(
                gallery.getLayoutInflater().inflate(R.layout.index_grid_entry, grid, false), 80, gallery);
        // The new holder has the same 80 px size as the grid's cells, so this bind asks for the
        // same path and size the grid already loaded.
        gallery.adapter.onBindViewHolder(holder, 1);
        // On a cache hit the bind leaves the view's tag null, and the next line checks it got the
        // very drawable the grid's cell shows, not just equal pixels.
        assertNull(holder.thumbnail.getTag());
        assertSame(((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable(), holder.thumbnail.getDrawable());
    }

    @Test
    public void tappingAThumbnailOpensThatPhoto() {
        Gallery142554_Content content = openPhoto(3).get();

        // Thumbnail 3 opens the pager on page 3.
        assertEquals(3, content.pager.getCurrentItem());
        int[] location = new int[2];
        content.pager.getLocationInWindow(location);
        // The pager's top in the window must equal the action bar's height, so the page starts
        // right below the bar without overlapping it.
        assertEquals("the pinned theme keeps the page below the action bar", content.getSupportActionBar().getHeight(), location[1]);
        assertEquals("Green", text(page(content, 3), R.id.title));
        assertEquals("A field of green.", text(page(content, 3), R.id.caption));
    }

    @Test
    public void pagesShowEachPhotoAndMoveOnSwipes() throws Exception {
        final Gallery142554_Content content = openPhoto(0).get();
        for (int i = 0; i < TITLES.length; i++) {
            // Each page is scrolled to in turn, and the loop waits for its photo to decode before
            // reading it.
            content.pager.setCurrentItem(i, true);
            final ImageView photo = page(content, i).findViewById(R.id.photo);
            Screens.idleUntil(() -> photo.getDrawable() != null);
            assertEquals(TITLES[i], text(page(content, i), R.id.title));
            assertEquals(View.VISIBLE, page(content, i).findViewById(R.id.caption).getVisibility());
        }

        // Jumps to page 1 without animation so the swipes start from a known page.
        content.pager.setCurrentItem(1, false);
        // A pending page of 4 is set so the next swipe can show that a drag wins over it and
        // clears it.
        content.pager.pendingPage = 4;
        // A 200 px drag to the left moves on by one page, to 2, not to the pending 4.
        swipe(content.pager, 250, 50);
        assertEquals(2, content.pager.getCurrentItem());
        assertNull(content.pager.pendingPage);
        // A 200 px drag to the right goes back to page 1.
        swipe(content.pager, 50, 250);
        assertEquals(1, content.pager.getCurrentItem());
        swipe(content.pager, 200, 150);
        assertEquals("a short drag leaves the page", 1, content.pager.getCurrentItem());
    }

    /**
     * Sends a down, two moves and an up, 100 ms apart along y = 200, then idles the main looper so
     * the settling scroll finishes before the caller reads the current item.
     */
    private static void swipe(View pager, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, toX, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, toX, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void captionsHideAndShowOnEveryLivePageAndSurviveRecreation() {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<Gallery142554_Content> controller = openPhoto(2);
        Gallery142554_Content content = controller.get();

        // One menu click hides the captions on pages 1 to 3, the current page 2 and both its
        // neighbours.
        shadowOf(content).clickMenuItem(R.id.captions);
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.INVISIBLE, page(content, i).findViewById(R.id.caption).getVisibility());
        }

        // Dragging brings the page coming into view in line with the captions.
        PhotoViewerFragment next = (PhotoViewerFragment) content.pagerAdapter.instantiateItem(content.pager, 3);
        next.setCaptionVisible(true, false);
        long time = SystemClock.uptimeMillis();
        // A 50 px drag to the left that is not released yet; the check runs mid-drag, before the
        // up event.
        content.pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 250, 200, 0));
        content.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 220, 200, 0));
        content.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, 200, 200, 0));
        assertEquals(View.INVISIBLE, next.getView().findViewById(R.id.caption).getVisibility());
        content.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 200, 200, 0));

        // recreate() destroys the activity and builds a new one, so the hidden state must come
        // through saved state, not a field of the old instance.
        content = controller.recreate().get();
        assertEquals(View.INVISIBLE, page(content, 2).findViewById(R.id.caption).getVisibility());

        // A second click shows the captions again on all three live pages.
        shadowOf(content).clickMenuItem(R.id.captions);
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.VISIBLE, page(content, i).findViewById(R.id.caption).getVisibility());
        }
    }
}
