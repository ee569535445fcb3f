/*
 * A Runnable that puts one AdRequest3 into the owner's requestQueue, blocking until put returns.
 * If interrupted, it restores the thread's interrupt flag.
 */
package com.quamenia.ad;

public class PutRequestTask implements Runnable {
    public PutRequestTask(final RequestQueueHolder owner, final AdRequest3 request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            owner.requestQueue.put(request);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    public final RequestQueueHolder owner;

    public final AdRequest3 request;
}
