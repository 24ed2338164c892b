package com.eltevio.dgc.entity;

/**
 * The app's push quota: pushes sent this month, and the monthly limit (-1 for no limit).
 */
public class PushCountApi {
    private int month_count;
    /**
     * Check for -1 before comparing with month_count: with 5 sent and -1, "5 >= -1" would wrongly
     * read as the limit being reached.
     */
    private int push_count;

    public int getMonth_count() {
        return month_count;
    }

    public int getPush_count() {
        return push_count;
    }
}
