/*
 * Lists the wallpapers saved under the "fav" cache tag in a two-column grid. They are reloaded
 * from the database whenever the fragment resumes or its pager page becomes visible. Each reload
 * replaces the list, sets a fresh adapter, then shows the empty-state text when nothing is saved.
 * The favorites field also marks that onCreateView has run, so reloads are skipped before the
 * views exist.
 */
package com.mibera.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.adapter.WallpaperAdapter;
import com.example.model.WallpaperModel;
import com.example.util.Constants;
import com.example.util.NetworkUtil;
import com.example.util.WallpaperDatabase;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

public class FavoriteWallpapersFragment extends Fragment {

    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    ArrayList<WallpaperModel> favorites;
    WallpaperAdapter adapter;
    WallpaperDatabase cache;
    TextView emptyView;
    NetworkUtil networkUtil;

    public FavoriteWallpapersFragment() {
        // Required empty public constructor
    }

    public FavoriteWallpapersFragment newInstance(){
        FavoriteWallpapersFragment fragment = new FavoriteWallpapersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_fav_img,
                container, false);

        cache = new WallpaperDatabase(getActivity());
        emptyView = (TextView)rootView.findViewById(R.id.textView1);
        networkUtil = new NetworkUtil(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows the adapter marks as full width take both grid columns; all other rows take
                // one, giving two per line.
                if(adapter.isFullWidth(position))
                    return gridLayoutManager.getSpanCount();
                else
                    return 1;
            }
        });

        // Fetch all the favorite items
        favorites = cache.getWallpapers("fav");

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView_fav);
        recyclerView.setHasFixedSize(true);

        // Set the LayoutManager to RecyclerView
        recyclerView.setLayoutManager(gridLayoutManager);

        // Set the adapter
        adapter = new WallpaperAdapter(getActivity(),
                favorites);
        // Sets the shared static flag for favorite lists; the latest and category lists set it
        // back to false when they build their views.
        Constants.isFavoriteList = true;
        recyclerView.setAdapter(adapter);

        emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onResume() {
        // The list is rebuilt from the database on each resume, so favorites added meanwhile show.
        if(favorites != null){
            // Fetch all the favorite items
            favorites = cache.getWallpapers("fav");

            // Set the adapter
            adapter = new WallpaperAdapter(getActivity(),
                    favorites);
            // The old adapter is replaced rather than notified, because favorites now refers to a
            // new list read from the database.
            recyclerView.setAdapter(adapter);

            emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onCreateView. At that point favorites, recyclerView and
        // emptyView are still null, so the reload runs only once the view exists.
        if(isVisibleToUser && favorites != null){
            // Fetch all the favorite items
            favorites = cache.getWallpapers("fav");

            // Set the adapter
            adapter = new WallpaperAdapter(getActivity(), favorites);
            recyclerView.setAdapter(adapter);

            emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
