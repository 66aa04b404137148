package io.appwrite.services;

import io.appwrite.Backend;
import io.appwrite.Client;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.models.Subscriber;

/** Stand-in for the Appwrite SDK's Messaging service, answered by the in-process Backend. */
public class Messaging {

    public Messaging(Client client) {
    }

    public void createSubscriber(String topicId, String subscriberId, String targetId, CoroutineCallback<Subscriber> callback) {
        Backend.reply(callback, () -> Backend.subscribe(topicId, targetId));
    }
}
