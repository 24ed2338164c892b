package com.eltevio.dgc.entity.event;

/**
 * Posted when the attachment of a post has been downloaded.
 */
public class FileDownloadEvent {
    /**
     * Public and with no constructor: set both fields before posting, or subscribers get null.
     */
    public String postId;
    public String path;
}
