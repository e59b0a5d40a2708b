package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A queue with a limit on the number of elements it can hold.
 * An attempt to add a value to a queue that is already full will block the current thread until space for
 * an additional value becomes available. Similarly, an attempt to remove a value from a queue that is currently
 * empty will block the current thread until an additional value becomes available.
 */
@SuppressWarnings("WeakerAccess") public class BlockingQueue {
    /**
     * Removes and returns the oldest value, waiting while the queue is empty. The result is null
     * only if a null was enqueued.
     */
    @Nullable public Object dequeue() {
        ReentrantMutex mutex = getMutex();
        // The wait loop below rechecks count after every wake-up, because another consumer may
        // take the value first.
        mutex.lock();
        while (0 == count) getNotEmpty().await();
        int index = getIndex;
        Object value = getQueue().get(index);
        // Clearing the slot drops the queue's reference to the removed value.
        getQueue().set(index, null);
        // Indices wrap around the fixed slots, so with maxCount 16 slot 15 is followed by slot 0.
        getIndex = (getIndex + 1) % maxCount;
        --count;
        // One value left, so one waiting producer now has room.
        getNotFull().signal();
        mutex.unlock();
        return value;
    }

    /**
     * Adds a value at the tail, waiting while all maxCount slots are taken. Null is accepted.
     */
    public void enqueue(@Nullable Object value) {
        ReentrantMutex mutex = getMutex();
        mutex.lock();
        while (count == maxCount) getNotFull().await();
        int index = putIndex;
        getQueue().set(index, value);
        putIndex = (putIndex + 1) % maxCount;
        ++count;
        // One value arrived, so one waiting consumer can proceed.
        getNotEmpty().signal();
        mutex.unlock();
    }

    /**
     * maxCount is the fixed number of slots, and it must be at least 1 for the wrap-around index
     * to work.
     */
    public BlockingQueue(int maxCount) {
//---Construct blocking queue (or queue with waiting)---------------------------------------------

        ReentrantMutex mutex = new ReentrantMutex();
        setMutex(mutex);
        {
            count = 0;
            setQueue(new UntypedList(maxCount));
            getIndex = 0;
            putIndex = 0;
            this.maxCount = maxCount;
            // Both conditions use the one mutex, so await releases the lock that guards count and
            // the indices.
            setNotEmpty(new ConditionVariable(mutex));
            setNotFull(new ConditionVariable(mutex));
            // Every slot is filled with null up front, so the list always holds exactly maxCount
            // elements and set() can address any index.
            for (int index = 0; index < maxCount; ++index) getQueue().add(null);
        }
    }

    @NonNull
    private ReentrantMutex getMutex() { return (ReentrantMutex) CheckProperty.isDefined(this, "BlockingQueue.mutex", mutex_); }

    private void setMutex(@NonNull ReentrantMutex mutex_) { this.mutex_ = mutex_; }

    private  @NonNull ReentrantMutex mutex_;

    /**
     * Ranges from 0 to maxCount, and counts the filled slots from getIndex up to putIndex.
     */
    private int count = 0;

    @NonNull
    private ConditionVariable getNotEmpty() {
        return (ConditionVariable) CheckProperty.isDefined(this, "BlockingQueue.notEmpty", notEmpty_);
    }

    private void setNotEmpty(@NonNull ConditionVariable notEmpty_) { this.notEmpty_ = notEmpty_; }

    private  @NonNull ConditionVariable notEmpty_;

    @NonNull
    private ConditionVariable getNotFull() { return (ConditionVariable) CheckProperty.isDefined(this, "BlockingQueue.notFull", notFull_); }

    private void setNotFull(@NonNull ConditionVariable notFull_) { this.notFull_ = notFull_; }

    private  @NonNull ConditionVariable notFull_;

    @NonNull
    private UntypedList getQueue() { return (UntypedList) CheckProperty.isDefined(this, "BlockingQueue.queue", queue_); }

    private void setQueue(@NonNull UntypedList queue_) { this.queue_ = queue_; }

    private  @NonNull UntypedList queue_;

    public BlockingQueue() { this(16); }

    private int getIndex = 0;

    private int putIndex = 0;

    private int maxCount = 0;
}
