/*
 * Shows a three-column grid of location groups read from
 * LocationCameraDataService.imagesByLocation, a static map from a location key to its MediaItem
 * list that this fragment reads and changes in place. Once the view exists, LoadTask waits off the
 * main thread until the service's loaded flag is true, then shows either the no-data layout or a
 * LocationAdapter bound to that map. onResume drops items whose files are gone and hands the map
 * back to the adapter. A tap sorts that location's items newest first, groups them by day label
 * into pendingImagesByLocation, and opens LocationViewActivity with the list in a static field.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LocationCameraDataService;
import com.smart.iphone.gallary.ui.LocationViewActivity;

import app.gallery.PlatformPrefs;
import app.gallery.adapter.LocationAdapter;
import app.gallery.ads.AdLoader;
import listener.ItemClickListener;
import model.MediaItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;

public class LocationFragment extends Fragment implements ItemClickListener {
    public RecyclerView recyclerView;
    public LocationAdapter adapter;
    public FrameLayout adContainer;
    public LinearLayout noDataLayout;
    public TextView noDataText;
    public ProgressBar progressBar;
    /**
     * Static, so it always holds the MessageCallback of the instance whose onActivityCreated ran
     * last.
     */
    public static Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformPrefs.getPlatformId(getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.activity_image_location, viewGroup, false);
        Toolbar toolbar = inflate.findViewById(R.id.collage_data_toolbar);
        recyclerView = inflate.findViewById(R.id.recyclerview_collage);
        LottieAnimationView lottieAnimationView = inflate.findViewById(R.id.progressbar);
        progressBar = inflate.findViewById(R.id.progressbar1);
        LinearLayout headerLayout = inflate.findViewById(R.id.ll_hader_text_location);
        headerLayout.setVisibility(View.VISIBLE);
        noDataLayout = inflate.findViewById(R.id.noData);
        ImageView imageView = inflate.findViewById(R.id.noFav);
        noDataText = inflate.findViewById(R.id.txt_nodata);
        TextView textView=inflate.findViewById(R.id.txt_nodata1);
        adContainer = inflate.findViewById(R.id.av_native_medium_rectangle);
        // The native ad request starts as soon as the view is built, before any location data is
        // ready.
        AdLoader.loadNativeAd(requireActivity(),adContainer,Boolean.TRUE);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        noDataText.setText("Location not found");
        // Runs after onCreateView, so recyclerView and noDataText are already set.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The starter runnable is posted to the main looper and runs about 10 ms later, after this
        // method returns.
        new Handler().postDelayed(new StorageScanStarter(this), 10L);
        handler = new Handler(new MessageCallback(this));
    }

    public class LoadTask extends AsyncTask<String, Void, String> {
        public LoadTask() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            // Hidden so the empty message never shows together with the spinner.
            noDataLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            // Busy-wait until the location service has finished collecting images
            while (!LocationCameraDataService.loaded) {
            }
            // The result is unused; onPostExecute reads the service's map directly.
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // With an empty map the adapter stays null, so later onResume calls skip the adapter
            // refresh.
            if (LocationCameraDataService.imagesByLocation.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                return;
            }
            noDataLayout.setVisibility(View.GONE);
            // The adapter gets the service's live map, and this fragment as click listener, so
            // taps arrive in onItemClick.
            adapter = new LocationAdapter(getActivity(), LocationCameraDataService.imagesByLocation, LocationFragment.this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Keys are copied first, so removing a key inside the loop does not touch the key set
            // being walked.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(LocationCameraDataService.imagesByLocation.keySet());
            for (int i = 0; i < arrayList.size(); i++) {
                ArrayList<MediaItem> images = LocationCameraDataService.imagesByLocation.get(arrayList.get(i));
                Log.d("TAG", "onResume: " + ((String) arrayList.get(i)) + "   " + images.size());
                if (images.size() != 0) {
                    for (int i2 = 0; i2 < images.size(); i2++) {
                        // After a removal, i2 is stepped back so the item that shifted into slot
                        // i2 is checked next: for [a, b, c] with b missing, b goes at i2 = 1, i2
                        // returns to 0, then the loop moves to 1, where c now sits.
                        if (!new File(images.get(i2).path).exists()) {
                            LocationCameraDataService.imagesByLocation.get(arrayList.get(i)).remove(i2);
                            i2--;
                        }
                    }
                } else {
                    // Only lists that were already empty when reached are dropped; a list emptied
                    // by the pruning above stays until the next onResume.
                    LocationCameraDataService.imagesByLocation.remove(arrayList.get(i));
                }
            }
        } catch (Exception e) {
            // Any exception stops the pruning, but the adapter refresh below still runs.
            e.printStackTrace();
        }
        // The adapter exists only if LoadTask found at least one location.
        if (adapter != null) {
            noDataLayout.setVisibility(View.GONE);
            adapter.setData(LocationCameraDataService.imagesByLocation);
        }
    }

    @Override
    public void onItemClick(int position) {
        ArrayList<String> locationKeys = new ArrayList<>();
        // position is used as an index into the map's key order.
        locationKeys.addAll(LocationCameraDataService.imagesByLocation.keySet());
        // A fresh map on every tap, so day groups from an earlier tap never mix in.
        LocationCameraDataService.pendingImagesByLocation = new LinkedHashMap<>();
        ArrayList<MediaItem> locationImages = LocationCameraDataService.imagesByLocation.get(locationKeys.get(position));
        // Newest files first
        Collections.sort(locationImages, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem r1, MediaItem r2) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(new File(r1.path).lastModified());
                Date time = instance.getTime();
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(new File(r2.path).lastModified());
                return instance2.getTime().compareTo(time);
            }
        });
        for (int i = 0; i < locationImages.size(); i++) {
            // This formatted string is only logged; grouping uses formatDateLabel below.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM dd yyyy");
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(new File(locationImages.get(i).path).lastModified());
            String format = simpleDateFormat.format(instance.getTime());
            String formatDateLabel = formatDateLabel(new File(locationImages.get(i).path).lastModified());
            Log.d("TAG", "onItemClick:date " + formatDateLabel + "   " + format);
            ArrayList<MediaItem> arrayList = new ArrayList<>();
            // Items come newest first and the map keeps insertion order, so day groups also run
            // from newest to oldest.
            if (LocationCameraDataService.pendingImagesByLocation.containsKey(formatDateLabel)) {
                arrayList = LocationCameraDataService.pendingImagesByLocation.get(formatDateLabel);
            }
            arrayList.add(locationImages.get(i));
            // put stores the same list back; it only matters the first time a label appears.
            LocationCameraDataService.pendingImagesByLocation.put(formatDateLabel, arrayList);
        }
        // The instance is discarded; mediaList is a static field.
        new LocationViewActivity();
        // The list handed over is the one just sorted in place.
        LocationViewActivity.mediaList = LocationCameraDataService.imagesByLocation.get(locationKeys.get(position));
        Log.d("TAG", "setData:video " + LocationViewActivity.mediaList.size());
        Intent intent = new Intent(getContext(), LocationViewActivity.class);
        // The location key travels as the "name" extra.
        intent.putExtra("name", locationKeys.get(position));
        startActivity(intent);
    }

    /**
     * Returns "Today", "Yesterday", or a "EEEE, MMM dd yyyy" label.
     */
    public static String formatDateLabel(long millis) {
        // Compares day, month and year fields in the default time zone, so all items from one
        // calendar day get the same label and thus one group in onItemClick.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH) && today.get(Calendar.MONTH) == date.get(Calendar.MONTH) && today.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            return "Today";
        }
        // "Yesterday" is the day before today, across a month or year end too.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (today.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH) && today.get(Calendar.MONTH) == date.get(Calendar.MONTH) && today.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            return "Yesterday";
        }
        // Older days get weekday, abbreviated month, two-digit day and four-digit year.
        return DateFormat.format("EEEE, MMM dd yyyy", date).toString();
    }
}
