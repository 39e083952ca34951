/*
 * Robolectric test of the GIF screen: with twelve GIFs in the feed it expects a first page of ten,
 * the remaining two after scrolling to the end, and a toast asking for the network when the screen
 * is opened again offline.
 */
package com.mibera.wallpaper;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.tdg.salman.khan.walls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LatestGifsFragmentTest {

    @Before
    public void setUp() throws Exception {
        Content.reset();
    }

    @Test
    public void pagesThroughTheFeedAndAsksForTheNetworkOffline() throws Exception {
        // Twelve items make the second page partial: 10 are shown first, then 12 - 10 = 2 more
        // after one scroll.
        Content.add("gifs", 12);
        MainActivity activity = Content.open(R.id.nav_gifs);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_latest);
        assertEquals(10, list.getAdapter().getItemCount());
        Content.scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());

        Content.offline();
        Content.open(R.id.nav_gifs);
        assertEquals(activity.getString(R.string.connect_net_load_gif), ShadowToast.getTextOfLatestToast());
    }
}
