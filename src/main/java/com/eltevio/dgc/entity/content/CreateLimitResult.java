package com.eltevio.dgc.entity.content;

/**
 * How fast posts may be made into channels of one k_status.
 */
public class CreateLimitResult {
    /**
     * An int that reads as 0 when the answer omits it.
     */
    private int oc_rates;

    public int getOc_rates() {
        return oc_rates;
    }
}
