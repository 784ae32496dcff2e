/*
 * Stand-in for mPaaS beehive's OperPipeLine (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here): runs submitted image tasks one at a time on a worker
 * thread, skipping those that are not valid.
 */
package com.alipay.mobile.beehive.imagebase.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OperPipeLine {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OperPipeLine");
        t.setDaemon(true);
        return t;
    });

    public void submit(final OperTask task) {
        if (task == null || worker.isShutdown()) {
            return;
        }
        worker.execute(() -> {
            if (task.isValid()) {
                task.run();
            }
        });
    }

    /** Stops taking tasks; tasks already submitted still run. */
    public void quit() {
        worker.shutdown();
    }
}
