package com.eltevio.dgc.entity.event;

/**
 * Posted on the event bus when its data changed.
 */
public class DateRefreshEvent {
    /** Whether the order counts are to be asked anew. */
    public boolean isRefresh;
}
