/*
 * Keeps four fields; the SDK's User also has status and preferences.
 */
package io.appwrite.models;

/** Stand-in for the Appwrite SDK's User (account) model. */
public class User {

    private final String id;
    private final String name;
    private final String email;
    private final boolean emailVerification;

    public User(String id, String name, String email, boolean emailVerification) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.emailVerification = emailVerification;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public boolean getEmailVerification() {
        return emailVerification;
    }
}
