package io.appwrite;

import android.content.Context;

/**
 * Stand-in for the Appwrite SDK's Client (the SDK is served by no registry here). Every Client talks
 * to the one in-process Backend, which reads the schema from this context's assets.
 */
public class Client {

    private final String endpoint;
    private String project;

    public Client(Context context, String endpoint) {
        this.endpoint = endpoint;
        Backend.loadSchema(context);
    }

    public Client setProject(String project) {
        this.project = project;
        return this;
    }
}
