package extension;

import java.io.File;

/**
 * String helpers.
 */
public class StringKtxKt {

    /**
     * Deletes the file at this path, if there is one.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
