package com.telvinex.workshift;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host here, not a test: the README's start command runs it alone. It starts MainActivity
 * from the launcher on the stand-in backend, performs the steps given in -Dsteps (separated by ";",
 * see Device.act) and prints the screen after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Device device = new Device(Files.createTempDirectory("storage")).launch();
        System.out.println(device.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isBlank()) continue;
            System.out.println("> " + step.trim());
            System.out.println(device.act(step).screen());
        }
    }
}
