// Stand-in for RxAndroid's AndroidSchedulers.mainThread(): runs tasks on the main looper.
package mainthread;

import android.os.Handler;
import android.os.Looper;

import androidplugins.SchedulerPlugins;
import reactive.StreamSubscription;
import reactive.TaskScheduler;

public final class MainSchedulers {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Tasks run without delay; RxAndroid's scheduler also accepts delays.
     */
    public static final TaskScheduler main = SchedulerPlugins.INSTANCE.getHook().mainThread(task -> {
        handler.post(task);
        return StreamSubscription.of(() -> handler.removeCallbacks(task));
    });
}
