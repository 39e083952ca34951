/*
 * Immutable holder of one wallpaper's six fields, all Strings as the feed delivers them. The
 * constructor's argument order matches the JSON keys CategoryItem reads and the wallpapers table's
 * column order, which WallpaperDatabase relies on when it rebuilds items from cursor indexes 0 to
 * 5.
 */
package com.example.model;

/**
 * One wallpaper of a feed, as the fragments read it and the cache stores it.
 */
public class WallpaperModel {
    private String id;
    private String categoryId;
    private String imageUrl;
    private String thumbnail;
    private String categoryName;
    private String totalViews;

    public WallpaperModel(String id, String categoryId, String imageUrl, String thumbnail,
                          String categoryName, String totalViews) {
        this.id = id;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.thumbnail = thumbnail;
        this.categoryName = categoryName;
        this.totalViews = totalViews;
    }

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTotalViews() {
        return totalViews;
    }
}
