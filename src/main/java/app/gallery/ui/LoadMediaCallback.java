package app.gallery.ui;

import java.util.List;

import q9.a_2;

/**
 * The constructor keeps no reference to the given task.
 */
public class LoadMediaCallback extends a_2<List<Object>> {
    public LoadMediaCallback(PhotoListFragment.LoadMediaTask loadMediaTask) {
    }
}
