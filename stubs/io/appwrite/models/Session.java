package io.appwrite.models;

/** Stand-in for the Appwrite SDK's Session model. */
public class Session {

    private final String userId;

    public Session(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
