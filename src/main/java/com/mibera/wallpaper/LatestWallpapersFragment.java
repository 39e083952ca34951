/*
 * Shows the latest wallpapers in a two-column grid that grows ten entries at a time as the user
 * scrolls. With a network, LoadWallpapersTask downloads the whole wallpaper JSON on each page
 * request, appends the ten entries after those already held and caches each under the "latest"
 * tag. Without a network, the cached "latest" list is attached once at startup. The wallpapers
 * list, the adapter and noMoreData are shared by the scroll listener, the task and
 * refreshAdapter().
 */
package com.mibera.wallpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.WallpaperAdapter;
import com.example.model.WallpaperModel;
import com.example.util.Constants;
import com.example.util.EndlessScrollListener;
import com.example.util.NetworkUtil;
import com.example.util.WallpaperDatabase;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestWallpapersFragment extends Fragment {
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    ArrayList<WallpaperModel> wallpapers;
    WallpaperAdapter adapter;
    ProgressBar progressBar;
    /**
     * Becomes true when a response has no entries past the current page or parsing fails. After
     * that, scrolling to the end only shows a toast and sends no request.
     */
    Boolean noMoreData = false;
    WallpaperDatabase cache;
    TextView emptyView;


    public LatestWallpapersFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the adapter's row count, so adapter must already be set when this runs.
     */
    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void refreshAdapter() {
        // The first page, or anything up to 10 items, gets a new adapter. Larger lists keep the
        // existing one and only call notifyDataSetChanged().
        if(wallpapers.size() < 11) {
            adapter = new WallpaperAdapter(getActivity(), wallpapers);
            recyclerView.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_latest,
                container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        cache = new WallpaperDatabase(getActivity());
        wallpapers = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(adapter.isFullWidth(position))
                    return gridLayoutManager.getSpanCount();
                else
                    return 1;
            }
        });
        emptyView = (TextView)rootView.findViewById(R.id.textView1);
        // Replaces the shared layout's empty-state text with the message for the latest list.
        emptyView.setText(getResources().getString(R.string.no_latest));

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView_latest);
        recyclerView.setHasFixedSize(true);

        // Set the LayoutManager to RecyclerView
        recyclerView.setLayoutManager(gridLayoutManager);
        // Shared static flag; the favorite lists set it true, and this list sets it false when it
        // builds its view.
        Constants.isFavoriteList = false;


        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Each time the end of the grid is reached, the next page is requested 2000 ms
                // later through a Handler on the main thread.
                if (!noMoreData) {
                    // Execute LoadWallpapersTask AsyncTask
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadWallpapersTask().execute(Constants.latestUrl);
                        }
                    }, 2000);
                }else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Check internet connectivity and execute AsyncTask
        if(NetworkUtil.isNetworkAvailable(getActivity())) {
            // Execute LoadWallpapersTask AsyncTask
            new LoadWallpapersTask().execute(Constants.latestUrl);
        }
        else {
            // Load the old data
            wallpapers = cache.getWallpapers("latest");
            // With no cached wallpapers the method returns before any adapter is set, so only the
            // toast appears.
            if (wallpapers.size() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.first_load_internet), Toast.LENGTH_SHORT).show();
                return rootView;
            }

            // Set RecyclerView's adapter
            adapter = new WallpaperAdapter(getActivity(), wallpapers);
            // The cached list is attached directly for any cache size. A later refreshAdapter()
            // call on a list above 10 items therefore finds an adapter to notify.
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    private class LoadWallpapersTask extends AsyncTask<String, Object, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown only on the first load, while the list is still empty.
            if (wallpapers.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread and returns the raw body, which parseResult treats as
            // missing when null or empty.
            return NetworkUtil.getJsonFromUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            parseResult(result);
        }

        protected void parseResult(String result) {
            super.onPostExecute(result);

            if (wallpapers.size() == 0) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("HD_WALLPAPER");

                    // Worked case: with 30 wallpapers held and 35 in the response, 35 <= 40 marks
                    // this as the last page.
                    if (jsonArray.length() <= wallpapers.size() + 10) {
                        noMoreData = true;
                    }
                    int len = wallpapers.size();
                    // The response always starts at the first wallpaper, so the slice starts at
                    // the list size. With 35 entries, indexes 30 to 34 are read and getJSONObject
                    // then throws JSONException at index 35.
                    for (int i = len; i < len + 10; i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        String id = objJson.getString("id");
                        String catId = objJson.getString("cid");
                        String imageUrl = objJson.getString("wallpaper_image");
                        String thumbnail = objJson.getString("wallpaper_image_thumb");
                        String catName = objJson.getString("category_name");
                        String totalViews = objJson.getString("total_views");

                        // Each wallpaper is written to the cache before it is added to the list,
                        // so entries read before a JSONException stay cached.
                        WallpaperModel wp = new WallpaperModel(id, catId, imageUrl, thumbnail, catName, totalViews);
                        // Cache the item
                        cache.addWallpaper(wp, "latest");
                        // Add item to the list
                        wallpapers.add(wp);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse error, including the loop running past the array's end, stops
                    // paging; the adapter is still refreshed below with what was added.
                    noMoreData = true;
                }

                // Update RecyclerView's adapter
                refreshAdapter();
            }
            else {
                // A null or empty response leaves the list and noMoreData unchanged, so a later
                // scroll tries again. No toast once the user has left this screen.
                if (isAdded()) {
                    showToast(getResources().getString(R.string.no_data_found));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // On return to this screen with items loaded, the grid is redrawn and the empty text
        // updated. With no adapter or no rows, nothing happens.
        if(adapter != null && adapter.getItemCount() > 0){
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
        super.onResume();
    }
}
