// Stand-in for RxJava 1's Schedulers: background runs each task on a pooled daemon thread.
package schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import reactive.StreamSubscription;
import reactive.TaskScheduler;

public final class BackgroundSchedulers {
    public static final BackgroundSchedulers INSTANCE = new BackgroundSchedulers();

    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "stream-background");
        thread.setDaemon(true);
        return thread;
    });

    public final TaskScheduler background = task -> {
        Future<?> future = pool.submit(task);
        // A started task is never interrupted; RxJava's schedulers interrupt a running one.
        return StreamSubscription.of(() -> future.cancel(false));
    };
}
