package io.appwrite.models;

/** Stand-in for the Appwrite SDK's Target model: a device that receives push messages. */
public class Target {

    private final String id;

    public Target(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
