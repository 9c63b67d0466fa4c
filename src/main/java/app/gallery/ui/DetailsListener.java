/*
 * Shows a bottom dialog with the name, path, a type string and a readable size for the item on the
 * pager's current page. The type string is "image/" or "video/" plus the file name's suffix,
 * chosen by the item's type field. The size is scaled to MB, KB or bytes and formatted with the
 * activity's shared sizeFormat. If the path is not a regular file, or any step throws, the catch
 * block swallows it and no dialog appears.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

import model.MediaItem;

import java.io.File;

public class DetailsListener implements View.OnClickListener {
    public final PrivateFullImageViewActivity activity;

    public DetailsListener(PrivateFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The dialog uses the same bottom-sheet style as the delete confirmation: slide theme,
            // transparent background, bottom gravity, and cancellation by Back or by tapping
            // outside.
            final Dialog dialog = new Dialog(new ContextThemeWrapper(this.activity, R.style.DialogSlideAnim));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.dialog_detail);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView txtTitle = dialog.findViewById(R.id.txt_title);
            TextView txtPath = dialog.findViewById(R.id.txt_path);
            TextView txtMimeType = dialog.findViewById(R.id.txt_mime_type);
            TextView txtFileSize = dialog.findViewById(R.id.txt_file_size);
            // The item is read from the static photo list at the pager's current index, so the
            // dialog always describes the page on screen.
            MediaItem galleryModel = PrivateFullImageViewActivity.photoList.get(this.activity.viewPager.getCurrentItem());
            txtTitle.setText(new StringBuilder().append("").append(galleryModel.name).toString());
            txtPath.setText(new StringBuilder().append("").append(galleryModel.path).toString());
            File file = new File(PrivateFullImageViewActivity.photoList.get(this.activity.viewPager.getCurrentItem()).path);
            String fileSize = "";
            // Only regular files get a dialog; a missing path or a directory falls through to the
            // throw below.
            if (file.isFile()) {
                StringBuilder sb;
                // Type 1 is treated as an image; any other value gets the "video/" prefix.
                if (PrivateFullImageViewActivity.photoList.get(this.activity.viewPager.getCurrentItem()).type == 1) {
                    sb = new StringBuilder();
                    sb.append("image/");
                    // The suffix is the part of the name after the last dot: "a.jpg" and
                    // "a.b.jpg" give "jpg". A name without a dot gives the whole name.
                    sb.append(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                } else {
                    sb = new StringBuilder();
                    sb.append("video/");
                    sb.append(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                }
                txtMimeType.setText(sb.toString());
                double fileSizeLength = file.length();
                // Example: 2,621,440 bytes is above 1,048,576, giving 2.5 before formatting and
                // then " MB". A file of 1,536 bytes gives 1.5 and " KB". Exactly 1,024 bytes is
                // not above 1,024, so it is shown in bytes.
                if (fileSizeLength > 1048576.0d) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    sb2.append(PrivateFullImageViewActivity.sizeFormat.format(fileSizeLength / 1048576.0d));
                    sb2.append(" MB");
                    fileSize = sb2.toString();
                } else if (fileSizeLength > 1024.0d) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("");
                    sb3.append(PrivateFullImageViewActivity.sizeFormat.format(fileSizeLength / 1024.0d));
                    sb3.append(" KB");
                    fileSize = sb3.toString();
                } else {
                    StringBuilder sb4 = new StringBuilder();
                    // Sizes up to and including 1,024 bytes are formatted unscaled with the "
                    // Byte" suffix.
                    sb4.append(PrivateFullImageViewActivity.sizeFormat.format(fileSizeLength));
                    sb4.append(" Byte");
                    fileSize = sb4.toString();
                }
                txtFileSize.setText(fileSize);
                dialog.show();
                return;
            }
            // The throw lands in the empty catch below, so a non-file path silently shows nothing.
            throw new IllegalArgumentException("Expected a file");
        } catch (Exception ignored) {
        }
    }
}
