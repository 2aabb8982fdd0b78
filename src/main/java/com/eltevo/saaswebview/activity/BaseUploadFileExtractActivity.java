/*
 * Keeps the upload selection as a set of path strings and returns it to the caller. The add,
 * remove and toggle helpers change selectFilePaths and then refresh the count label they are
 * given; uploadFile sends the set back and finishes the screen.
 */
package com.eltevo.saaswebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.dataInfo.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class BaseUploadFileExtractActivity extends TitleActivity {
    public static final int SELECT_DATE = 4;
    public static final int SELECTED_FILE = 2020;

    protected HashSet<String> selectFilePaths=new HashSet<>();
    /**
     * Static, so this limit and isCheckNum are shared by every instance in the process; uploadFile
     * resets both.
     */
    public static int maxChooseFilsnum = 99;
    protected ArrayList<String> selectCheckPaths;
    protected static int isCheckNum = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

    }

    /**
     * 选中文件上传
     */
    public void uploadFile() {
        ArrayList<String> result=new ArrayList<String>();
        if (selectFilePaths.size()<=0){
            Toast.makeText(this,"请选择文件",Toast.LENGTH_SHORT).show();
        }else {
            for (String path:selectFilePaths){
                result.add(path);
            }
            Intent intent=new Intent();
            intent.putStringArrayListExtra("files", result);
            Log.i("jerryTest", "uploadFile: "+result.get(0).toString());
            // Returns the paths under "files" with result code SELECTED_FILE; an empty set only
            // shows a toast and the screen stays open.
            setResult(SELECTED_FILE,intent);
            maxChooseFilsnum = 99;
            isCheckNum = 0;
            finish();
        }

    }



    //选择文件
    protected void addOrRemoveUploadFile(File file, TextView tvCheck) {
        addOrRemoveUploadFile(file.toString(), tvCheck);
    }

    protected void addOrRemoveUploadFile( String pathName, TextView tvCheck) {
        // Toggles the path: one already in the set is removed, and any other path is added.
        if (selectFilePaths.contains(pathName)){
            selectFilePaths.remove(pathName);
        }else {
            selectFilePaths.add(pathName);
        }
        // Counts below 99 are shown as the number, so 98 shows "98"; 99 or more shows "99+".
        if (selectFilePaths.size()<99){
            tvCheck.setText(""+selectFilePaths.size());
        }else {
            tvCheck.setText("99+");
        }
    }

    /**
     * 删除选中文件
     */
    protected void removeUploadFiles( ArrayList<FileInfo> removePaths, TextView tvCheck) {

        for (FileInfo fileInfo: removePaths){
            // Paths that are not in the set are ignored.
            selectFilePaths.remove(fileInfo.getPathName());
        }
        if (selectFilePaths.size()<99){
            tvCheck.setText(""+selectFilePaths.size());
        }else {
            tvCheck.setText("99+");
        }

    }

    protected void addUploadFiles(ArrayList<FileInfo> nowAllInfos, TextView tvCheck) {
        for (FileInfo fileInfo: nowAllInfos){
            // Folders are skipped, and the set ignores paths that are already chosen.
            if (!fileInfo.isFolder()){
                selectFilePaths.add(fileInfo.getPathName());
            }

        }
        if (selectFilePaths.size()<99){
            tvCheck.setText(""+selectFilePaths.size());
        }else {
            tvCheck.setText("99+");
        }
    }

    public void getAllCheck() {
    }

    public void getAllRemove() {
    }

}
