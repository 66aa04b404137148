package io.appwrite.models;

/** Stand-in for the Appwrite SDK's Subscriber model: a push target subscribed to a topic. */
public class Subscriber {

    private final String id;

    public Subscriber(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
