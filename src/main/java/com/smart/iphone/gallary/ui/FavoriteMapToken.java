/*
 * Supplies Gson with the generic HashMap<String, String> type through TypeToken; the constructor
 * ignores its task argument.
 */
package com.smart.iphone.gallary.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class FavoriteMapToken extends TypeToken<HashMap<String, String>> {
    public FavoriteMapToken(FavFullImageViewActivity.HideImagesTask task) {

    }
}
