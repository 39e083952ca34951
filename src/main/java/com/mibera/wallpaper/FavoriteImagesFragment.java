package com.mibera.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.adapter.GifAdapter;
import com.example.model.GifModel;
import com.example.util.Constants;
import com.example.util.NetworkUtil;
import com.example.util.WallpaperDatabase;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

/**
 * Grid of favorite GIFs read from the local database; no network request is made.
 */
public class FavoriteImagesFragment extends Fragment {

    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    ArrayList<GifModel> favorites;
    GifAdapter adapter;
    WallpaperDatabase cache;
    TextView emptyView;
    NetworkUtil networkUtil;

    public FavoriteImagesFragment() {
        // Required empty public constructor
    }

    public FavoriteImagesFragment newInstance(){
        FavoriteImagesFragment fragment = new FavoriteImagesFragment();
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
        // Full-width positions span gridLayoutManager.getSpanCount(), and all others take one of the
        // two columns. The lookup reads adapter, which is assigned below before any layout runs.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(adapter.isFullWidth(position))
                    return gridLayoutManager.getSpanCount();
                else
                    return 1;
            }
        });

        // Fetch all the favorite items
        favorites = cache.getFavoriteGifs();

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView_fav);
        recyclerView.setHasFixedSize(true);

        // Set the LayoutManager to RecyclerView
        recyclerView.setLayoutManager(gridLayoutManager);

        // Set the adapter
        adapter = new GifAdapter(getActivity(),
                favorites);
        // Set before the adapter is attached, replacing whatever value the last list fragment
        // left.
        Constants.isFavoriteList = true;
        recyclerView.setAdapter(adapter);

        emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onResume() {
        // On each resume the list is rebuilt from the database, so favorites added meanwhile show.
        if(favorites != null){
            // Fetch all the favorite items
            favorites = cache.getFavoriteGifs();

            // Set the adapter
            adapter = new GifAdapter(getActivity(),
                    favorites);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        super.onResume();
    }
}
