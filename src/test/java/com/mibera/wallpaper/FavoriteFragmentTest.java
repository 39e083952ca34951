/*
 * Checks the favorites screen. It must have two tabs and a Wallpapers page filled only from the
 * fav key. Its GIFs page must read the table again on resume and after the user switches screens
 * and back.
 */
package com.mibera.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.model.WallpaperModel;
import com.example.util.WallpaperDatabase;
import com.tdg.salman.khan.walls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Test
    public void listsTheStoredFavoritesUnderTwoTabs() {
        WallpaperDatabase cache = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"1", "2"}) {
            cache.addWallpaper(new WallpaperModel(id, "c", "image", "thumb", "city", "0"), "fav");
        }
        // Stored under latest, so it must not appear among the favorites.
        cache.addWallpaper(new WallpaperModel("3", "c", "image", "thumb", "city", "0"), "latest");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.nav_favorites).performClick();
        Content.idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("Wallpapers", tabs.getTabAt(0).getText());
        assertEquals("GIFs", tabs.getTabAt(1).getText());
        assertEquals(2, count(page(0)));
        // There are no favorite GIFs yet, so the GIFs page shows its empty text.
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.textView1).getVisibility());

        // Inserted with raw SQL in the favorite_gifs column order: id, image, total_views.
        cache.getWritableDatabase().execSQL("INSERT INTO favorite_gifs VALUES (?, ?, ?)", new Object[]{"g", "gif", "0"});
        // Pausing and resuming the activity must make the GIFs page read the table again.
        controller.pause().resume();
        assertEquals(1, count(page(1)));
        assertEquals(View.INVISIBLE, page(1).findViewById(R.id.textView1).getVisibility());

        // Leaving and coming back builds a new FavoriteFragment, which must still show the stored
        // GIF.
        activity.findViewById(R.id.nav_latest).performClick();
        activity.findViewById(R.id.nav_favorites).performClick();
        Content.idle();
        assertEquals(1, count(page(1)));
        // The pages go with the screen that held them, not with the activity.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof FavoriteWallpapersFragment || fragment instanceof FavoriteImagesFragment);
        }
    }

    private static View page(int position) {
        // Asks the adapter of the shared static FavoriteFragment.viewPager for the page at
        // position and returns that page's view.
        return ((Fragment) FavoriteFragment.viewPager.getAdapter().instantiateItem(FavoriteFragment.viewPager, position)).getView();
    }

    private static int count(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView_fav)).getAdapter().getItemCount();
    }
}
