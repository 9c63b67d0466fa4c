package com.smart.iphone.gallary.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import com.smart.iphone.gallary.R;

import java.util.ArrayList;
import java.util.Collections;

import app.albums.FragmentVideoList;
import app.gallery.listeners.ProgressBaseActivity;
import databinding.ActivityLocationBinding;
import folders.VideoFolder;

/**
 * The video folders screen: hosts a FragmentVideoList in R.id.content, its folders ordered by
 * name.
 */
public class VideoDataActivity extends ProgressBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLocationBinding.inflate(getLayoutInflater()).rootView);
        new LoadFoldersTask().execute();
    }

    /**
     * Orders a copy of the video folders by name off the main thread; on the main thread it puts
     * the ordered list in place of the shared one and shows the folder list.
     */
    public class LoadFoldersTask extends AsyncTask<Void, Void, ArrayList<VideoFolder>> {
        @Override
        public ArrayList<VideoFolder> doInBackground(Void... voids) {
            ArrayList<VideoFolder> folders = new ArrayList<>(FragmentVideoList.allVideos);
            Collections.sort(folders, new NameComparator(this));
            return folders;
        }

        @Override
        public void onPostExecute(ArrayList<VideoFolder> folders) {
            FragmentVideoList.allVideos = folders;
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content, new FragmentVideoList()).commit();
            }
        }
    }
}
