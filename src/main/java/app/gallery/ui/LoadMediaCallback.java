package app.gallery.ui;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * The constructor keeps no reference to the given task.
 */
public class LoadMediaCallback extends TypeToken<List<Object>> {
    public LoadMediaCallback(PhotoListFragment.LoadMediaTask loadMediaTask) {
    }
}
