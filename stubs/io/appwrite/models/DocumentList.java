package io.appwrite.models;

import java.util.List;

/** Stand-in for the Appwrite SDK's DocumentList: total counts every match, before the limit. */
public class DocumentList<T> {

    private final long total;
    private final List<Document<T>> documents;

    public DocumentList(long total, List<Document<T>> documents) {
        this.total = total;
        this.documents = documents;
    }

    public long getTotal() {
        return total;
    }

    public List<Document<T>> getDocuments() {
        return documents;
    }
}
