/*
 * Drives the categories screen through the bottom navigation against the content server, with one
 * folder per category. Content.reset empties the server's folder before each test, so the
 * categories come only from that test's own Content.add calls.
 */
package com.mibera.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.util.Constants;
import com.example.util.WallpaperDatabase;
import com.tdg.salman.khan.walls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    @Before
    public void setUp() throws Exception {
        Content.reset();
    }

    @Test
    public void pagesThroughTheCategoriesAndShowsTheCacheOffline() throws Exception {
        // Twelve one-file categories; the first load should show 10 and scrolling to the end
        // should bring the other 2.
        for (int i = 0; i < 12; i++) {
            Content.add("category" + i, 1);
        }
        MainActivity activity = Content.open(R.id.nav_categories);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_cat);
        assertEquals(10, list.getAdapter().getItemCount());
        Content.scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        // Every loaded category must also land in the cat cache.
        assertEquals(12, new WallpaperDatabase(activity).getCategories("cat").size());

        // With no active network, a newly opened screen must fill the list from the cat cache
        // alone.
        Content.offline();
        list = (RecyclerView) Content.open(R.id.nav_categories).findViewById(R.id.recyclerView_cat);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeAFailedPageArrivesDoesNotCrash() throws Exception {
        for (int i = 0; i < 12; i++) {
            Content.add("category" + i, 1);
        }
        MainActivity activity = Content.open(R.id.nav_categories);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_cat);
        // Reaching position 9, the last item of the first page, schedules the next page load.
        list.scrollToPosition(9);
        Content.idle();
        String categoryUrl = Constants.categoryUrl;
        try {
            // The next page request now gets an error status and so no body.
            Constants.categoryUrl = Constants.serverUrl + "files/missing";
            // Leaves the screen before the delayed load runs. The wait below lets that load fail
            // after the fragment is gone, and the test passes if nothing throws.
            activity.findViewById(R.id.nav_latest).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } finally {
            // Constants is shared static state, so the feed URL is restored even if the test
            // fails.
            Constants.categoryUrl = categoryUrl;
        }
    }

    @Test
    public void tappingACategoryShowsItsWallpapersUnderItsName() throws Exception {
        Content.add("city", 3);
        Content.add("nature", 2);
        MainActivity activity = Content.open(R.id.nav_categories);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_cat);
        // The second row, expected to be the nature category.
        View nature = list.getChildAt(1);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point and time form a single tap for
            // RecyclerItemClickListener.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, nature.getLeft() + 1, nature.getTop() + 1, 0));
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryItem.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent; Constants must already hold nature's id and name at this
        // point.
        CategoryItem item = Robolectric.buildActivity(CategoryItem.class, started).setup().get();
        // Runs the posted onPostExecute so that the adapter is set.
        Content.idle();
        assertEquals("nature", item.getTitle());
        assertEquals(2, ((RecyclerView) item.findViewById(R.id.recyclerView_latest)).getAdapter().getItemCount());
    }
}
