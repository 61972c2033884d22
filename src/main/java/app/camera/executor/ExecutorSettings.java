package app.camera.executor;

import app.service.ThreadConfig;

/**
 * Configuration settings for executor service.
 */
public final class ExecutorSettings {
    public final ThreadConfig threadConfig;

    /**
     * Calculated max threads based on device CPU cores.
     * Reserves 2 cores and never goes below 4.
     */
    public final int maxThreads;

    public final int corePoolSize;

    public final int priorityOffset;

    public final int queueLimit;

    public ExecutorSettings(ThreadConfig threadConfig) {
        this.threadConfig = threadConfig;
        // For example, 8 cores give 6 threads and 4 cores give 4, because the minimum of 4
        // applies.
        this.maxThreads = Math.max(4, Runtime.getRuntime().availableProcessors() - 2);
        this.corePoolSize = 4;
        this.priorityOffset = -3;
        this.queueLimit = -1;
    }
}
