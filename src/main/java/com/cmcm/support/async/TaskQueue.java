/*
 * Holds tasks in a FIFO list and feeds them to one QueueWorker thread at a time, which calls the
 * configured listener for each task. enqueue ignores null, appends under the queue lock, starts a
 * worker when none is recorded, and wakes a waiting one.
 */
package com.cmcm.support.async;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueue {
    final int timeoutMillis;
    final TaskListener listener;
    final Queue queue = new LinkedList();
    Thread worker = null;

    TaskQueue(TaskQueueConfig builder) {
        this.timeoutMillis = builder.timeoutMillis;
        this.listener = builder.listener;
    }

    private void startWorker() {
        this.worker = new QueueWorker(this);
        this.worker.start();
    }

    public void enqueue(Object task) {
        if (task != null) {
            synchronized (this.queue) {
                this.queue.offer(task);
                if (this.worker == null) {
                    startWorker();
                }
                this.queue.notify();
            }
        }
    }
}
