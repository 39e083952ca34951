/*
 * Shows the wallpapers of one category in a two-column grid. onCreate sets the title from
 * Constants.categoryName and starts LoadWallpapersTask with that category's feed URL, so both
 * Constants fields must be set before this activity starts. The task fetches the feed off the main
 * thread and parses its HD_WALLPAPER array into wallpapers. It then sets a WallpaperAdapter and
 * shows the empty text if nothing was parsed.
 */
package com.mibera.wallpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.WallpaperAdapter;
import com.example.model.WallpaperModel;
import com.example.util.Constants;
import com.example.util.NetworkUtil;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of the wallpapers of the category that CategoriesFragment chose through
 * Constants.categoryId and Constants.categoryName. One request: no paging and no cache.
 */
public class CategoryItem extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<WallpaperModel> wallpapers;
    ProgressBar progressBar;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the latest-wallpapers layout, which provides the progress bar, empty text and
        // RecyclerView ids used below.
        setContentView(R.layout.fragment_latest);
        setTitle(Constants.categoryName);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        emptyView = (TextView) findViewById(R.id.textView1);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_latest);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        wallpapers = new ArrayList<>();

        // String concatenation turns a null categoryId into the text null in the URL.
        new LoadWallpapersTask().execute(Constants.categoryItemUrl + Constants.categoryId);
    }

    private class LoadWallpapersTask extends AsyncTask<String, Object, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on the background thread; a failed request comes back as null.
            return NetworkUtil.getJsonFromUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.INVISIBLE);
            // When there is no body the task stops here: no adapter is set and the empty text is
            // left untouched.
            if (result == null || result.length() == 0) {
                Toast.makeText(CategoryItem.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The feed must be an object whose HD_WALLPAPER array lists the wallpapers. Each
                // entry needs all six keys, because getString throws when a key is missing.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("HD_WALLPAPER");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    wallpapers.add(new WallpaperModel(objJson.getString("id"), objJson.getString("cid"),
                            objJson.getString("wallpaper_image"), objJson.getString("wallpaper_image_thumb"),
                            objJson.getString("category_name"), objJson.getString("total_views")));
                }
            } catch (JSONException e) {
                // A parse error ends the loop but keeps the entries already added, and the adapter
                // is still set below.
                e.printStackTrace();
            }
            recyclerView.setAdapter(new WallpaperAdapter(CategoryItem.this, wallpapers));
            // INVISIBLE rather than GONE keeps the text's space in the layout.
            emptyView.setVisibility(wallpapers.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
