/*
 * Gson type token for List<Object>; the constructor ignores its task argument.
 */
package app.gallery.ui;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class MediaListTypeToken extends TypeToken<List<Object>> {
    public MediaListTypeToken(PhotoListFragment.LoadMediaTask loadMediaTask) {
    }
}
