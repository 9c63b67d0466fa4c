/*
 * Shares the media item on the viewer's current page through the system chooser, exposing the file
 * by a content URI from the app's FileProvider.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

import java.io.File;

public class FavShareListener implements View.OnClickListener {

    public final FavFullImageViewActivity activity;

    public FavShareListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = this.activity.getPackageName();
        File file = new File(FavFullImageViewActivity.mediaItems.get(this.activity.viewPager.getCurrentItem()).path);

        // The authority is the package name plus ".provider", so it must match the declared
        // provider, or getUriForFile throws.
        Uri data = FileProvider.getUriForFile(activity, packageName + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type follows the kind of the current file.
        intent.setType(FavFullImageViewActivity.mediaItems.get(this.activity.viewPager.getCurrentItem()).type == 2 ? "video/*" : "image/*");
        // Round-trips the URI through its string form before attaching it as the stream.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(data)));
        activity.startActivity(Intent.createChooser(intent, "Share Via"));
    }
}
