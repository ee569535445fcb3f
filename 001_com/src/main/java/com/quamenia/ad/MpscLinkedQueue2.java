/*
 * Singly linked queue. offer appends under a lock at the producer end, while peek and poll read
 * and advance the consumer end without it. The consumer node's value has always been taken
 * already, so the first real element is its successor.
 */
package com.quamenia.ad;

import rx.internal.util.atomic.LinkedQueueNode;

public final class MpscLinkedQueue2<E> extends BaseLinkedQueue<E> {
    public MpscLinkedQueue2() {
        // A valueless stub starts as both producer and consumer node, so an empty queue is one
        // whose consumer has no next node.
        LinkedQueueNode<E> stub = new LinkedQueueNode<>();
        setProducerNode(stub);
        setConsumerNode(producerNode);
        consumerNode.soNext(null);
    }

    @Override
    public synchronized boolean offer(E nextValue) {
        if (nextValue == null) {
            throw new NullPointerException("null elements not allowed");
        }
        LinkedQueueNode<E> nextNode = new LinkedQueueNode<E>(nextValue);

        // The new node is linked before producerNode advances, so the chain from the consumer
        // stays connected.
        producerNode.soNext(nextNode);
        producerNode = nextNode;
        return true;
    }

    @Override
    public E peek() {
        LinkedQueueNode<E> currConsumerNode = consumerNode;
        LinkedQueueNode<E> nextNode = currConsumerNode.lvNext();
        if (nextNode != null) {
            return nextNode.lpValue();
        } else {
            return null;
        }

    }

    @Override
    public E poll() {
        LinkedQueueNode<E> currConsumerNode = consumerNode;
        LinkedQueueNode<E> nextNode = currConsumerNode.lvNext();
        if (nextNode != null) {
            // we have to null out the value because we are going to hang on to the node
            final E nextValue = nextNode.getAndNullValue();

            // nextNode becomes the new consumer node
            consumerNode = nextNode;

            return nextValue;
        } else {
            return null;
        }

    }
}
