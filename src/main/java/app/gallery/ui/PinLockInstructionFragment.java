/*
 * Shows the instruction screen for setting a vault PIN. Its submit button starts the
 * SecurityQuestion activity with type newpassword. When the fragment resumes and the prefs hold
 * both the security-question flag and a stored passwordpin, it replaces itself in the parent's
 * container with a PinLockFragment wired to the parent vault's callbacks.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.albums.PrivateVaultFragment;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.PinLockActivity;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;

public class PinLockInstructionFragment extends Fragment implements View.OnClickListener {

/**
 * Runs on every resume, including the return from SecurityQuestion, so both prefs are read fresh
 * each time. The cast requires the parent fragment to be a PrivateVaultFragment.
 */
@Override
public void onResume() {
    super.onResume();
    if (FavoritePrefs.getBooleanPref(getActivity(), GalleryState.securityQuestionKey)
            && FavoritePrefs.getStringPref(getActivity(), "passwordpin") != null) {
        // The lock was just set: the vault shows its PIN pad instead
        PinLockFragment pinLockFragment = new PinLockFragment();
        pinLockFragment.pinCallback = ((PrivateVaultFragment) getParentFragment()).callbacks;
        getParentFragmentManager().beginTransaction().replace(R.id.container, pinLockFragment).commit();
    }
}

    /**
     * Inflates the instruction layout to fill its parent and connects only the submit button to
     * this fragment's onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.pinlock_instruction, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout submitButton = rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        FrameLayout adsLayout = rootView.findViewById(R.id.rlt_ads);
        PercentRelativeLayout headerLayout = rootView.findViewById(R.id.rlt_header);
        return rootView;
    }


    /**
     * Only the submit button's id starts anything. setFlags replaces any other flags on the intent
     * with FLAG_ACTIVITY_NEW_TASK.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            Intent intent = new Intent(getActivity(), SecurityQuestion.class);
            // The security question comes first; it then opens PinLockActivity for the new PIN.
            intent.putExtra("type", "newpassword");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }



}
