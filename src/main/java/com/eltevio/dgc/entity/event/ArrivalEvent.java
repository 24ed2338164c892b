package com.eltevio.dgc.entity.event;

/**
 * Posted when the user has arrived (signed in anew); screens reload.
 */
public class ArrivalEvent {
}
