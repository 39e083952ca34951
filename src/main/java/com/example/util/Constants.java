/*
 * Global mutable state: feed URLs, plus values that one screen sets for another to read.
 */
package com.example.util;

/**
 * Addresses of the content server's feeds and the state that the screens share.
 */
public class Constants {
    /**
     * Base address of the content server. The system property "serverUrl" points it elsewhere,
     * e.g. at the stand-in's port under Robolectric.
     */
    public static String serverUrl = System.getProperty("serverUrl", "http://localhost:8080/");
    /**
     * Built once when the class loads, so setting serverUrl later leaves these URLs unchanged; a
     * test that needs another URL sets the field directly.
     */
    public static String latestUrl = serverUrl + "latest";
    public static String gifUrl = serverUrl + "gifs";
    public static String categoryUrl = serverUrl + "categories";
    /** The feed of one category: append its id. */
    public static String categoryItemUrl = serverUrl + "category?cid=";

    public static boolean isFavoriteList = false;
    /**
     * Must be set before CategoryItem starts: it appends this id to categoryItemUrl and uses
     * categoryName as its title. Both stay null until set.
     */
    public static String categoryId;
    public static String categoryName;

    /** Background of the favorites' tab bar: light, so the tab titles stay readable. */
    public static int themeColor = 0xFFE0E0E0;
}
