/*
 * Menu action for an item in the favorites grid. It writes the item's favorite flag through
 * FavoritePrefs, then rebuilds the grid with a transaction that puts a new MediaGridFragment into
 * R.id.content and adds it to the back stack. The load task supplies the fragment whose activity
 * owns the fragment manager.
 */
package app.albums;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.iphone.gallary.R;

import app.gallery.FavoritePrefs;
import app.gallery.adapter.MediaGridAdapter;
import model.MediaItem;

public class UnfavoriteListener implements MediaGridAdapter.MediaItemListener {

    public final FragmentActivity activity;

    public final MediaGridFragment.LoadMediaTask task;

    public void onMenuClick(MediaItem item) {
        if (FavoritePrefs.isFavorite(activity, item.path)) {
            FavoritePrefs.setFavorite(activity, item.path, false);
        } else {
            FavoritePrefs.setFavorite(activity, item.path, false);
        }
        // The manager comes from the task's fragment, not the activity field, so that fragment
        // must still be attached or getActivity() returns null.
        FragmentManager supportFragmentManager = task.fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.content, new MediaGridFragment());
        Fragment fragment = new MediaGridFragment();
        // A freshly constructed fragment has not been added, so isAdded is false and the manager
        // is null here.
        FragmentManager currentManager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        if (currentManager == null || currentManager == supportFragmentManager) {
            // One fragment is detached and the other attached, so the grid is rebuilt
            transaction.detach(fragment);
            transaction.attach(new MediaGridFragment());
            transaction.addToBackStack("");
            // commit only schedules the transaction; it runs later on the main thread.
            transaction.commit();
            return;
        }
        throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public UnfavoriteListener(MediaGridFragment.LoadMediaTask loadMediaTask, FragmentActivity fragmentActivity) {
        task = loadMediaTask;
        activity = fragmentActivity;
    }

}
