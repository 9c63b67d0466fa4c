package app.albums;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.karumi.dexter.R;

import app.gallery.FavoritePrefs;
import app.gallery.adapter.MediaGridAdapter;
import media.MediaItem;

/**
 * Item menu handler for the favorites grid. It leaves the item unmarked as favorite, then commits
 * a transaction with new grid fragments.
 */
public class FolderSelectListener implements MediaGridAdapter.MediaItemListener {

    public final FragmentActivity activity;

    public final MediaGridFragment.LoadMediaTask task;

    public void onMenuClick(MediaItem item) {
        if (FavoritePrefs.isFavorite(activity, item.path)) {
            FavoritePrefs.setFavorite(activity, item.path, false);
        } else {
            FavoritePrefs.setFavorite(activity, item.path, false);
        }
        FragmentManager supportFragmentManager = task.fragment.n().B();
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        transaction.f(R.id.content, new MediaGridFragment());
        Fragment fragment = new MediaGridFragment();
        FragmentManager currentManager = fragment.F;
        // The fragment is checked against the transaction before the ops are added. A mismatch
        // reaches the IllegalStateException below.
        if (currentManager == null || currentManager == transaction.q) {
            // Op 6 detaches and op 7 attaches, so the grid is rebuilt
            transaction.addOp(new FragmentTransaction.Op(6, fragment));
            MediaGridFragment mediaGridFragment1 = new MediaGridFragment();
            transaction.addOp(new FragmentTransaction.Op(7, mediaGridFragment1));
            transaction.c("");
            transaction.d();
            return;
        }
        throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public FolderSelectListener(MediaGridFragment.LoadMediaTask loadMediaTask, FragmentActivity fragmentActivity) {
        task = loadMediaTask;
        activity = fragmentActivity;
    }

}
