/*
 * Frames the upload screens. It installs a shared layout with a content area, a confirm button and
 * a selected-count area, and overrides setContentView so that subclass layouts are placed inside
 * the content area. Subclasses change the selection through the one-argument helpers, which
 * forward to the parent's versions together with the count label. The confirm button returns the
 * selection through uploadFile, and the count area opens SelectFileActivity to review it; both
 * branch on the foreground activity that getCurrentActivity finds.
 */
package com.eltevo.saaswebview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.dataInfo.FileInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

public class BaseUploadFileActivity extends BaseUploadFileExtractActivity {

    private LinearLayout llContent;
    private Button btnQueren;
    private TextView tvCheck;
    public LinearLayout llcheck;
    public Context context;
    public Boolean isAlbum;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Calls super.setContentView because this class's own override writes into llContent,
        // which exists only after this layout is inflated; subclasses must call setContentView
        // only after super.onCreate.
        super.setContentView(R.layout.activity_upload);
        context = this;
        llContent = (LinearLayout) super.findViewById(R.id.base_select_file_ll_content);
        TextView tvFix = (TextView) super.findViewById(R.id.base_select_file_tv_selectFileHint);
        tvCheck = (TextView) super.findViewById(R.id.base_select_file_tv_check);
        llcheck = (LinearLayout) super.findViewById(R.id.base_select_file_ll_check);
        btnQueren = (Button) super.findViewById(R.id.base_select_file_btn_verify);

        btnQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // On the SelectFileActivity review screen, confirm only closes that screen;
                // everywhere else it returns the selection to the caller.
                Activity activity = getCurrentActivity();
                if (activity instanceof SelectFileActivity) {
                    finish();
                } else {
                    uploadFile();
                }
            }
        });

        llcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ArrayList<String> result = new ArrayList<>();
                ArrayList<String> sizes = new ArrayList<>();
                if (selectFilePaths.size() <= 0) {
                    Toast.makeText(BaseUploadFileActivity.this, "请选择文件", Toast.LENGTH_SHORT).show();
                } else {
                    Activity activity = getCurrentActivity();
                   // While SelectFileActivity is in front nothing happens, so the review screen is
                   // never opened from itself.
                   if (activity instanceof SelectFileActivity){
                       Log.i("fileUploads", "onClick: 只允许一个");
                   }else {
                       for (String selectPath : selectFilePaths) {
                           result.add(selectPath);
                           File file = new File(selectPath);
                           // Sizes are byte counts stored as strings, kept at the same index as
                           // their path in result; File.length gives 0 for a missing file.
                           sizes.add(file.length() + "");
                       }

                       Log.i("ViewLocalDataActivity", result.size() + "");
                       //调转到选中文件页面
                       Intent intent = new Intent(context, SelectFileActivity.class);
                       intent.putStringArrayListExtra("fileInfos", result);
                       intent.putStringArrayListExtra("fileSize",sizes);
                       intent.putExtra("isAlbum",isAlbum);
                       // Opens the review screen for a result with request code 2.
                       startActivityForResult(intent, 2);
                   }
                }
            }
        });
    }


    @Override
    public void setContentView(int layoutResID) {
        //将填入的视图添加到父布局中
        llContent.removeAllViews();
        View view = View.inflate(this, layoutResID, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llContent.addView(view, layoutParams);
    }




    //选择文件
    protected void addOrRemoveUploadFile(File file) {
        addOrRemoveUploadFile(file.toString());
    }

    protected void addOrRemoveUploadFile( String pathName) {
        addOrRemoveUploadFile(pathName, tvCheck);
    }

    /**
     * 删除选中文件
     */
    protected void removeUploadFiles( ArrayList<FileInfo> removePaths) {
        removeUploadFiles(removePaths, tvCheck);

    }

    protected void addUploadFiles(ArrayList<FileInfo> nowAllInfos) {
        addUploadFiles(nowAllInfos, tvCheck);
    }

    /**
     * Reads ActivityThread's private mActivities map by reflection and returns the first record
     * whose paused flag is false; when several records are unpaused, the map's iteration order
     * decides which one is returned. Returns null when none is unpaused or when any reflection
     * step fails.
     */
    public static Activity getCurrentActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread")
            ;
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
