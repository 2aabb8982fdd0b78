/*
 * Static helpers over files: listing one folder, scanning all external storage recursively by
 * extension, bucketing file ages, formatting sizes and times, and telling images and videos apart
 * through FileType. checkSuffix is the extension test both listing paths share.
 */
package com.eltevo.saasfiles.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */
public class SaasFilesUtils {

    /**
     * 文件夹下（不含子文件夹）的所有文件路径；文件夹不存在时为空
     */
    public static ArrayList<String> getFilesFromFolder(String folderPath) {
        return getFilesFromFolder(folderPath, null);
    }

    /**
     * 文件夹下（不含子文件夹）指定扩展名的文件路径；扩展名为null时返回所有文件
     */
    public static ArrayList<String> getFilesFromFolder(String folderPath, String extension) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null for a missing, non-folder or unreadable path, which, like a null
        // folderPath, yields an empty list.
        File[] files = folderPath == null ? null : new File(folderPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files are kept, never folders; the single extension is wrapped in an array
                // for checkSuffix.
                if (file.isFile() && (extension == null || checkSuffix(file.getName(), new String[]{extension}))) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    /**
     * 按修改时间距今多久分组：0 一天内（昨天），1 一周内，2 一个月内，3 两个月内，-1 更早
     *
     * @param time   文件时间（毫秒）
     * @param dayTime 一天的毫秒数
     */
    public static int checkTime(long time, long dayTime) {
        // A time in the future gives a negative passed and lands in group 0. Example: passed of 10
        // days is over 7 and within 30, so 2.
        long passed = System.currentTimeMillis() - time;
        if (passed <= dayTime) {
            return 0;
        } else if (passed <= 7 * dayTime) {
            return 1;
        } else if (passed <= 30 * dayTime) {
            return 2;
        } else if (passed <= 60 * dayTime) {
            return 3;
        }
        return -1;
    }

    /**
     * 文件名是否以其中一个扩展名结尾（不区分大小写）
     */
    public static boolean checkSuffix(String fileName, String[] extensions) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            // Extensions are given without the dot: "jpg" matches "A.JPG" but not "photojpg".
            if (name.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 扫描整个外部存储，找出指定扩展名的文件（耗时，需在后台线程调用）
     */
    public static ArrayList<String> getSpecificTypeOfFile(Context context, String[] extensions) {
        ArrayList<String> paths = new ArrayList<>();
        collectFiles(Environment.getExternalStorageDirectory(), extensions, paths);
        return paths;
    }

    private static void collectFiles(File folder, String[] extensions, ArrayList<String> paths) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Hidden entries are skipped, so a hidden folder is never descended into.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                collectFiles(file, extensions, paths);
            } else if (checkSuffix(file.getName(), extensions)) {
                paths.add(file.getPath());
            }
        }
    }

    /**
     * 文件大小显示，如 512B、1.50KB、2.00MB
     */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Example: 1536 is below 1048576, so 1536 / 1024.0 = 1.5 gives "1.50KB"; 1023 stays
        // "1023B". The int products stay below Integer.MAX_VALUE.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String getFileTime(long time) {
        // A new formatter per call, in the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isImage(String fileName) {
        return "image/*".equals(new FileType(fileName).getApplicationType());
    }

    public static boolean isVideo(String fileName) {
        return "video/*".equals(new FileType(fileName).getApplicationType());
    }
}
