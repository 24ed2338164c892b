package com.eltevio.dgc.entity.event;

/**
 * Posted on the event bus; action tells what happened.
 */
public class PindaoListEvent {
    public String action;

    /**
     * Without an argument, action stays null; subscribers must not assume a value.
     */
    public PindaoListEvent() {
    }

    public PindaoListEvent(String action) {
        this.action = action;
    }
}
