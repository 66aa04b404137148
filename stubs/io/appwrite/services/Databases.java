package io.appwrite.services;

import io.appwrite.Backend;
import io.appwrite.Client;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;
import io.appwrite.models.Document;
import io.appwrite.models.DocumentList;

import java.util.List;
import java.util.Map;

/** Stand-in for the Appwrite SDK's Databases service, answered by the in-process Backend. */
public class Databases {

    /**
     * Drops the client, so requests reach the in-process Backend rather than the endpoint and
     * project the SDK's client would address.
     */
    public Databases(Client client) {
    }

    public void listDocuments(String databaseId, String collectionId, List<String> queries,
                              CoroutineCallback<DocumentList<Map<String, Object>>> callback) throws AppwriteException {
        Backend.reply(callback, () -> Backend.listDocuments(databaseId, collectionId, queries));
    }

    public void getDocument(String databaseId, String collectionId, String documentId,
                            CoroutineCallback<Document<Map<String, Object>>> callback) throws AppwriteException {
        Backend.reply(callback, () -> Backend.getDocument(databaseId, collectionId, documentId));
    }

    public void createDocument(String databaseId, String collectionId, String documentId, Map<String, Object> data,
                               CoroutineCallback<Document<Map<String, Object>>> callback) throws AppwriteException {
        Backend.reply(callback, () -> Backend.createDocument(databaseId, collectionId, documentId, data));
    }

    public void updateDocument(String databaseId, String collectionId, String documentId, Map<String, Object> data,
                               CoroutineCallback<Document<Map<String, Object>>> callback) throws AppwriteException {
        Backend.reply(callback, () -> Backend.updateDocument(databaseId, collectionId, documentId, data));
    }
}
