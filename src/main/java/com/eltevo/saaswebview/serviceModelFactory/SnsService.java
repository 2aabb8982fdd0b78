package com.eltevo.saaswebview.serviceModelFactory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class SnsService extends Service {
    /**
     * Shares through the system's share sheet: the title as subject, the description and the image
     * URL as text and, with isScreenShot, a picture of the page's screen as a content Uri of the
     * app's FileProvider that the chosen app may read. Bad JSON is only logged.
     * The method is void, so a reflective call returns null.
     */
    public void share(String args) {
        Log.i("jerryTest", "share: " + args);
        try {
            JSONObject argsJson = new JSONObject(args);
            String title = null, description = null, imgUrl = null;
            boolean isScreenShot = false;
            // Missing keys keep their defaults: null for the strings and false for isScreenShot.
            if (!argsJson.isNull("title")) {
                title = argsJson.getString("title");
            }
            if (argsJson.has("description")) {
                description = argsJson.getString("description");
            }
            if (argsJson.has("imgUrl")) {
                imgUrl = argsJson.getString("imgUrl");
            }
            if (argsJson.has("isScreenShot")) {
                isScreenShot = argsJson.getBoolean("isScreenShot");
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, imgUrl == null ? description : description == null ? imgUrl : description + "\n" + imgUrl);
            if (isScreenShot && getContext() instanceof Activity) {
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".fileprovider", screenShot((Activity) getContext())));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            getContext().startActivity(Intent.createChooser(intent, title));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The screen as it shows now, saved as share.png in the app's external files. */
    private File screenShot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalFilesDir(null), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
