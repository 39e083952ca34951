/*
 * Immutable holder of a GIF's id, image URL and view count as Strings; getFavoriteGifs builds it
 * from the favorite_gifs columns in this constructor's order.
 */
package com.example.model;

/**
 * One GIF of the GIF feed or of the favorites.
 */
public class GifModel {
    private String id;
    private String imageUrl;
    private String totalViews;

    public GifModel(String id, String imageUrl, String totalViews) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.totalViews = totalViews;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTotalViews() {
        return totalViews;
    }
}
