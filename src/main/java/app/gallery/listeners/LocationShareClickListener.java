package app.gallery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.ui.LocationFullPhotoActivity;

import java.io.File;

public class LocationShareClickListener implements View.OnClickListener {
    public final LocationFullPhotoActivity activity;

    public LocationShareClickListener(LocationFullPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String authority = activity.getPackageName() + ".provider";
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots, and nothing here catches it.
        Uri uri = FileProvider.getUriForFile(activity, authority, new File(activity.filePath));
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("image/*");
        share.putExtra("android.intent.extra.STREAM", Uri.parse(String.valueOf(uri)));
        activity.startActivity(Intent.createChooser(share, "Share Via"));
    }
}
