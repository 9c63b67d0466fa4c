/*
 * Error callback for the grid's load-event subscription; it casts the delivered value to Throwable
 * and takes no further action.
 */
package app.albums;

import functions.Action;

public class ErrorObserver implements Action {
    public ErrorObserver(MediaGridFragment mediaGridFragment) {
    }

    @Override
    public void call(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
