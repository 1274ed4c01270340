package sportsradio.server;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric tests that talk to the stand-in data server: it runs while the test class runs. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTest {

    /**
     * Runs before the class's first test. start() returns at once if the server already runs.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // stop() also forgets every device, so no settings carry over to the next class.
        StandInServer.stop();
    }
}
