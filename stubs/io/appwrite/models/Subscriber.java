package io.appwrite.models;

/** Stand-in for the Appwrite SDK's Subscriber model: a push target subscribed to a topic. */
public class Subscriber {
}
