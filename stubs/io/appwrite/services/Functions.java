package io.appwrite.services;

import io.appwrite.Backend;
import io.appwrite.Client;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.models.Execution;

/** Stand-in for the Appwrite SDK's Functions service, answered by the in-process Backend. */
public class Functions {

    public Functions(Client client) {
    }

    public void createExecution(String functionId, CoroutineCallback<Execution> callback) {
        Backend.reply(callback, () -> Backend.execute(functionId));
    }
}
