package com.eltevio.dgc.entity.event;

/**
 * Posted by the script of a web page shown in the app; fromActivityId names the screen.
 */
public class JSEvent {
    /**
     * Reads 0 if not set before posting; subscribers cannot tell that apart from a real id of 0.
     */
    public int fromActivityId;
}
