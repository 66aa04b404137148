package io.appwrite.models;

/** Stand-in for the Appwrite SDK's Execution model: a function run and its response body. */
public class Execution {

    private final String responseBody;

    public Execution(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
