/*
 * Forwards each call unchanged to TaskExecutor, giving its main-thread and background scheduling
 * other names.
 */
package me.tallaro.android.bydeal.base.util.task;

/**
 * TaskExecutor 的另一组名字：同样的主线程与后台调度
 */
public class DelayTaskUtil {

    /**
     * Always queued, even from the main thread, unlike runOnUiThread.
     */
    public static void post(Runnable task) {
        TaskExecutor.execute(task);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        TaskExecutor.postDelayed(task, delayMillis);
    }

    public static void runOnUiThread(Runnable task) {
        TaskExecutor.runOnUiThread(task);
    }

    public static void runInBackground(Runnable task) {
        TaskExecutor.runAsync(task);
    }
}
