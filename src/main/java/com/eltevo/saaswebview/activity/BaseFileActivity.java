/*
 * Base for file-picking screens: subclasses fill selectFilePaths, and confirmFiles returns that
 * selection to the caller and closes the screen.
 */
package com.eltevo.saaswebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;

public class BaseFileActivity extends FragmentActivity {

    public static final int SELECTED_FILE = 2020;
    private int maxChooseFilsnum = 99;
    private int isCheckNum = 0;
    protected HashSet<String> selectFilePaths=new HashSet<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * 点击确认按钮
     */
    protected void confirmFiles() {
        ArrayList<String> result=new ArrayList<String>();
        // An empty selection only shows a toast and keeps the screen open; otherwise the paths go
        // back under the "files" extra with result code SELECTED_FILE (2020), in the set's
        // iteration order.
        if (selectFilePaths.size()<=0){
            Toast.makeText(this,"请选择文件",Toast.LENGTH_SHORT).show();
        }else {
            for (String path:selectFilePaths){
                result.add(path);
            }
            Intent intent=new Intent();
            intent.putStringArrayListExtra("files", result);
            Log.i("jerryTest", "uploadFile: "+result.get(0).toString());
            setResult(SELECTED_FILE,intent);
            maxChooseFilsnum = 99;
            isCheckNum = 0;
            finish();
        }

    }

}
