/*
 * Binds a list of CategoryModel items to RecyclerView rows that show a Glide-loaded thumbnail, the
 * name and the wallpaper count. onCreateViewHolder inflates one row and caches its three child
 * views in ViewHolder, and onBindViewHolder fills them from the item at the row's position. The
 * adapter keeps a reference to the caller's list, so the caller must call a notify method after
 * changing that list.
 */
package com.example.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.model.CategoryModel;
import com.tdg.salman.khan.walls.R;

import java.util.ArrayList;

/**
 * List items of categories: thumbnail, name and number of wallpapers.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CategoryModel> categories;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself;
        // parent still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryModel category = categories.get(position);
        Glide.with(context).load(category.getCategoryImageThumb()).into(holder.image);
        holder.name.setText(category.getCategoryName());
        // The count is a String, so setText shows it as text; an int passed here would be read as
        // a string resource id.
        holder.total.setText(category.getTotalWallpapers());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView total;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per row, so rebinding a recycled row needs no findViewById.
            image = (ImageView) itemView.findViewById(R.id.category_image);
            name = (TextView) itemView.findViewById(R.id.category_name);
            total = (TextView) itemView.findViewById(R.id.category_total);
        }
    }
}
