package platform;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs named tasks in the background. execute queues a task on one worker, in order; submit runs
 * it on a pool of its own, so a long task (a resolve) holds up no queued one.
 */
public final class JobScheduler {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private JobScheduler() {
    }

    public static void execute(String name, Runnable task) {
        QUEUE.execute(named(name, task));
    }

    public static Future<?> submit(String name, Runnable task) {
        return POOL.submit(named(name, task));
    }

    private static Runnable named(final String name, final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String old = thread.getName();
                thread.setName(name);
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger2.error("JobScheduler", "Task " + name + " failed", e);
                } finally {
                    thread.setName(old);
                }
            }
        };
    }
}
