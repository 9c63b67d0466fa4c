/*
 * Shares the media item currently shown in the full-screen pager: the pager's current index
 * selects an entry in the static FullImageViewActivity.mediaList, its file is wrapped in a
 * FileProvider content URI, and a SEND intent is offered through the system chooser.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.ui.FullImageViewActivity;

import java.io.File;

public class FullImageShareClickListener implements View.OnClickListener {
    public final FullImageViewActivity activity;

    public FullImageShareClickListener(FullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String authority = activity.getPackageName() + ".provider";
        // The authority must match a provider declared for this package and the path must lie
        // under its configured roots, otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, authority, new File(FullImageViewActivity.mediaList.get(activity.viewPager.getCurrentItem()).path));
        Intent share = new Intent("android.intent.action.SEND");
        share.setType(FullImageViewActivity.mediaList.get(activity.viewPager.getCurrentItem()).type == 2 ? "video/*" : "image/*");
        share.putExtra("android.intent.extra.STREAM", Uri.parse(String.valueOf(uri)));
        activity.startActivity(Intent.createChooser(share, "Share Via"));
    }
}
