package databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.smart.iphone.gallary.R;

/**
 * Root of the secure vault screen (R.layout.secure_vault), which holds the fragment container
 * R.id.content.
 */
public class SecureVaultBinding {
    public final RelativeLayout rootView;

    public SecureVaultBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static SecureVaultBinding inflate(LayoutInflater inflater) {
        return new SecureVaultBinding((RelativeLayout) inflater.inflate(R.layout.secure_vault, null, false));
    }
}
