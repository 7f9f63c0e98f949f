package com.brabenia.dianjing.api.exception;

/**
 * A reply the server marked as failed; the message is shown to the user.
 */
public class DataResultException extends RuntimeException {

    public DataResultException(String message) {
        super(message);
    }
}
