package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start of the game on the device stand-in: launches the app and carries out the script named
 * by -Dscript, one step a line (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {
    @Test
    public void play() throws Exception {
        Device device = new Device(System.out);
        // Paths.get throws NullPointerException when -Dscript is unset.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            device.step(line);
        }
    }
}
