package util.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File checks of the updater.
 */
public class FileUtils {

    /** Throws when the file is not there, e.g. before an install of a download that failed. */
    public static void checkFile(File file) throws FileNotFoundException {
        // isFile is false for a folder as well as for a missing path.
        if (!file.isFile()) throw new FileNotFoundException(file.getAbsolutePath());
    }
}
