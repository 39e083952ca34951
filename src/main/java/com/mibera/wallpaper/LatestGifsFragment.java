/*
 * Shows the latest GIFs in a two-column grid that grows ten entries at a time as the user scrolls.
 * On each page request LoadGifsTask downloads the full GIF JSON and appends the ten entries after
 * those already held. These are kept only in memory; without a network nothing is loaded and a
 * toast asks for a connection. The gifs list, the adapter and noMoreData are shared by the scroll
 * listener, the task and refreshAdapter().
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

import com.example.adapter.GifAdapter;
import com.example.model.GifModel;
import com.example.util.Constants;
import com.example.util.EndlessScrollListener;
import com.example.util.NetworkUtil;
import com.example.util.WallpaperDatabase;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestGifsFragment extends Fragment {
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    ArrayList<GifModel> gifs;
    GifAdapter adapter;
    ProgressBar progressBar;
    /**
     * Becomes true when a response has no entries past the current page or parsing fails. After
     * that, reaching the end of the grid only shows a toast.
     */
    Boolean noMoreData = false;
    WallpaperDatabase cache;
    TextView emptyView;

    public LatestGifsFragment() {
        // Required empty public constructor
    }

    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void refreshAdapter() {
        // Up to 10 items means the first page, so a new adapter is created and attached. Once a
        // second page brings the list to 20, notifyDataSetChanged() is called on the adapter built
        // for the first page.
        if(gifs.size() < 11) {
            adapter = new GifAdapter(getActivity(), gifs);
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
        cache = new WallpaperDatabase(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        gifs = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads adapter, which is first assigned by refreshAdapter() after the
                // first response. Full-width rows span both columns.
                if(adapter.isFullWidth(position))
                    return gridLayoutManager.getSpanCount();
                else
                    return 1;
            }
        });

        emptyView = (TextView)rootView.findViewById(R.id.textView1);
        // Replaces the shared layout's empty-state text with the GIF-specific message.
        emptyView.setText(getResources().getString(R.string.no_gif));

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView_latest);
        recyclerView.setHasFixedSize(true);

        // Set the LayoutManager to RecyclerView
        recyclerView.setLayoutManager(gridLayoutManager);
        // Shared static flag; the favorite lists set it true, and this fragment sets it false when
        // building its view.
        Constants.isFavoriteList = false;


        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The next page is requested 2000 ms after the end of the grid is reached, posted
                // through a Handler on the main thread.
                if (!noMoreData) {
                    // Execute LoadGifsTask AsyncTask
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadGifsTask().execute(Constants.gifUrl);
                        }
                    }, 2000);
                }else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Check internet connectivity and execute AsyncTask
        if(NetworkUtil.isNetworkAvailable(getActivity())) {
            // Execute LoadGifsTask AsyncTask
            new LoadGifsTask().execute(Constants.gifUrl);
        }
        else {

            // No cached GIFs are read here, so the grid is left without an adapter.
            Toast.makeText(getActivity(), getResources().getString(R.string.connect_net_load_gif), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private class LoadGifsTask extends AsyncTask<String, Object, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown only on the first load, while no GIFs are on screen yet.
            if (gifs.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return NetworkUtil.getJsonFromUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            parseResult(result);
        }

        protected void parseResult(String result) {
            super.onPostExecute(result);

            if (gifs.size() == 0) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("HD_WALLPAPER");

                    // Example: holding 10 GIFs and receiving 18, 18 <= 20 marks this as the final
                    // page. The loop then adds entries 10 to 17 and stops with a JSONException at
                    // index 18.
                    if (jsonArray.length() <= gifs.size() + 10) {
                        noMoreData = true;
                    }
                    int len = gifs.size();
                    // The response always starts from the first GIF, so the offset comes from the
                    // list size, not from the page number the scroll listener passes.
                    for (int i = len; i < len + 10; i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        String id = objJson.getString("id");
                        String imageUrl = objJson.getString("gif_image");
                        String totalViews = objJson.getString("total_views");

                        GifModel gif = new GifModel(id, imageUrl, totalViews);
                        // Add item to the list
                        gifs.add(gif);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors and running off the array's end both stop paging; entries added
                    // before the error remain in the list.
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
