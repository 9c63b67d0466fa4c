package base;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the lock screens: makes the layout's Toolbar the action bar and exposes its home button.
 */
public class BaseActivity extends AppCompatActivity {

    public void attachToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public TopBar getTopBar() {
        return new TopBar(getSupportActionBar());
    }

    /** The action bar set by attachToolbar; calls are skipped when there is none. */
    public static class TopBar {
        private final ActionBar actionBar;

        public TopBar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void setHomeIndicator(Drawable drawable) {
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }

        public void setHomeButtonShown(boolean shown) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(shown);
            }
        }
    }
}
