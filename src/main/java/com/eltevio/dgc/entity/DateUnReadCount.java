package com.eltevio.dgc.entity;

/**
 * The server's count of the user's orders waiting for payment.
 */
public class DateUnReadCount {
    /**
     * No setter: stays 0 unless set by reflection, as when the answer is parsed.
     */
    private int peding_cnt;

    public int getPeding_cnt() {
        return peding_cnt;
    }
}
