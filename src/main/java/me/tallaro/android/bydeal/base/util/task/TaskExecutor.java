/*
 * Schedules work on the main thread through one main-looper Handler, or on a shared cached thread
 * pool for background tasks.
 */
package me.tallaro.android.bydeal.base.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务调度：主线程任务与后台任务
 */
public class TaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and adds new ones with no upper limit.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /**
     * 投递到主线程，在当前任务之后执行
     */
    public static void execute(Runnable task) {
        MAIN.post(task);
    }

    /**
     * 在主线程执行；已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable task) {
        // Compares loopers so that main-thread callers run the task synchronously, before this
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * 延迟 delayMillis 毫秒后在主线程执行
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * 在后台线程执行
     */
    public static void runAsync(Runnable task) {
        BACKGROUND.execute(task);
    }
}
