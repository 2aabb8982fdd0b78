/*
 * Builds a view intent for a file path, taking its MIME type from the lower-cased extension.
 */
package com.eltevo.saaswebview.utiletool.otherUtils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Intents that open a downloaded file with the app that handles its type (an .apk installs).
 */
public class OpenFile {
    public static Intent openFile(String path) {
        File file = new File(path);
        String name = file.getName();
        // The text after the last dot: "Report.PDF" gives "pdf", and a name without a dot gives an
        // empty extension.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        return intent;
    }
}
