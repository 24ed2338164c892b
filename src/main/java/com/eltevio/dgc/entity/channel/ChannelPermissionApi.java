package com.eltevio.dgc.entity.channel;

/**
 * The server's answer to a permission check: ret tells whether it is granted, msg why not.
 */
public class ChannelPermissionApi {
    private boolean ret;
    private String msg;

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
