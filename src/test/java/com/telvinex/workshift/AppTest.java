package com.telvinex.workshift;

import static org.junit.Assert.assertTrue;

import io.appwrite.Backend;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        device = new Device(Files.createTempDirectory("storage"));
    }

    @Test
    public void startWithoutSessionOpensLogin() {
        assertTrue(device.launch().screen().startsWith("== LoginActivity"));
    }
}
