/*
 * Robolectric tests of the latest-wallpapers screen: the first pages a 25-item feed in steps of
 * ten, expects a no-more-data toast once everything is shown, and expects all 25 again after
 * reopening offline; the second points the feed at a missing file and then at truncated JSON.
 */
package com.mibera.wallpaper;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.util.Constants;
import com.tdg.salman.khan.walls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LatestWallpapersFragmentTest {

    @Before
    public void setUp() throws Exception {
        Content.reset();
    }

    @Test
    public void pagesThroughTheFeedAndShowsTheCacheOffline() throws Exception {
        // 25 items give pages of 10, 10 and 5, so the counts run 10, 20, 25.
        Content.add("city", 25);
        MainActivity activity = Content.open(R.id.nav_latest);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_latest);
        assertEquals(10, list.getAdapter().getItemCount());

        Content.scrollToEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
        Content.scrollToEnd(list);
        assertEquals(25, list.getAdapter().getItemCount());
        Content.scrollToEnd(list);
        // A third scroll at 25 of 25 loads nothing new and should only raise the no-more-data
        // toast.
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        Content.offline();
        list = (RecyclerView) Content.open(R.id.nav_latest).findViewById(R.id.recyclerView_latest);
        // Offline, the list should hold all 25 items seen online, not just the first page.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void failedOrMalformedResponseLeavesNoList() throws Exception {
        // Constants.latestUrl is static and shared across tests, so it is saved here and restored
        // in finally even when an assertion fails.
        String latestUrl = Constants.latestUrl;
        try {
            Constants.latestUrl = Constants.serverUrl + "files/missing";
            MainActivity activity = Content.open(R.id.nav_latest);
            assertEquals(activity.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());

            // The body stops right after the key, so it cannot be parsed; this reaches the
            // empty-list text rather than the not-found toast.
            Files.write(new File(Content.ROOT, "malformed").toPath(), "{\"HD_WALLPAPER\":".getBytes());
            Constants.latestUrl = Constants.serverUrl + "files/malformed";
            TextView emptyView = (TextView) Content.open(R.id.nav_latest).findViewById(R.id.textView1);
            assertEquals(View.VISIBLE, emptyView.getVisibility());
            assertEquals(activity.getString(R.string.no_latest), emptyView.getText().toString());
        } finally {
            Constants.latestUrl = latestUrl;
        }
    }
}
