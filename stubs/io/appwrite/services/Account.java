package io.appwrite.services;

import io.appwrite.Backend;
import io.appwrite.Client;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;
import io.appwrite.models.Session;
import io.appwrite.models.Target;
import io.appwrite.models.User;

/** Stand-in for the Appwrite SDK's Account service, answered by the in-process Backend. */
public class Account {

    private final Client client;

    public Account(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }

    public void create(String userId, String email, String password, String name, CoroutineCallback<User> callback) throws AppwriteException {
        Backend.reply(callback, () -> Backend.createAccount(userId, email, password, name));
    }

    public void createEmailPasswordSession(String email, String password, CoroutineCallback<Session> callback) {
        Backend.reply(callback, () -> Backend.createSession(email, password));
    }

    /**
     * Ignores sessionId and gives the current session; the SDK fetches the session with that id.
     */
    public void getSession(String sessionId, CoroutineCallback<Session> callback) {
        Backend.reply(callback, Backend::currentSession);
    }

    public void deleteSession(String sessionId, CoroutineCallback<Object> callback) {
        Backend.reply(callback, Backend::deleteSession);
    }

    public void get(CoroutineCallback<User> callback) {
        Backend.reply(callback, Backend::currentUser);
    }

    /**
     * Drops identifier, the device token the SDK stores.
     */
    public void createPushTarget(String targetId, String identifier, CoroutineCallback<Target> callback) {
        Backend.reply(callback, () -> Backend.createTarget(targetId));
    }
}
