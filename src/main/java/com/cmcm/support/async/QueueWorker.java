/*
 * Drains a TaskQueue on a background thread: under the queue's lock it waits up to the owner's
 * timeout and polls one task, then it hands the task to the listener outside the lock so enqueue
 * callers are not held up while a task runs.
 */
package com.cmcm.support.async;

class QueueWorker extends Thread {
    final TaskQueue owner;

    QueueWorker(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true) {
            Object task;
            synchronized (this.owner.queue) {
                if (this.owner.queue.isEmpty()) {
                    try {
                        this.owner.queue.wait(this.owner.timeoutMillis);
                        // Nothing arrived within the timeout: let the worker end
                        if (this.owner.queue.isEmpty()) {
                            // Cleared while the lock is still held, so an enqueue racing this exit
                            // sees null and starts a new worker rather than leaving its task
                            // unprocessed.
                            this.owner.worker = null;
                            return;
                        }
                    } catch (InterruptedException e) {
                        this.owner.worker = null;
                        return;
                    }
                }
                task = this.owner.queue.poll();
            }
            if (this.owner.listener != null) {
                this.owner.listener.onTask(task);
            }
        }
    }
}
