/*
 * A Handler callback that handles no message itself; returning false lets the Handler's own
 * handleMessage run.
 */
package app.albums;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class MessageCallback implements Handler.Callback {

    public MessageCallback(LocationFragment fragment) {

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {

        return false;
    }


}
