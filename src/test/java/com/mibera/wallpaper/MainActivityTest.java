/*
 * Robolectric test that the app's launch intent starts MainActivity on the latest-wallpapers
 * screen and that clicking each navigation item puts the matching fragment into the frame
 * container, ending back on the latest screen.
 */
package com.mibera.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.tdg.salman.khan.walls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnLatestWallpapersAndNavigatesToEachScreen() {
        // Resolving the launch intent through the package manager checks that the launcher entry
        // points at MainActivity, not merely that the class can start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tdg.salman.khan.walls");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(shown(activity) instanceof LatestWallpapersFragment);

        activity.findViewById(R.id.nav_gifs).performClick();
        assertTrue(shown(activity) instanceof LatestGifsFragment);
        activity.findViewById(R.id.nav_categories).performClick();
        assertTrue(shown(activity) instanceof CategoriesFragment);
        activity.findViewById(R.id.nav_favorites).performClick();
        assertTrue(shown(activity) instanceof FavoriteFragment);
        activity.findViewById(R.id.nav_latest).performClick();
        assertTrue(shown(activity) instanceof LatestWallpapersFragment);
    }

    private static Fragment shown(MainActivity activity) {
        // Fragment transactions from a click are posted to the main looper; idling it first lets
        // findFragmentById see the new fragment instead of the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }
}
