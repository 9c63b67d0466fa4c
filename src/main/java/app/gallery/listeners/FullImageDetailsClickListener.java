/*
 * Builds and shows a bottom-anchored details sheet for the media item on the current page of the
 * full-image pager. It reads the item from FullImageViewActivity.mediaList at the pager's current
 * index. It fills in the name, the path, a type string built from the file extension and a
 * readable size. Any exception, including a path that is not a regular file, is swallowed and no
 * sheet appears.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.FullImageViewActivity;

import java.io.File;

import model.MediaItem;

public class FullImageDetailsClickListener implements View.OnClickListener {
    public final FullImageViewActivity fullImageActivity;

    public FullImageDetailsClickListener(FullImageViewActivity activity) {
        this.fullImageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The themed wrapper applies the slide animation style. The transparent background and
            // bottom gravity make the layout appear as a sheet at the bottom edge of the screen.
            Dialog dialog = new Dialog(new ContextThemeWrapper(fullImageActivity, R.style.DialogSlideAnim));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.dialog_detail);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView txt_title = dialog.findViewById(R.id.txt_title);
            TextView txt_path = dialog.findViewById(R.id.txt_path);
            TextView txt_mime_type = dialog.findViewById(R.id.txt_mime_type);
            TextView txt_file_size = dialog.findViewById(R.id.txt_file_size);
            // The pager's current index must be within mediaList, or the lookup throws and no
            // sheet is shown.
            MediaItem mediaItem = FullImageViewActivity.mediaList.get(fullImageActivity.viewPager.getCurrentItem());
            // Appending "" turns a null name or path into the text "null" instead of failing.
            txt_title.setText(mediaItem.name + "");
            txt_path.setText(mediaItem.path + "");
            File file = new File(FullImageViewActivity.mediaList.get(fullImageActivity.viewPager.getCurrentItem()).path);
            // A directory or a missing path reaches the throw below, so the catch drops the sheet.
            if (file.isFile()) {
                StringBuilder sb;
                // Type 1 gives "image/" and any other type gives "video/", followed by the text
                // after the last dot. For example, "a.jpg" gives "image/jpg" and "a.b.png" gives
                // "image/png". A name without a dot gives the whole name.
                if (FullImageViewActivity.mediaList.get(fullImageActivity.viewPager.getCurrentItem()).type == 1) {
                    sb = new StringBuilder();
                    sb.append("image/");
                    sb.append(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                } else {
                    sb = new StringBuilder();
                    sb.append("video/");
                    sb.append(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                }

                txt_mime_type.setText(sb.toString());
                double dSize = file.length();
                String volume = "";
                // The thresholds are strict comparisons. A file of exactly 1048576 bytes is shown
                // in KB, as 1024, and a file of exactly 1024 bytes is shown in bytes. For example,
                // 3145728 bytes gives 3 MB and 2048 bytes gives 2 KB, each shaped by sizeFormat.
                if (dSize > 1048576.0D) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(volume);
                    sb1.append(FullImageViewActivity.sizeFormat.format(dSize / 1048576.0D));
                    sb1.append(" MB");
                    volume = sb1.toString();
                } else if (dSize > 1024.0D) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(volume);
                    sb1.append(FullImageViewActivity.sizeFormat.format(dSize / 1024.0D));
                    sb1.append(" KB");
                    volume = sb1.toString();
                } else {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(volume);
                    sb1.append(FullImageViewActivity.sizeFormat.format(dSize));
                    sb1.append(" Byte");
                    volume = sb1.toString();
                }
                txt_file_size.setText(volume);
                dialog.show();
            } else {
                throw new IllegalArgumentException("Expected a file");
            }
        } catch (Exception ignored) {}
    }
}
