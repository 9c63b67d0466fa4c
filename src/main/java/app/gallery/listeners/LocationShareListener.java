/*
 * Sends all selected items through one ACTION_SEND_MULTIPLE intent with a wildcard type, then
 * clears the selection and hides both selection bars.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.ui.LocationViewActivity;

import java.io.File;
import java.util.ArrayList;

import app.gallery.GalleryState;
import model.MediaItem;

public class LocationShareListener implements View.OnClickListener {

    public final LocationViewActivity activity;

    public LocationShareListener(LocationViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        ArrayList<MediaItem> arrayList = GalleryState.selectedItems;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        ArrayList<Uri> uris = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            File file = new File(arrayList.get(i).path);
            Uri uri = null;
            // From Android N, file URIs passed to other apps raise FileUriExposedException, so a
            // content URI from the "<package>.provider" FileProvider is used. If the provider
            // rejects the path, the file URI is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                } catch (Exception e) {
                    uri = Uri.fromFile(file);
                }
            } else {
                uri = Uri.fromFile(file);
            }
            uris.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // If no installed app accepts the intent, startActivity throws ActivityNotFoundException.
        activity.startActivity(intent);
        activity.adapter.clearSelection();
        activity.selectLayout.setVisibility(View.GONE);
        activity.bottomSelectLayout.setVisibility(View.GONE);
    }
}
