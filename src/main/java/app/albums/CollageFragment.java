/*
 * Shows the media groups in CameraDataService.imagesByDate as a vertical list once the camera scan
 * has finished. onCreateView keeps the list, empty-text and progress views. onActivityCreated logs
 * whether a matching service is running and posts a DelayedCollageLoader two seconds later, which
 * checks storage permission and starts CollageLoadTask. The task waits in the background for the
 * scan flag and prunes the shared static map in place. It drops items whose files no longer exist
 * and groups left empty, then on the UI thread shows either the empty text or a MomentAdapter over
 * that same map.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.services.CameraDataService;

import app.gallery.PlatformPrefs;
import app.gallery.adapter.MomentAdapter;
import listener.ItemClickListener;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class CollageFragment extends Fragment implements ItemClickListener {

    /**
     * Set in onCreateView and read by CollageLoadTask's UI-thread callbacks, so they are null
     * until the view has been created.
     */
    public TextView emptyText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public MomentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.smart.iphone.gallary.R.layout.activity_image_collage,container,false);
        Toolbar toolbar = view.findViewById(com.smart.iphone.gallary.R.id.collage_data_toolbar);

         recyclerView = view.findViewById(com.smart.iphone.gallary.R.id.recyclerview_collage);
         emptyText = view.findViewById(com.smart.iphone.gallary.R.id.txt_nodata);
         progressBar = view.findViewById(com.smart.iphone.gallary.R.id.progressbar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Walks every running service, using Integer.MAX_VALUE as the limit, and stops at the
        // first one whose class name matches; the result is only written to the log.
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);

        boolean is_service_running = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.photo.gallery.photo.albums.services.CameraDataService".equals(service.service.getClassName())) {
                is_service_running = true;
                break;
            }
        }
        Log.d("TAG", "init:service " + is_service_running);
        // The message is set now but hidden while loading, because onPreExecute sets it GONE; it
        // is shown again only if the pruned map is empty.
        emptyText.setText("Collage not found");
        // A Handler built with no arguments binds to the calling thread's looper, here the main
        // thread, so the loader runs on the UI thread after 2000 ms.
        new Handler().postDelayed(new DelayedCollageLoader(this),2000);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        PlatformPrefs.getPlatformId(getContext());

    }

    /**
     * Taps on list items do nothing here.
     */
    @Override
    public void onItemClick(int position) {

    }


    /**
     * Inner class so its callbacks can reach the fragment's views; the loader passed to the
     * constructor is not stored.
     */
    public class CollageLoadTask extends AsyncTask<String, String, String> {

        public CollageLoadTask(DelayedCollageLoader loader) {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            emptyText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Runs off the UI thread and returns only after CameraDataService.scanFinished becomes
         * true. It changes the lists and entries of the static map, and it always returns null.
         */
        @Override
        public String doInBackground(String... strings) {

            // Busy-wait until the camera scan has completed
            while (!CameraDataService.scanFinished) {
            }
            System.out.println("COLLAGE SIZE : " + "isComplete   : " + CameraDataService.scanFinished);

            Map<String, ArrayList<MediaItem>> list = CameraDataService.imagesByDate;
            Set<String> key = list.keySet();
            // Keys are copied into a separate list so the loop can remove map entries without
            // iterating the map's live key set.
            ArrayList<String> keys = new ArrayList<>();
            keys.addAll(key);

            System.out.println("COLLAGE SIZE : " + "camera   : " + list.size());
            System.out.println("COLLAGE SIZE : " + "key Size : " + keys.size());

            // Drop missing files from every group and remove groups that end up empty
            for (int i = 0; i < keys.size(); i++) {
                ArrayList<MediaItem> images = list.get(keys.get(i));

                System.out.println("COLLAGE SIZE : " + "image Size : " + list.get(keys.get(i)).size());

                for (int j = 0; j < images.size(); j++) {
                    File file = new File(images.get(j).path);
                    System.out.println("FILE PATH : "+ images.get(j).path);
                    if (!file.exists()) {
                        images.remove(j);
                        // Stepping j back after a removal makes the loop recheck the item that
                        // shifted into slot j. With [a (missing), b], a is removed at j=0, j
                        // becomes -1 and then 0, and b is checked.
                        j--;
                    }
                }
                // The put stores the same list object already held under that key. Groups left
                // with no items are removed so the adapter never receives an empty group.
                if (images.size() != 0)
                list.put(keys.get(i),images);
                else
                    list.remove(keys.get(i));
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);

            Log.d("Collage -----> ", String.valueOf(CameraDataService.imagesByDate.size()));
            // Decides on the pruned map: zero groups shows the "Collage not found" text, otherwise
            // the list is built.
            if (CameraDataService.imagesByDate.size()==0){
                emptyText.setVisibility(View.VISIBLE);

            }else {
                // The adapter gets the shared map itself and this fragment as its click listener.
                adapter = new MomentAdapter(CollageFragment.this.getActivity(), CameraDataService.imagesByDate, CollageFragment.this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(CollageFragment.this.getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            }
        }

    }

}
