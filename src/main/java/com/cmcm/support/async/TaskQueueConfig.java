package com.cmcm.support.async;

/**
 * Settings for a TaskQueue: how long its worker waits idle before it ends, and who consumes the
 * tasks.
 */
public class TaskQueueConfig {
    public int timeoutMillis;
    public TaskListener listener;

    /**
     * Each call creates a separate queue, and all of them are given this same config object.
     */
    public TaskQueue build() {
        return new TaskQueue(this);
    }
}
