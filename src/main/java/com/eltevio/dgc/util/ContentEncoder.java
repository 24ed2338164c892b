package com.eltevio.dgc.util;

/**
 * Prepares text the user typed for sending: trimmed, with its line breaks kept as html breaks.
 */
public class ContentEncoder {
    public static String encode(String content) {
        // \r\n is turned into \n first, so a Windows break becomes one <br/> rather than
        // "\r<br/>".
        return content == null ? "" : content.trim().replace("\r\n", "\n").replace("\n", "<br/>");
    }
}
