package io.appwrite.coroutines;

/** Stand-in for the Appwrite SDK's CoroutineCallback: hands a request's result or error to a lambda. */
public class CoroutineCallback<T> {

    public interface Callback<T> {
        void onComplete(T result, Throwable error);
    }

    private final Callback<T> callback;

    public CoroutineCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void onComplete(T result, Throwable error) {
        callback.onComplete(result, error);
    }
}
