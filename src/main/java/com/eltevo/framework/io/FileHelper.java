/*
 * Copies and moves files through NIO channels. moveFile copies and then deletes the source, so a
 * failed delete leaves both files in place and reports an IOException. copyFile creates the
 * target's parent folders, overwrites any existing target, and closes its streams in a finally
 * block.
 */
package com.eltevo.framework.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileHelper {

    public static void moveFile(String sourcePath, String targetPath) throws IOException{
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);
        moveFile(sourceFile, targetFile);
    }
    public static void moveFile(File sourceFile, File targetFile)throws IOException {
        copyFile(sourceFile, targetFile);
        if (!sourceFile.delete()) {
            throw new IOException("Could not delete source file " + sourceFile);
        }
    }

    public static void copyFile(String sourcePath, String targetPath) throws IOException{
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);
        copyFile(sourceFile, targetFile);
    }

    public static void copyFile(File sourceFile, File targetFile)throws IOException {
        //create folder
        File dir = targetFile.getParentFile();
        if (dir != null) {
            // If the folders cannot be made, opening the FileOutputStream below throws.
            dir.mkdirs();
        }

        //create input channel
        FileInputStream fiSrc = new FileInputStream(sourceFile);
        FileChannel srcFC= fiSrc.getChannel();

        //create output channel
        FileOutputStream foTar;
        try {
            foTar = new FileOutputStream(targetFile);
        } catch (IOException e) {
            fiSrc.close();
            throw e;
        }
        FileChannel targetFC= foTar.getChannel();

        //copy file
        try {
            long pos = 0;
            // transferTo may move fewer bytes than asked, so the loop runs until pos reaches the
            // size; for example, for a 10 MB file with 8 MB sent first, the next call asks for the
            // remaining 2 MB starting at 8 MB.
            while (pos < srcFC.size()) {
                pos += srcFC.transferTo(pos, srcFC.size() - pos, targetFC);
            }
        } finally {
            fiSrc.close();
            foTar.close();
        }
    }
}
