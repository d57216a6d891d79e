/*
 * Stand-in for the Solvario platform SDK (outside code): runs the SDK's background work off the UI thread, one task
 * after another.
 */
package cn.solvario.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static TaskExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "solvario task");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
