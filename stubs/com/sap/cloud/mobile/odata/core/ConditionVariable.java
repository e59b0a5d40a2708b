// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.ConditionVariable (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.util.concurrent.locks.Condition;

/** A condition of a ReentrantMutex: await releases the mutex while waiting. */
public class ConditionVariable {
    @NonNull private final Condition condition_;

    public ConditionVariable(@NonNull ReentrantMutex mutex) {
        condition_ = mutex.mutex.newCondition();
    }

    public void await() {
        condition_.awaitUninterruptibly();
    }

    public void signal() {
        condition_.signal();
    }

    public void signalAll() {
        condition_.signalAll();
    }
}
