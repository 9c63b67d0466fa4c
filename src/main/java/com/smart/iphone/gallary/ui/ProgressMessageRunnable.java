package com.smart.iphone.gallary.ui;

import app.gallery.GalleryState;

public class ProgressMessageRunnable implements Runnable {
    public final ImageCopyPasteActivity.CopyTask task;
    public final int position;

    public ProgressMessageRunnable(ImageCopyPasteActivity.CopyTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public final void run() {
        // Shows copy progress. For example, position 3 with 10 entries in pendingTasks gives " 3/10 ".
        // It changes a dialog, so it must run on the main thread.
        task.progressDialog.setMessage(" " + position + "/" + GalleryState.pendingTasks.size() + " ");
    }
}
