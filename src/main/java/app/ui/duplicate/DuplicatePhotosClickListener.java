/*
 * Forwards a click to the held storage activity so it opens the duplicate photos screen, but only
 * when the clicked view is the duplicated-photos layout; clicks from any other view ID do nothing.
 */
package app.ui.duplicate;

import android.annotation.SuppressLint;
import android.view.View;

import com.smart.iphone.gallary.Duplicate.StorageActivity;
import com.smart.iphone.gallary.R;

public class DuplicatePhotosClickListener implements View.OnClickListener {

    public final StorageActivity activity;

    public DuplicatePhotosClickListener(StorageActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.duplicatedPhotosLayout) {
            activity.openDuplicateActivity();
        }
    }
}
