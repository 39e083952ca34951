/*
 * Checks WallpaperDatabase's per-key lists: insertion order, ignored repeats and keys kept apart.
 */
package com.example.util;

import static org.junit.Assert.assertEquals;

import com.example.model.CategoryModel;
import com.example.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDatabaseTest {

    @Test
    public void keepsEachKeysListInOrderWithoutDuplicates() {
        WallpaperDatabase cache = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        // Adding b, a, b under latest must store b then a; the second b is ignored.
        for (String id : new String[]{"b", "a", "b"}) {
            cache.addWallpaper(new WallpaperModel(id, "c", "image-" + id, "thumb-" + id, "city", "0"), "latest");
        }
        // The same id under another key is a separate row and leaves latest at two items.
        cache.addWallpaper(new WallpaperModel("a", "c", "image-a", "thumb-a", "city", "0"), "fav");
        ArrayList<WallpaperModel> latest = cache.getWallpapers("latest");
        assertEquals(2, latest.size());
        assertEquals("b", latest.get(0).getId());
        assertEquals("thumb-a", latest.get(1).getThumbnail());
        assertEquals(1, cache.getWallpapers("fav").size());

        cache.addCategory(new CategoryModel("1", "city", "image", "thumb", "3"), "cat");
        cache.addCategory(new CategoryModel("1", "city", "image", "thumb", "3"), "cat");
        assertEquals(1, cache.getCategories("cat").size());
        // No category was added under latest, so that key's category list is empty.
        assertEquals(0, cache.getCategories("latest").size());
    }
}
