/*
 * Immutable holder of one category's fields, all kept as Strings as received, including the
 * wallpaper count. WallpaperDatabase maps its five fields to the categories table's columns in
 * constructor order, and CategoryAdapter reads the name, thumbnail and count.
 */
package com.example.model;

/**
 * One category of the category feed, as the list shows it and the cache stores it.
 */
public class CategoryModel {
    private String categoryId;
    private String categoryName;
    private String categoryImage;
    private String categoryImageThumb;
    private String totalWallpapers;

    /**
     * Argument order matters: WallpaperDatabase.getCategories passes cursor columns 0 to 4 by
     * position, in the order cid, name, image, thumb, total.
     */
    public CategoryModel(String categoryId, String categoryName, String categoryImage,
                         String categoryImageThumb, String totalWallpapers) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryImageThumb = categoryImageThumb;
        this.totalWallpapers = totalWallpapers;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryImageThumb() {
        return categoryImageThumb;
    }

    public String getTotalWallpapers() {
        return totalWallpapers;
    }
}
