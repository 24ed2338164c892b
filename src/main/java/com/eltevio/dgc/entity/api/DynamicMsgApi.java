package com.eltevio.dgc.entity.api;

/**
 * The server's answer with a user's text status.
 */
public class DynamicMsgApi extends ResultApi {
    /**
     * A field separate from ResultApi's msg; it does not replace the message.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
