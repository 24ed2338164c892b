package com.eltevio.dgc.entity.channel;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * The server's answer to a permission check: ret tells whether it is granted, msg why not.
 */
public class ChannelPermissionApi extends ResultApi {
}
