/*
 * Shows the wallpaper categories as a vertical list that grows ten entries at a time as the user
 * scrolls, and opens a category's wallpapers when one is tapped. With a network,
 * LoadCategoriesTask downloads the whole category JSON on each page request and appends the ten
 * entries after those already held, caching each under the "cat" tag. Without a network, the
 * cached "cat" list is shown instead. The categories list, the adapter and the noMoreData flag are
 * shared by the scroll listener, the task and refreshAdapter(), and all of them run on the main
 * thread apart from the download. An interstitial ad is also requested when the view is built.
 */
package com.mibera.wallpaper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.CategoryAdapter;
import com.example.model.CategoryModel;
import com.example.util.Constants;
import com.example.util.EndlessScrollListener;
import com.example.util.NetworkUtil;
import com.example.util.RecyclerItemClickListener;
import com.example.util.WallpaperDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends Fragment {
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    ArrayList<CategoryModel> categories;
    CategoryAdapter adapter;
    ProgressBar progressBar;
    /**
     * Becomes true when a response has no entries past the current page or parsing fails. After
     * that, reaching the end of the list only shows a toast and sends no request.
     */
    Boolean noMoreData = false;
    WallpaperDatabase cache;
    TextView emptyView;
    private CategoryModel selectedCategory;
    private InterstitialAd interstitialAd;
    public CategoriesFragment() {
        // Required empty public constructor
    }


    /**
     * Reads the adapter's row count, so adapter must be set before this runs; refreshAdapter()
     * builds one first when needed.
     */
    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A list of at most 10 items is the first page or the cached list, so a new adapter is built
     * and attached. From 11 items on, the existing adapter is kept and only notifyDataSetChanged()
     * is called on it.
     */
    public void refreshAdapter() {
        // The null check covers the offline start. A cache of, say, 15 categories reaches here
        // with no adapter yet, so one is built even though the size is above 10.
        if (categories.size() < 11 || adapter == null) {
            adapter = new CategoryAdapter(getActivity(), categories);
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

        View rootView = inflater.inflate(R.layout.fragment_allphotos,
                container, false);
        cache = new WallpaperDatabase(getActivity());
        emptyView = (TextView)rootView.findViewById(R.id.textView1);

        // loadAd returns at once and fetches in the background, so the ad request runs alongside
        // the category download.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A55C33DE562C47AF6D4AF4205CF240A3")
                .build();
        interstitialAd.loadAd(adRequest);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        categories = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Shared static flag. The category and latest lists set it false and the favorite lists
        // set it true, so its value follows whichever of them built its view last.
        Constants.isFavoriteList = false;

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes categories directly, so the adapter's rows must line
                // up one to one with this list.
                selectedCategory = categories.get(position);

                String cat_id = selectedCategory.getCategoryId();
                Constants.categoryId = selectedCategory.getCategoryId();

                Log.e("cat_id", "" + cat_id);

                Constants.categoryName = selectedCategory.getCategoryName();
                // The intent carries no extras. The chosen category reaches the next screen only
                // through the Constants fields set above.
                Intent i = new Intent(getActivity(),CategoryItem.class);
                startActivity(i);
            }
        }));

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Each time the end of the list is reached, the next page is requested 2000 ms
                // later through a Handler, so the task is created and executed on the main thread.
                if (!noMoreData) {
                    // Execute LoadCategoriesTask AsyncTask
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadCategoriesTask().execute(Constants.categoryUrl);
                        }
                    }, 2000);
                }
                else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Check internet connectivity and execute AsyncTask
        if(NetworkUtil.isNetworkAvailable(getActivity())) {
            // Execute LoadCategoriesTask AsyncTask
            new LoadCategoriesTask().execute(Constants.categoryUrl);
        }
        else {
            // Load the old data
            categories = cache.getCategories("cat");
            // categories now points at the cached list; the click listener and any later task read
            // the field, so they follow this list.
            if (categories.size() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.first_load_internet), Toast.LENGTH_SHORT).show();
            }
            refreshAdapter();
        }
        return rootView;
    }

    private class LoadCategoriesTask extends AsyncTask<String, Object, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown only on the first load. Later pages append below existing
            // rows, while the list itself is hidden until the result arrives.
            if (categories.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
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

            if (categories.size() == 0) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            recyclerView.setVisibility(View.VISIBLE);

            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("HD_WALLPAPER");

                    // Worked case: with 20 categories held and 25 in the response, 25 <= 30 marks
                    // this as the last page before the loop runs.
                    if (jsonArray.length() <= categories.size() + 10) {
                        noMoreData = true;
                    }

                    int len = categories.size();
                    // The response always starts at the first category, so the slice starts at the
                    // list size. If the array ends sooner, getJSONObject throws JSONException at
                    // the first missing index: with 25 entries, entries 20 to 24 are added and
                    // cached, then index 25 throws.
                    for (int i = len; i < len + 10; i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        String id = objJson.getString("cid");
                        String categoryName = objJson.getString("category_name");
                        String categoryImage = objJson.getString("category_image");
                        String catImageThumb = objJson.getString("category_image_thumb");
                        String totalWallpapers = objJson.getString("total_wallpaper");

                        CategoryModel category = new CategoryModel(id, categoryName, categoryImage, catImageThumb, totalWallpapers);
                        // Add item to the list
                        categories.add(category);
                        // Cache the item
                        cache.addCategory(category, "cat");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse error, including running past the array's end, stops further
                    // paging; items added before the error stay in the list and in the cache.
                    noMoreData = true;
                }

                // Update RecyclerView's adapter
                refreshAdapter();
            }
            else {
                // A null or empty response leaves the list and noMoreData unchanged, so a later
                // scroll tries again. No toast once the user has left this screen.
                if (isAdded()) {
                    showToast(getResources().getString(R.string.no_more_data));
                }
            }
        }
    }
}
