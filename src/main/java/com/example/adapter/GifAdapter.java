/*
 * Shows GIFs in a grid, reusing WallpaperAdapter's ViewHolder and its single-ImageView item
 * layout. Each bind has Glide load the item's imageUrl as an animated GIF.
 */
package com.example.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.model.GifModel;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

/**
 * Grid items of GIFs, each showing the GIF itself. The item view is the wallpapers' one.
 */
public class GifAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    private Context context;
    private ArrayList<GifModel> gifs;

    public GifAdapter(Context context, ArrayList<GifModel> gifs) {
        this.context = context;
        this.gifs = gifs;
    }

    /**
     * The last item of a list of odd length fills its row.
     */
    public boolean isFullWidth(int position) {
        // With 5 GIFs only position 4 is full width; with 4 GIFs none is, since 4 % 2 is 0. For an
        // empty list size - 1 is -1, which no position equals.
        return position == gifs.size() - 1 && gifs.size() % 2 == 1;
    }

    @Override
    public WallpaperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only while item_image's root view is an ImageView, which the shared
        // ViewHolder constructor requires.
        return new WallpaperAdapter.ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(WallpaperAdapter.ViewHolder holder, int position) {
        // asGif asks Glide for the animated GIF rather than a still bitmap.
        Glide.with(context).load(gifs.get(position).getImageUrl()).asGif().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }
}
