package com.eltevio.dgc.entity.event;

/**
 * Posted on the event bus when its data changed.
 */
public class DynamicInfoEvent {
}
