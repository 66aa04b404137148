package io.appwrite;

import java.security.SecureRandom;

/** Stand-in for the Appwrite SDK's ID: unique ids from the time in hex and random hex padding. */
public class ID {

    public static final ID Companion = new ID();

    private static final SecureRandom RANDOM = new SecureRandom();

    public String unique(int padding) {
        StringBuilder id = new StringBuilder(Long.toHexString(System.nanoTime()));
        for (int i = 0; i < padding; i++) id.append(Integer.toHexString(RANDOM.nextInt(16)));
        return id.toString();
    }
}
