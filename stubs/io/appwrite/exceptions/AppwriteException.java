package io.appwrite.exceptions;

/** Stand-in for the Appwrite SDK's AppwriteException: the server's error message. */
public class AppwriteException extends Exception {

    public AppwriteException(String message) {
        super(message);
    }
}
