package app.gallery;

import android.os.Environment;

import folders.VideoFolder;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.MediaItem;

/**
 * Process-wide shared state held in plain static fields.
 */
public class GalleryState {

    public static boolean isRunning = false;
    public static boolean isPaused = false;
    public static boolean isCancelled = false;

    public static Executor executor;    // Shared executor instance
    public static BlockingQueue<Runnable> executorQueue;  // Queue for tasks in the executor

    public static ArrayList<MediaItem> pendingTasks = new ArrayList();
    public static ArrayList<MediaItem> completedTasks = new ArrayList();

    public static boolean isReady = false;
    public static boolean isLocked;
    public static String securityQuestionKey = "issecurityquestionset";
    public static ArrayList<String> recentPaths = new ArrayList();
    public static boolean isScanning = false;
    public static boolean isSorted = false;
    public static ArrayList<VideoFolder> albums = new ArrayList();
    public static ArrayList<MediaItem> selectedItems = new ArrayList();
    /**
     * Evaluated once at class load from the external storage root.
     */
    public static String externalPhotoDir = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";

    // Retrieves or initializes the executor for thread management
    public static Executor getExecutor() {
        // Initialize executor and its task queue if they are not set up yet
        if (executorQueue == null || executor == null) {
            // Bounded to 80 waiting tasks. Tasks queue only after 60 core threads exist; threads
            // 61 to 80 start only once the queue is full, and a submit beyond that throws
            // RejectedExecutionException under the default policy.
            executorQueue = new LinkedBlockingQueue<>(80);
            // Configure executor with up to 60 core threads and a maximum of 80 threads
            executor = new ThreadPoolExecutor(
                    60, // Core threads
                    80, // Max threads
                    300L, // Thread keep-alive time
                    TimeUnit.SECONDS,
                    executorQueue
            );
        }
        return executor;
    }

}
