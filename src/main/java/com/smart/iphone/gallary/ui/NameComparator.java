/*
 * Sorts VideoFolder entries by name ignoring case, so "apple" comes before "Banana"; names must be
 * non-null, and the constructor keeps nothing.
 */
package com.smart.iphone.gallary.ui;

import folders.VideoFolder;

import java.util.Comparator;

public class NameComparator implements Comparator<VideoFolder> {
    public NameComparator(VideoDataActivity.LoadFoldersTask task) {

    }

    @Override
    public int compare(VideoFolder first, VideoFolder second) {
        return first.name.compareToIgnoreCase(second.name);
    }
}
