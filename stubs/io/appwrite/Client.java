package io.appwrite;

import android.content.Context;

/**
 * Stand-in for the Appwrite SDK's Client (the SDK is served by no registry here). Every Client talks
 * to the one in-process Backend, which reads the schema from this context's assets.
 */
public class Client {

    public Client(Context context, String endpoint) {
        Backend.loadSchema(context);
    }

    public Client setProject(String project) {
        return this;
    }
}
