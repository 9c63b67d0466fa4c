package app.ui.duplicate;

import android.view.View;

import com.smart.iphone.gallary.Duplicate.DuplicatePhotosActivity;

public class SecondButtonClickListener implements View.OnClickListener {

    public final DuplicatePhotosActivity activity;

    public SecondButtonClickListener(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes every click to _lambda$initView$1$DuplicatePhotosActivity on the held activity.
     */
    @Override
    public final void onClick(View v) {
        activity._lambda$initView$1$DuplicatePhotosActivity(v);
    }
}
