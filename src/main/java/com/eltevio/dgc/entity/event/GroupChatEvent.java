package com.eltevio.dgc.entity.event;

/**
 * Posted on the event bus; action tells what happened.
 */
public class GroupChatEvent {
    public String action;

    /**
     * This constructor leaves action null; subscribers that compare action must allow for that.
     */
    public GroupChatEvent() {
    }

    public GroupChatEvent(String action) {
        this.action = action;
    }
}
