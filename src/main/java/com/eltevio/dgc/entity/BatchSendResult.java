package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * The server's answer to a batch message: whether it was sent, and the message to show.
 */
public class BatchSendResult extends ResultApi {
}
