/*
 * Lists the currently selected files, read from FileContext's selected paths, as rows that all
 * start checked, and lets the user toggle them. onCreate's order matters: the list view is found
 * before addData binds it, and getIntentData fills saasShowFileInfos before the adapter wraps that
 * list. A row tap adds or removes its path in fileContext and refreshes the count. The confirm
 * button and the right title text return the paths with result code 9001. The back paths only
 * notify observers and finish.
 */
package com.eltevo.saasfiles.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.adapter.CheckAdapter;
import com.eltevo.saasfiles.base.BaseActivity;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.context.FileContext;
import com.eltevo.saasfiles.interfaces.ObservableManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 渲染已选文件;
 */
public class SaasShowChoosenFilesActivity extends BaseActivity {
    private CheckAdapter mAdapter;
    private ListView mListView;
    public static final String FILE_INFO = "file.info";
    /* 已选文件的数量 */
    private int hasChooseFileNum;

    /* 需要展现的已选择文件信息 */
    private ArrayList<FileInfo> saasShowFileInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saas_show_choosen_files);
        initView();
        addListener();
        getIntentData();
        addData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mListView = findViewById(R.id.activity_saas_show_choose_file_lv);
    }

    /***
     * 添加一堆点击监听器
     */
    private void addListener() {
        // The confirm button and the right title text do the same thing: put hasChooseFilePaths
        // into the "files" extra and finish with result code 9001, which the calling screen has to
        // check for.
        buttomBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 完成按钮的点击监听
                Intent resultIntent = new Intent();
                resultIntent.putExtra("files", hasChooseFilePaths);
                SaasShowChoosenFilesActivity.this.setResult(9001, resultIntent);
                finish();
            }
        });


        titleTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 完成文字的点击监听
                Intent resultIntent = new Intent();
                resultIntent.putExtra("files", hasChooseFilePaths);
                setResult(9001, resultIntent);
                finish();
            }
        });

        // The title back arrow sets no result; like onBackPressed, it only notifies
        // File_function_file_info observers before finishing.
        titleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 返回按钮的点击监听
                ObservableManager.newInstance().notify("File_function_file_info", true);
                finish();
            }
        });
    }

    /* 更新已经选择了多少文件的界面 */
    private void updateView(int hasChooseFileNum) {
        /* 设置完成个数*/
        setChangeNum(hasChooseFileNum);
    }

    /**
     * 获取已选择的文件数据
     */
    private void getIntentData() {
        /* 获取已选择的文件路径 */
        hasChooseFilePaths = FileContext.getInstance().getSelectFilePaths();
        // The count is taken only once, here; later toggles refresh the display from
        // fileContext.getChooseFileNum() instead, so this field does not track changes.
        hasChooseFileNum = hasChooseFilePaths.size();
        Log.i("jerryTest", "getIntentData:已选文件界面已选的文件数 " + hasChooseFileNum);
        /* 渲染已选择界面*/
        updateView(hasChooseFileNum);

        getSelectFilesInfo();

    }

    /***
     * 根据文件路径转换为FileInfo对象;
     */
    private void getSelectFilesInfo() {
        // Each path becomes one checked row, with its name taken from the last path segment (for
        // example "/sdcard/a/b.txt" gives "b.txt"). canRead is checked at this moment, so a file
        // that no longer exists shows false rather than throwing.
        for (int i = 0; i < hasChooseFilePaths.size(); i++) {
            String filePath = hasChooseFilePaths.get(i);
            File uploadFile = new File(filePath);
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFileName(uploadFile.getName());
            fileInfo.setFileDescription("文件");
            fileInfo.setFilePath(uploadFile.getPath());
            fileInfo.setCanRead(uploadFile.canRead());
            fileInfo.setCheck(true);
            saasShowFileInfos.add(fileInfo);
        }
        Log.i("jerryTest", "getSelectFilesInfo: saasShowFileInfos的大小" + saasShowFileInfos.size());
    }

    /**
     * 给listView添加数据;
     */
    private void addData() {
        // The adapter gets saasShowFileInfos, the list filled by getSelectFilesInfo, so this must
        // run after getIntentData.
        mAdapter = new CheckAdapter(saasShowFileInfos, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FileInfo fileInfo = (FileInfo) mAdapter.getItem(position);
                // Unchecking does not remove the row from saasShowFileInfos, so a cleared file
                // stays listed and can be checked again on this screen.
                if (fileInfo.isCheck()) {
                    /* 原来选择了,现在取消选择*/
                    fileInfo.setCheck(false);
                    /* 移除数据源中的已选文件*/
                    fileContext.removeChooseFilePaths(fileInfo.getFilePath());
                    /* 更新已选的数量*/
                    updateView(fileContext.getChooseFileNum());
                } else {
                    fileInfo.setCheck(true);
                    /* 重新加入数据源中的已选文件*/
                    fileContext.addChooseFilePaths(fileInfo.getFilePath());
                    /* 更新已选的数量*/
                    updateView(fileContext.getChooseFileNum());
                }
                mAdapter.notifyDataSetChanged();

                // Each toggle is sent under the same key the back paths use, so observers learn of
                // every change at once, not only when the screen closes.
                ObservableManager.newInstance().notify("File_function_file_info", true);

            }


        });

    }

    @Override
    public void onBackPressed() {
        Log.i("jerryTest", "查看已选文件onBackPressed: ");
        // Replaces the default back handling: it notifies observers, then finishes without setting
        // a result.
        ObservableManager.newInstance().notify("File_function_file_info", true);
        finish();

    }
}
