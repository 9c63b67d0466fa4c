// Stand-in for RxJava 1's Scheduler: runs a task later, possibly on another thread; unsubscribing
// the answer cancels a task that has not started.
package reactive;

public interface TaskScheduler {
    StreamSubscription schedule(Runnable task);
}
