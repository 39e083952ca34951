/*
 * Shows wallpaper thumbnails in a grid, one ImageView per item. The nested ViewHolder wraps the
 * inflated ImageView, which is the item layout's root, and GifAdapter shares it. isFullWidth tells
 * which position should span a whole row of two.
 */
package com.example.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.model.WallpaperModel;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

/**
 * Grid items of wallpapers, each showing its thumbnail.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    private Context context;
    private ArrayList<WallpaperModel> wallpapers;

    public WallpaperAdapter(Context context, ArrayList<WallpaperModel> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    /**
     * The last item of a list of odd length fills its row.
     */
    public boolean isFullWidth(int position) {
        // With 7 wallpapers position 6 is full width; an even count never has a full-width item.
        return position == wallpapers.size() - 1 && wallpapers.size() % 2 == 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The grid loads the thumbnail; this adapter never uses imageUrl.
        Glide.with(context).load(wallpapers.get(position).getThumbnail()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        /**
         * Takes the ImageView itself because the item layout is that single view, so no lookup is
         * needed.
         */
        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
