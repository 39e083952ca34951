package com.mibera.wallpaper;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.util.Constants;
import com.tdg.salman.khan.walls.R;

/**
 * Hosts two tabs of favorites: wallpapers and GIFs.
 */
public class FavoriteFragment extends Fragment {
    private TabLayout tabLayout;
    public static ViewPager viewPager;
    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favorite,
                container, false);
        setHasOptionsMenu(true);

        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager_fav);
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(Constants.themeColor);
        tabLayout.setupWithViewPager(viewPager);

        // The pages are managed by this fragment's child manager, so they go with it.
        FavoritePagerAdapter adapter = new FavoritePagerAdapter(getChildFragmentManager());
        // The pager has only two pages, so a limit of 2 covers all of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        return rootView;
    }

    class FavoritePagerAdapter extends FragmentStatePagerAdapter {

        public FavoritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gives the wallpapers list and any other position gives the GIF list. This
         * must stay in step with getCount() returning 2 and with the titles below.
         */
        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                FavoriteWallpapersFragment frag_obj = new FavoriteWallpapersFragment();
                return frag_obj.newInstance();
            }else{
                FavoriteImagesFragment frag_obj = new FavoriteImagesFragment();
                return frag_obj.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Titles follow the same split as getItem(int): 0 is wallpapers, anything else is GIFs.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0) {
                return getResources().getString(R.string.wallpapers);
            }
            else{
                return getResources().getString(R.string.gifs);
            }
        }
    }

}
