package start;

import com.wx.calendar.lightand.api.QHApiConstantsKt;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import standin.server.StandInServer;

/**
 * The start command: runs the app in Robolectric as a phone would and follows steps, one per line,
 * from the file named in the first argument or from standard input. See AppRun for the steps.
 * It is the host's part only; surefire does not pick it up.
 * Unless -Dqh.api.base is given, the app's backend and jisuapi calls go to a stand-in server
 * started here on a free port, serving -Dqh.server.data or else a fresh copy of stubs/server-data.
 */
public class StartApp {
    /**
     * An empty first argument reads the steps from standard input as well.
     */
    public static void main(String[] args) throws Exception {
        File file;
        if (args.length > 0 && !args[0].isEmpty()) {
            file = new File(args[0]);
        } else {
            // Standard input is read to its end before the run, because AppRun reads the steps
            // from a file path.
            file = File.createTempFile("steps", ".txt");
            Files.write(file.toPath(), System.in.readAllBytes());
        }
        System.setProperty("start.steps", file.getAbsolutePath());
        if (System.getProperty(QHApiConstantsKt.API_BASE_PROPERTY) == null) {
            String data = System.getProperty("qh.server.data");
            File dir = data != null ? new File(data) : copy(new File("stubs/server-data"));
            StandInServer server = StandInServer.start(0, dir);
            // The app reads the base URL from this property, which is set before AppRun starts the
            // app.
            System.setProperty(QHApiConstantsKt.API_BASE_PROPERTY, server.baseUrl());
            System.out.println("== stand-in server at " + server.baseUrl() + " serving " + dir);
        }
        Result result = JUnitCore.runClasses(AppRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A copy in a temp folder, so the run's feedback does not land in the sample data. */
    public static File copy(File from) throws Exception {
        Path to = Files.createTempDirectory("server-data");
        try (Stream<Path> files = Files.walk(from.toPath())) {
            // Files.walk lists a folder before its contents, so each folder exists before its
            // files are copied.
            for (Path p : (Iterable<Path>) files::iterator) {
                // The first path is the source folder itself. Its relative path is empty, so
                // target is the temp folder, which createDirectories accepts as existing.
                Path target = to.resolve(from.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target);
            }
        }
        return to.toFile();
    }
}
