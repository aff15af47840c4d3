/*
 * Holds QueueEvent objects in a caller-supplied concurrent queue: put adds them and invokeAll
 * later runs them in FIFO order.
 */
package com.torritor.sy.sdk.core.utils.wait.queue;

import java.util.concurrent.ConcurrentLinkedQueue;

public class QueueUtil {

    private final ConcurrentLinkedQueue<QueueEvent> concurrentLinkedQueue;

    public QueueUtil(ConcurrentLinkedQueue<QueueEvent> concurrentLinkedQueue) {
        this.concurrentLinkedQueue = concurrentLinkedQueue;
    }

    public QueueEvent get() {
        return concurrentLinkedQueue.poll();
    }

    /**
     * Loops until poll returns null, so events added meanwhile run in the same pass. An exception
     * from one event is printed and does not stop the rest.
     */
    public void invokeAll() {
        while (true) {
            QueueEvent result = get();
            if (result == null) {
                break;
            }
            try {
                result.invoke();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void put(QueueEvent queueEvent) {
        concurrentLinkedQueue.add(queueEvent);
    }
}
