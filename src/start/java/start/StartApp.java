package start;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app in Robolectric as a phone would and follows steps, one per line,
 * from the file named in the first argument or from standard input. See AppRun for the steps.
 * It is the host's part only; surefire does not pick it up.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        String steps = args.length > 0 && !args[0].isEmpty()
                ? new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8)
                : new String(System.in.readAllBytes(), StandardCharsets.UTF_8);
        File file = File.createTempFile("steps", ".txt");
        Files.write(file.toPath(), steps.getBytes(StandardCharsets.UTF_8));
        System.setProperty("start.steps", file.getAbsolutePath());
        Result result = JUnitCore.runClasses(AppRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
