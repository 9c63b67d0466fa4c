package databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.smart.iphone.gallary.R;

/**
 * Root of the host screens (R.layout.activity_location), which hold the fragment container
 * R.id.content.
 */
public class ActivityLocationBinding {
    public final RelativeLayout rootView;

    public ActivityLocationBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityLocationBinding inflate(LayoutInflater inflater) {
        return new ActivityLocationBinding((RelativeLayout) inflater.inflate(R.layout.activity_location, null, false));
    }
}
