package io.appwrite.models;

/** Stand-in for the Appwrite SDK's Document model: system fields apart, the attributes in data. */
public class Document<T> {

    private final String id;
    private final T data;

    public Document(String id, T data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public T getData() {
        return data;
    }
}
