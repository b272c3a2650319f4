package com.cmcm.support.async;

/**
 * Consumes the tasks of a TaskQueue; called on the queue's worker thread.
 */
public interface TaskListener {
    /**
     * Called on the worker thread, not the main thread; views must not be touched here.
     */
    void onTask(Object task);
}
