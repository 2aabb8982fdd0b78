package com.eltevo.smartbox.phone.common;

import java.io.File;

/**
 * File helpers of the phone screens.
 */
public class UtilFile {
    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
