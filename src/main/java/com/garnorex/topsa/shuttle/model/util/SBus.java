/*
 * Exposes one process-wide Otto event bus through the INST constant and passes registration,
 * posting and unregistering to it. Otto's default Bus requires these calls on the main thread.
 */
package com.garnorex.topsa.shuttle.model.util;

import com.squareup.otto.Bus;

public enum SBus {

    INST;

    private Bus mBus;

    SBus() {
        mBus = new Bus();
    }

    public void register(Object obj) {
        mBus.register(obj);
    }

    public void post(Object obj) {
        mBus.post(obj);
    }

    public void unRegister(Object obj) {
        mBus.unregister(obj);
    }
}
