package common.io;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the update download.
 */
public class FileUtil {

    /**
     * Makes the file's folders and the (empty) file, so a download can be written to it. A failure
     * is only printed, as in FileDownloadCallback: writing the download raises the real error.
     */
    public static void prepareFile(File file) {
        // A bare file name has no parent folder, so there is nothing to create above it.
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            // An existing file is left as it is; createNewFile then returns false.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
