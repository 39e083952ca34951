/*
 * Hosts one top-level fragment at a time in R.id.frame and switches it from the bottom navigation.
 * Each selection builds a new fragment and replaces the current one, so no screen keeps its state
 * after the user switches away.
 */
package com.mibera.wallpaper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.tdg.salman.khan.walls.R;

/**
 * The launcher: a frame for the four top screens and a bottom bar that switches between them.
 * The latest wallpapers show first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                switch (item.getItemId()) {
                    case R.id.nav_gifs:
                        fragment = new LatestGifsFragment();
                        break;
                    case R.id.nav_categories:
                        fragment = new CategoriesFragment();
                        break;
                    case R.id.nav_favorites:
                        fragment = new FavoriteFragment();
                        break;
                    default:
                        // nav_latest, and any other id, leads to the latest wallpapers screen.
                        fragment = new LatestWallpapersFragment();
                }
                // replace removes the previous fragment and its views from the frame.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
                return true;
            }
        });
        if (savedInstanceState == null) {
            // Selecting the item calls the listener above, which adds the first fragment. After
            // recreation the fragment manager restores the current fragment, so doing this again
            // would replace it.
            navigation.setSelectedItemId(R.id.nav_latest);
        }
    }
}
