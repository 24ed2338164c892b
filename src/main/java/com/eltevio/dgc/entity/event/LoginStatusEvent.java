package com.eltevio.dgc.entity.event;

/**
 * Posted on the event bus; action tells what happened.
 */
public class LoginStatusEvent {
    public String action;

    /**
     * This constructor leaves action null; handle null when switching on action.
     */
    public LoginStatusEvent() {
    }

    public LoginStatusEvent(String action) {
        this.action = action;
    }
}
