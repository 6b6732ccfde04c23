/*
 * Holds one lazily created, shared thread pool.
 */
package app.manager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {

    public static ExecutorManager instance;
    public ExecutorService executor;

    /**
     * Threads beyond the core thread start only when the queue is full. With 3 tasks running and
     * 10 queued, the default policy rejects the next task with RejectedExecutionException.
     */
    public ExecutorManager() {
        //核心线程1， 最大线程数3，闲置线程空闲时间10s，工作队列，容量10的阻塞队列
        this.executor = new ThreadPoolExecutor(1, 3, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(10));
    }

    public static ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }
}
