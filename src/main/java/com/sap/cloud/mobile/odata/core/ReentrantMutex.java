/*
 * Thin wrapper over ReentrantLock. The holding thread may lock again, each lock needs its own
 * unlock, and tryLock returns false rather than waiting.
 */
package com.sap.cloud.mobile.odata.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Reentrant lock for critical code execution.
 */
public class ReentrantMutex {
    final ReentrantLock mutex = new ReentrantLock();

    public void lock() {
        mutex.lock();
    }

    public boolean tryLock() {
        return mutex.tryLock();
    }

    public void unlock() {
        mutex.unlock();
    }
}
