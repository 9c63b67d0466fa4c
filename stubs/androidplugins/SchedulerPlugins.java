// Stand-in for RxAndroid's RxAndroidPlugins: its schedulers hook may replace the main-thread
// scheduler; the default hook keeps it.
package androidplugins;

import reactive.TaskScheduler;

public final class SchedulerPlugins {
    public static final SchedulerPlugins INSTANCE = new SchedulerPlugins();

    public interface Hook {
        TaskScheduler mainThread(TaskScheduler scheduler);
    }

    private final Hook hook = scheduler -> scheduler;

    public Hook getHook() {
        return hook;
    }
}
