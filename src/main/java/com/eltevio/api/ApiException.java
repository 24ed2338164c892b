package com.eltevio.api;

/**
 * A failed request, with the message to show.
 */
public class ApiException extends Exception {
    public ApiException(Throwable cause) {
        // The message is taken from the cause, so it is null when the cause has none.
        super(cause.getMessage(), cause);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
