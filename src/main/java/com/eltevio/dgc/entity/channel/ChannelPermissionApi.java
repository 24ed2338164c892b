package com.eltevio.dgc.entity.channel;

/**
 * Answer of the server that the app does not read yet.
 */
public class ChannelPermissionApi {
}
