package io.appwrite.exceptions;

/** Stand-in for the Appwrite SDK's AppwriteException: the server's error message and HTTP code. */
public class AppwriteException extends Exception {

    private final Integer code;

    public AppwriteException(String message, Integer code) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
