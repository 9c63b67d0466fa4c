/*
 * A Handler callback that handles no message itself: handleMessage returns false, so the Handler
 * goes on to its own handleMessage; the constructor keeps nothing.
 */
package com.smart.iphone.gallary.ui;

import android.os.Handler;
import android.os.Message;

public class MessageCallback implements Handler.Callback {
    public MessageCallback(ImageCopyPasteActivity.MoveTask task) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
