/*
 * Shares the file on the pager's current page through the system chooser. The file is exposed as a
 * content URI from the app's FileProvider, whose authority is the package name plus ".provider".
 * The MIME type is picked from the item's type field.
 */
package app.gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

import java.io.File;

public class ShareListener implements View.OnClickListener {
    public final PrivateFullImageViewActivity activity;

    public ShareListener(PrivateFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = activity.getPackageName();
        // The authority string must match a FileProvider declared by the app with that name;
        // otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, (new StringBuilder()).append(packageName).append(".provider").toString(), new File(PrivateFullImageViewActivity.photoList.get(activity.viewPager.getCurrentItem()).path));
        Intent shareIntent = new Intent("android.intent.action.SEND");
        // Photos go as images, videos as video/mp4
        shareIntent.setType(PrivateFullImageViewActivity.photoList.get(activity.viewPager.getCurrentItem()).type == 1 ? "image/*" : "video/mp4");
        // The URI is turned into a string and parsed back, which gives an equal content URI for
        // the stream extra.
        shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse(String.valueOf(uri)));
        // The chooser titled "Share Via" lets the user pick the receiving app each time.
        activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));

    }
}
