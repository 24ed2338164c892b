package com.eltevio.api.lifecycle;

/**
 * The lifecycle moments of a screen that a request can be bound to.
 */
public enum LifecycleEvent {
    /**
     * A page sends DESTROY_VIEW before DESTROY; a screen only ever sends DESTROY.
     */
    DESTROY_VIEW, DESTROY
}
