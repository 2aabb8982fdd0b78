/*
 * Small file-system helpers for recursive delete, file and directory creation, appending text, and
 * existence checks. delete and createFile are synchronized on the class, so those two never
 * overlap each other; the other helpers take no lock. Errors are swallowed and surface only
 * through return values.
 */
package com.eltevo.saaswebview.utiletool.diskUtils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;

/**
 * 设备磁盘文断相关操作类
 *
 * */

public class FilesUtils {
    /**
     * rm dir
     *
     * @param path
     * @return
     */
    public synchronized static boolean delete(File path) {
        // A null path or a path that is already missing counts as deleted and returns true.
        if (path==null) return true;
        boolean bool = true;
        //递归遍历实现删除文件夹中所有文件
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if(files != null){
                for (File file : files) {
                    if (!delete(file)) {
                        // Stops at the first child that cannot be removed, leaving the rest of the
                        // tree partly deleted.
                        return false;
                    }
                }
            }
        }
        if(path.exists() && !path.delete()) bool = false;
        return bool;
    }
    /**
     * touch flie
     *
     * @param filePath
     * @return
     */
    public synchronized static File createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // An existing regular file is returned as is; an existing directory falls through and ends
        // with null, because createNewFile cannot create over it.
        if (!file.isFile()) {
            File parent = file.getParentFile();
            // 如果父文件夹存在或者创建成功，则在父文件夹中创建此文件
            if (parent != null && (parent.isDirectory() || parent.mkdirs())) {
                // 创建文件
                try {
                    if (file.createNewFile()) {
                        return file;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Null is also returned for a path with no parent or a parent that cannot be created.
            return null;
        }
        return file;
    }

    public static void writeToFile(String content, String path) {
        FileWriter writer = null;
        try {
            // The true flag opens the file in append mode; any error, including a missing parent
            // directory, is printed and ignored.
            writer = new FileWriter(path, true);
            writer.write(content);
            writer.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 创建指定文件夹路径
     *
     * @param folderPath
     *            文件夹路径 exg：/storage/sdcard/zhzg_ipmsg
     * @return 是否创建成功
     */
    public static boolean createDir(@NonNull final String folderPath) {
        File dir = new File(folderPath);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        // This line is reached only when the path existed, so it returns true even if the path is
        // a regular file rather than a directory.
        return dir.exists();
    }

    /***
     * 判断文件/文件夹是否存在
     *
     * @param file
     * @return 是否存在
     */
    public static boolean isExist(@NonNull final File file) {
        return file.exists();
    }

    public static boolean isExist(@NonNull final String path) {
        return isExist(new File(path));
    }
}
