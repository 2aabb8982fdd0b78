/*
 * Works out the directory where framework files are stored. getDirPath loads the framework config
 * and picks an external or internal base from the path element's location. It then appends a
 * host-and-port folder for a network person and, on request, a uid folder. makeDir wraps that path
 * in a File without touching disk, and getTempDirPath appends /Temp to the path without a uid.
 */
package com.eltevo.framework.io;

import android.content.Context;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.FrameworkConfigManager;
import com.eltevo.framework.lang.StringHelper;
import com.eltevo.framework.self.ComplicatedPersonSelf;

import java.io.File;

public class FileFactory {

    /**
     * These are the location codes stored in PathElement.locationAttribute; any value outside 0..3
     * takes the default branch in getDirPath.
     */
    public static final int FILE_STROEE_LOCATION_DEFAULT = 0;
    public static final int FILE_STROEE_LOCATION_EXTERNAL = 1;
    public static final int FILE_STROEE_LOCATION_INTERNAL = 2;
    public static final int FILE_STROEE_LOCATION_PRIORITY_EXTERNAL = 3;

    public static File makeDir(Context context) {
        File file = new File(getDirPath(context));
        return file;
    }
    /**
     * 返回Dir对应的File对象，不在磁盘上创建目录。
     * isCreateUidDir为true时，当前登录的ComplicatedPerson的uid必须不为空。
     */
    public static File makeDir(Context context,boolean isCreateUidDir) {
        File file = new File(getDirPath(context,isCreateUidDir));
        return file;
    }

    public static String getDirPath(Context context) {
        String dirPath = getDirPath(context, false);
        return dirPath;
    }

    public static String getTempDirPath(Context context) {
        String tempDirPath = getDirPath( context) + "/" + "Temp";
        return tempDirPath;
    }

    public static String getDirPath(Context context,boolean isCreateUidDir) {
        FrameworkConfig config = FrameworkConfigManager.LoadConfig(context);
        FileElementConfig fileElementConfig = (FileElementConfig)config.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_FILE);
        FileElementConfig.PathElement pathElement = fileElementConfig.getPathElement();
        String externalDirAttribute = pathElement.externalDirAttribute;

        String dirPath;
        switch( pathElement.locationAttribute )
        {
            // Explicit external storage fails hard: an unmounted card throws
            // ExternalStorageNotExistException instead of falling back.
            case FileFactory.FILE_STROEE_LOCATION_EXTERNAL:
                ExternalStorageHelper.checkExistExternalStorage(context);
                dirPath = initExternalPath(externalDirAttribute);
                break;
            case FileFactory.FILE_STROEE_LOCATION_INTERNAL:
                dirPath = initInternalPath(context);
                break;
            // Default, PriorityExternal and unknown codes prefer external storage and fall back to
            // the internal path when it is not mounted.
            case FileFactory.FILE_STROEE_LOCATION_PRIORITY_EXTERNAL :
            case FILE_STROEE_LOCATION_DEFAULT :
            default :
                if ( ExternalStorageHelper.tryCheckExistExternalStorage(context) ) {
                    dirPath = initExternalPath(externalDirAttribute);
                } else {
                    dirPath = initInternalPath(context);
                }
                break;
        }

        ComplicatedPersonSelf personSelf = new ComplicatedPersonSelf(context);
        // Keeps a separate store per server; for example, host h and port 80 turn base B into "B/h
        // 80", with the two parts joined by a space.
        if ( personSelf.isNetworkPerson() ) {
            dirPath = dirPath + "/" + personSelf.getHost() + " " + personSelf.getPort();
        }

        // Example: an internal base with package p, a non-network person and uid u gives
        // "data/data/p/fileStore/u"; a blank uid throws instead.
        if ( isCreateUidDir ) {
            String uid = personSelf.getUid();
            if ( ! StringHelper.isNullOrSpaceOrEmpty( uid )) {
                dirPath = dirPath + "/" + uid;
            } else {
                throw new IllegalArgumentException("PersonSelf is null");
            }
        }

        return dirPath;
    }
    private static String initInternalPath(Context context) {
        String dirPath = "data/data/" + context.getPackageName() + "/fileStore";
        return dirPath;
    }

    private static String initExternalPath(String externalDir) {
        String dirPath;
        // A null or blank externalDir falls back to the fixed /sdcard/eltevo.framework/fileStore
        // path.
        externalDir = StringHelper.trimEndSlash(externalDir);
        if (StringHelper.isNullOrSpaceOrEmpty((externalDir))) {
            dirPath = "/sdcard/eltevo.framework/fileStore";
        } else {
            dirPath = externalDir;
        }
        return dirPath;
    }
}
