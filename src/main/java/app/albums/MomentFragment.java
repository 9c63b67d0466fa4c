/*
 * Lists dated moments in a vertical list with a custom smooth-scrolling layout manager, after
 * LoadTask waits off the main thread until MomentDataService.loaded is true. Its data lives in
 * static state elsewhere: the LoadDataService sortedDateImages and bucketCounts maps, AppFlags,
 * and the static lists of the two activities it opens. onResume redoes one moment's item list and
 * counts when AppFlags names a moment and marks it as changed, taking the list from JSON in
 * SortPrefs when present, then clears the flags and refreshes the adapter. onActivityCreated posts
 * a PermissionCheckTask 200 ms later.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.customeview.SmoothLayoutManager;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.MomentDataService;
import com.smart.iphone.gallary.ui.ParticularMomentDataActivity;
import com.smart.iphone.gallary.ui.PlayImagesActivity;

import app.gallery.AppFlags;
import app.gallery.SortPrefs;
import app.gallery.adapter.MomentDataAdapter;
import listener.ItemClickListener;
import model.MediaItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Lists moments from LoadDataService.sortedDateImages, keyed by date string. A tap opens
 * PlayImagesActivity with that date's prepared items, over that moment's grid.
 */
public class MomentFragment extends Fragment implements ItemClickListener {
    public FrameLayout adContainer;
    public MomentDataAdapter adapter;
    public TextView emptyText;
    /**
     * gson and listType work as a pair in onResume: the TypeToken keeps the generic element type,
     * so JSON entries decode to MediaItem objects.
     */
    public com.google.gson.Gson gson = new com.google.gson.Gson();
    public Type listType = new com.google.gson.reflect.TypeToken<ArrayList<MediaItem>>() {
    }.getType();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_moment_data, viewGroup, false);
        progressBar = inflate.findViewById(R.id.progressbar);
        recyclerView = inflate.findViewById(R.id.recyclerview_moment_data);
        emptyText = inflate.findViewById(R.id.txt_no_moments);
        adContainer = inflate.findViewById(R.id.av_native_medium_rectangle);
        return inflate;
    }

    @Override
    public void onItemClick(int i) {
        Log.e("entermoment", "onItemClick: ");
        try {
            ArrayList arrayList = new ArrayList();
            // Keys are copied so i can index the map's key order.
            arrayList.addAll(LoadDataService.sortedDateImages.keySet());
            // This call runs before ParticularMomentDataActivity.mediaItems is read on the next
            // lines; the activity instance itself is thrown away.
            new ParticularMomentDataActivity().setMediaItems(LoadDataService.sortedDateImages.get(arrayList.get(i)));
            new PlayImagesActivity();
            // A static hand-off: PlayImagesActivity reads imageList when it starts, not an extra.
            PlayImagesActivity.imageList = ParticularMomentDataActivity.mediaItems;
            Intent intent = new Intent(getActivity(), PlayImagesActivity.class);
            intent.putExtra("date", (String) arrayList.get(i));
            Log.e("date", "onItemClick: " + ((String) arrayList.get(i)));
            // The moment plays over its grid, which shows once the play is left.
            Intent grid = new Intent(getActivity(), ParticularMomentDataActivity.class);
            grid.putExtra("date", (String) arrayList.get(i));
            // The count is the bucketCounts string for that date, which onResume writes as type-1
            // count, a comma, then the count of all other items.
            grid.putExtra("count", LoadDataService.bucketCounts.get(arrayList.get(i)));
            // In the array the last intent ends up on top, so the grid sits beneath the player in
            // the back stack.
            requireActivity().startActivities(new Intent[]{grid, intent});
        } catch (Exception e) {
        }
    }

    public class LoadTask extends AsyncTask<String, Void, String> {
        public LoadTask() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            // Shown while doInBackground waits for the service.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Busy-wait until the moment service has finished loading
                while (!MomentDataService.loaded) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            try {
                progressBar.setVisibility(View.GONE);
                Log.e("=>", "" + LoadDataService.sortedDateImages.size());
                // An empty map is replaced by a TreeMap ordered by DateNameComparator and gets a
                // 200 ms per inch scroll and a LinearSnapHelper; a filled map is bound as it is,
                // with a 1 ms per inch scroll and no snap helper.
                if (LoadDataService.sortedDateImages == null || LoadDataService.sortedDateImages.size() == 0) {
                    TreeMap treeMap = new TreeMap(new DateNameComparator(MomentFragment.this));
                    treeMap.putAll(LoadDataService.sortedDateImages);
                    LoadDataService.sortedDateImages = treeMap;
                    adapter = new MomentDataAdapter(getActivity(), LoadDataService.sortedDateImages, LoadDataService.bucketCounts, MomentFragment.this);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemViewCacheSize(20);
                    SmoothLayoutManager mLayoutManager = new SmoothLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
                    // millisecondsPerInch is static, so this value applies to every
                    // SmoothLayoutManager, not only this one.
                    SmoothLayoutManager.millisecondsPerInch = 200;
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    new LinearSnapHelper().attachToRecyclerView(recyclerView);
                    // The empty text shows only when the map has no keys at all.
                    if (LoadDataService.sortedDateImages.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                } else {
                    adapter = new MomentDataAdapter(getActivity(), LoadDataService.sortedDateImages, LoadDataService.bucketCounts, MomentFragment.this);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemViewCacheSize(20);
                    SmoothLayoutManager mLayoutManager = new SmoothLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
                    SmoothLayoutManager.millisecondsPerInch = 1;
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    if (LoadDataService.sortedDateImages.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays hidden until LoadTask knows whether there is anything to show.
        emptyText.setVisibility(View.GONE);
        // The permission task runs on the main looper 200 ms later.
        new Handler().postDelayed(new PermissionCheckTask(this), 200L);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<MediaItem> arrayList;
        int count = 0;
        int count1 = 0;
        try {
            // An empty currentPath means no moment is waiting to be redone.
            if (!AppFlags.currentPath.equalsIgnoreCase("")) {
                if (AppFlags.isSelectionMode || AppFlags.isLoading) {
                    // Stored JSON wins over the in-memory list; an empty stored string means
                    // nothing was saved for this moment.
                    if (!SortPrefs.getDefaultString(getContext(), AppFlags.currentPath).equals("")) {
                        arrayList = (ArrayList) gson.fromJson(SortPrefs.getDefaultString(getContext(), AppFlags.currentPath), listType);
                        // put replaces the moment's list in the shared map that the adapter was
                        // given.
                        LoadDataService.sortedDateImages.put(AppFlags.currentPath, arrayList);
                    } else {
                        arrayList = LoadDataService.sortedDateImages.get(AppFlags.currentPath);
                    }
                    // count takes items of type 1 and count1 all others; for types 1, 1, 2 the
                    // stored value is "2,1".
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        if (arrayList.get(i2).type == 1) {
                            count++;
                        } else
                            count1++;
                    }
                    LoadDataService.bucketCounts.put(AppFlags.currentPath, count + "," + count1);
                }
                // Flags are cleared even when neither selection nor loading was set, so each
                // pending path is handled once.
                AppFlags.currentPath = "";
                AppFlags.isSelectionMode = false;
                AppFlags.isLoading = false;
            }
            if (adapter != null) {
                // A full refresh, because the shared map was changed in place rather than through
                // the adapter.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // If the moment's list was missing, the exception skips the flag reset above, so the
            // same path is tried again on the next onResume.
            e.printStackTrace();
        }
    }
}
